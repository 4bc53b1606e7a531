/*
 * Robolectric end-to-end tests of package synchronisation against a PortalServer served over HTTPS
 * from a temporary folder. setUp makes the default HttpsURLConnection trust the portal's
 * certificate, stores the portal address in the app's preferences, and binds the screens to a
 * DownloadUnzipService built by Robolectric. openSynchronisation walks from the disclaimer through
 * login to the synchronisation screen. offer, hostStartsTheService and hostDownloads supply the
 * portal content, the service start and the download. waitUntil pumps the main looper while
 * background threads work. The tests then check the list rows, Package.State from currentPackages
 * and the folders under filesDir. tearDown stops the server and restores the default socket
 * factory.
 */
package com.briviza.srm4m.android.app.synchronisation

import android.Manifest
import android.app.Activity
import android.app.DownloadManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.test.platform.app.InstrumentationRegistry
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.disclaimerscreen.DisclaimerActivity
import com.briviza.srm4m.android.app.login.LoginActivity
import com.briviza.srm4m.android.launch
import com.briviza.srm4m.android.next
import com.briviza.srm4m.android.services.CookieStore
import com.briviza.srm4m.android.services.DownloadUnzipService
import com.briviza.srm4m.android.services.TimberLoggerAdapter
import com.briviza.srm4m.android.start
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.MSNResolver
import com.briviza.srm4m.core.external.currentPackages
import com.briviza.srm4m.core.external.fileProvider
import com.briviza.srm4m.core.external.filesDir
import com.briviza.srm4m.core.external.models.Package
import com.sun.net.httpserver.HttpsServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import portal.PortalServer
import java.io.File
import java.net.URL
import java.security.KeyStore
import java.security.cert.CertificateFactory
import java.time.Duration
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory

// Jobs of the package synchronisation, run from the disclaimer against the replacement portal
// (stubs/portal) on this machine. Where the host's parts do not run under Robolectric (the
// sign-in page, the WebView's requests, starting the service, DownloadManager's fetch), the test
// does them, and no more.
@RunWith(RobolectricTestRunner::class)
class SynchronisationActivityTest {
    /**
     * Gives each test a fresh root for the portal's packages and certificate; it is deleted after
     * the test.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val application = RuntimeEnvironment.getApplication()
    private lateinit var portal: PortalServer
    private lateinit var server: HttpsServer
    private lateinit var service: DownloadUnzipService
    private lateinit var hostTrust: SSLSocketFactory
    /**
     * A getter, so the port is read only once setUp has started the server; reading it before that
     * would touch the uninitialised lateinit server.
     */
    private val base get() = "https://localhost:${server.address.port}"

    @Before
    fun setUp() {
        Lokator.reset()
        val packages = folder.newFolder("packages")
        // The portal serves whatever offer writes under this folder.
        portal = PortalServer(packages.toPath())
        val certificate = File(folder.root, "portal.pem")
        // Port 0 lets the system pick a free port, which base reads back. The certificate file is
        // read below only after serve has been given its path.
        server = portal.serve(0, certificate.toPath())
        // The host's trust store holds the portal's certificate.
        val store = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null) }
        store.setCertificateEntry("portal", certificate.inputStream().use { CertificateFactory.getInstance("X.509").generateCertificate(it) })
        val trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(store) }
        // The previous default factory is kept so tearDown can restore it. Otherwise later tests
        // in the same JVM would keep the portal-only trust.
        hostTrust = HttpsURLConnection.getDefaultSSLSocketFactory()
        // init(null, …, null): no client keys and the default random source.
        HttpsURLConnection.setDefaultSSLSocketFactory(SSLContext.getInstance("TLS").apply { init(null, trust.trustManagers, null) }.socketFactory)
        // The setting that points the app at this portal.
        application.getSharedPreferences("SRM_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit().putString("KEY_PORTAL_URL", base).commit()
        // The host creates the service when the screen binds to it.
        service = Robolectric.buildService(DownloadUnzipService::class.java).create().get()
        // Makes any bindService call for this component receive this service's binder.
        shadowOf(application).setComponentNameAndServiceForBindService(ComponentName(application, DownloadUnzipService::class.java), service.onBind(null))
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // stop(0) closes at once, without waiting for open exchanges.
        server.stop(0)
        HttpsURLConnection.setDefaultSSLSocketFactory(hostTrust)
    }

    /** The portal offers a copy of the demo package under that serie and revision date (its entry written over several lines). */
    private fun offer(serie: String, revisionDate: String) {
        // Copies the demo package from the source tree into packages/<serie>, then overwrites its
        // entry.json. trimMargin strips the leading "|" margins.
        val copy = File(folder.root, "packages/$serie")
        File("src/main/demo-package").copyRecursively(copy)
        File(copy, "entry.json").writeText("""{
            |  "program": ["F"], "acType": ["a330"], "serie": ["$serie"], "standard": ["a330neo"], "model": ["A330-941"],
            |  "docType": "SRM", "revisionDate": "$revisionDate", "revNumber": "2"
            |}""".trimMargin())
    }

    /** Runs the main looper, frame by frame, until the condition holds (background work goes on meanwhile). */
    private fun waitUntil(condition: () -> Boolean) {
        // A 30 000 ms deadline; assertTrue fails the test once it has passed.
        val end = System.currentTimeMillis() + 30_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // idleFor advances Robolectric's clock by 20 ms and runs the main-looper tasks due by
            // then. The sleep gives background threads real time to progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        // A last 100 ms idle runs what the final change posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Sync from the disclaimer, the sign-in service sets the session cookies, then the package list. */
    private fun openSynchronisation(session: String = "session1"): SynchronisationActivity {
        val disclaimer = next(launch()) as DisclaimerActivity
        disclaimer.findViewById<View>(R.id.sync_button).performClick()
        // The login screen is started only after the click's work completes, so the test waits for
        // it.
        waitUntil { shadowOf(disclaimer).peekNextStartedActivity() != null }
        val login = next(disclaimer) as LoginActivity
        val webView = login.findViewById<WebView>(R.id.web_view)
        assertEquals("$base/1T40/api/documentService/isAlive", shadowOf(webView).lastLoadedUrl)
        // These are the cookies the sign-in would set; both carry the session value.
        CookieManager.getInstance().setCookie(base, "SMSESSION=$session")
        CookieManager.getInstance().setCookie(base, "JSESSIONID=j-$session")
        // The WebView asks its client about its next requests: the page and one of its resources.
        for (path in listOf("isAlive", "style.css")) shadowOf(webView).webViewClient.shouldInterceptRequest(webView, object : WebResourceRequest {
            override fun getUrl() = Uri.parse("$base/1T40/api/documentService/$path")
            override fun isForMainFrame() = path == "isAlive"
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
        // Handling those requests makes login start the synchronisation screen. The check on the
        // next line shows it started nothing else.
        val synchronisation = next(login) as SynchronisationActivity
        assertNull(shadowOf(login).nextStartedActivity)
        // Hiding the loading bar marks the end of the package list request.
        waitUntil { synchronisation.findViewById<View>(R.id.progressBarLoading).visibility == View.GONE }
        return synchronisation
    }

    /**
     * Lists only the row views the RecyclerView currently holds as children.
     */
    private fun rows(activity: Activity, list: Int) = activity.findViewById<RecyclerView>(list).let { view ->
        (0 until view.childCount).map { view.getChildAt(it) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Whether a shown view of the screen holds that text. */
    private fun showing(view: View, text: String): Boolean = view.isShown && (view is TextView && view.text.toString() == text
            || view is android.view.ViewGroup && (0 until view.childCount).any { showing(view.getChildAt(it), text) })

    /** The rows of a list as (name, date). */
    private fun shown(activity: Activity, list: Int) = rows(activity, list).map { it.text(R.id.textViewPackageName) to it.text(R.id.textViewPackageRevDate) }

    private fun click(activity: Activity, list: Int, button: Int) {
        // Waits for exactly one row, because single() below needs one.
        waitUntil { rows(activity, list).size == 1 }
        rows(activity, list).single().findViewById<View>(button).performClick()
        // idle runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The host hands the start the screen asked for (binds aside) to the service, whose worker thread runs it. */
    private fun hostStartsTheService() =
        service.onStartCommand(generateSequence { shadowOf(application).nextStartedService }.first { it.extras != null }, 0, 1)

    /** The host's DownloadManager fetches the enqueued address into its destination and marks it successful. */
    private fun hostDownloads(whileDownloading: () -> Unit = {}) {
        val manager = shadowOf(application.getSystemService(DownloadManager::class.java))
        waitUntil { manager.requestCount == 1 }
        // Runs while the request is enqueued but unfinished, so a test can observe the in-progress
        // state.
        whileDownloading()
        val request = shadowOf(manager.getRequest(0))
        // The fetch goes through the default socket factory set in setUp, so it trusts the portal.
        URL(request.uri.toString()).openStream().use { input -> File(request.destination.path!!).outputStream().use { input.copyTo(it) } }
        request.status = DownloadManager.STATUS_SUCCESSFUL
    }

    private fun answer(button: Int) {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * single() throws unless exactly one package is current.
     */
    private fun state() = currentPackages().single().state

    @Test
    fun syncListsTheInstalledAndTheAvailablePackages() {
        offer("900", "15-Mar-2022")
        offer("demo", "20-Jun-2022")
        // The session value contains "=" characters; the cookie check below shows it is not cut at
        // them.
        val synchronisation = openSynchronisation("QmFyczpGLUhCQVI6MzAwMQ==")
        // A session value holding "=" reaches the screen whole.
        assertEquals("SMSESSION=QmFyczpGLUhCQVI6MzAwMQ==;JSESSIONID=j-QmFyczpGLUhCQVI6MzAwMQ==", GlobalContext.get().get<CookieStore>().cookie)
        // The list adapter works out its changes on a background thread.
        waitUntil { rows(synchronisation, R.id.packageUpdatedRecyclerView).size == 2 }
        // The installed demo row shows its installed date and the offered one, for example
        // "15-Mar-2021 - 20-Jun-2022". The 900 row shows only the offered date.
        assertEquals(listOf("a330 - demo - a330neo" to "15-Mar-2021 - 20-Jun-2022", "a330 - 900 - a330neo" to "15-Mar-2022"),
            shown(synchronisation, R.id.packageUpdatedRecyclerView))
        // Destructures the first two rows: the installed package first, then the available one.
        val (installed, available) = rows(synchronisation, R.id.packageUpdatedRecyclerView)
        assertEquals(View.VISIBLE, installed.findViewById<View>(R.id.buttonUpdate).visibility)
        assertEquals(View.VISIBLE, available.findViewById<View>(R.id.buttonInstall).visibility)
        // Leaving the screen ends what it follows of the service.
        assertTrue(service.packages.hasObservers())
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(synchronisation)
        // After onStop, none of the service's three observed values has observers.
        assertFalse(listOf(service.progress, service.downloadingPackage, service.packages).any { it.hasObservers() })
    }

    @Test
    fun installDownloadsUnzipsAndReplacesTheDemoPackage() {
        offer("900", "15-Mar-2022")
        val synchronisation = openSynchronisation()
        click(synchronisation, R.id.packageUpdatedRecyclerView, R.id.buttonInstall)
        hostStartsTheService()
        hostDownloads {
            waitUntil { rows(synchronisation, R.id.packageUpdatedRecyclerView).any { it.findViewById<View>(R.id.progressBarDownloadProgress).isShown } }
        }
        waitUntil { shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.isNotEmpty() }
        assertEquals("Synchronisation", shadowOf(application.getSystemService(NotificationManager::class.java)).allNotifications.single().extras.getString("android.title"))
        assertEquals(Package.State.IsDownloaded, state())
        // Installing 900 removed the demo folder, and state() shows one package remains.
        assertFalse(File(filesDir(), "a330demoa330neo").exists())
        assertTrue(File(filesDir(), "a330900a330neo/main.json").exists())
        waitUntil { rows(synchronisation, R.id.packageAvailableRecyclerView).isNotEmpty() }
        assertEquals(listOf("a330 - 900 - a330neo" to "15-Mar-2022"), shown(synchronisation, R.id.packageAvailableRecyclerView))
        // The search screen now finds the aircraft in the installed package.
        val found = MSNResolver(TimberLoggerAdapter(), fileProvider()).search("F-WWCA", currentPackages()) as MSNResolver.SearchResult.Success
        assertEquals("a330900a330neo", found.msn.packageFolderName)
    }

    /** An install whose download the host ends with [status], having written [archive] if any, leaves the package corrupted. */
    private fun installEndsCorrupted(status: Int, archive: String?) {
        offer("900", "15-Mar-2022")
        val synchronisation = openSynchronisation()
        click(synchronisation, R.id.packageUpdatedRecyclerView, R.id.buttonInstall)
        hostStartsTheService()
        val manager = shadowOf(application.getSystemService(DownloadManager::class.java))
        waitUntil { manager.requestCount == 1 }
        val request = shadowOf(manager.getRequest(0))
        // With a null archive, the destination is never written.
        archive?.let { File(request.destination.path!!).writeText(it) }
        request.status = status
        waitUntil { rows(synchronisation, R.id.packageUpdatedRecyclerView).any { it.findViewById<View>(R.id.infoCorruptedTextView).isShown } }
        assertEquals(Package.State.Corrupted, state())
    }

    @Test
    fun aFailedDownloadMarksThePackageCorrupted() = installEndsCorrupted(DownloadManager.STATUS_FAILED, null)

    @Test
    fun anArchiveThatCannotBeExtractedMarksThePackageCorrupted() = installEndsCorrupted(DownloadManager.STATUS_SUCCESSFUL, "not a zip")

    @Test
    fun updateReplacesTheOlderPackage() {
        offer("demo", "20-Jun-2022")
        val synchronisation = openSynchronisation()
        click(synchronisation, R.id.packageUpdatedRecyclerView, R.id.buttonUpdate)
        hostStartsTheService()
        hostDownloads()
        waitUntil { shown(synchronisation, R.id.packageAvailableRecyclerView) == listOf("a330 - demo - a330neo" to "20-Jun-2022") }
        assertEquals(Package.State.IsDownloaded, state())
        assertTrue(File(filesDir(), "a330demoa330neo/main.json").exists())
    }

    @Test
    fun deleteAsksFirstAndCancelKeepsThePackage() {
        offer("demo", "20-Jun-2022")
        val synchronisation = openSynchronisation()
        // Negative is answered first, so the folder still exists for the second round; Positive
        // then deletes it.
        for (button in listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE)) {
            click(synchronisation, R.id.packageUpdatedRecyclerView, R.id.buttonDelete)
            answer(button)
            assertEquals(button == DialogInterface.BUTTON_NEGATIVE, File(filesDir(), "a330demoa330neo").exists())
        }
        // Once deleted, the package is still offered by the portal, so it is available and its row
        // shows Install.
        assertEquals(Package.State.IsAvailable, state())
        waitUntil { rows(synchronisation, R.id.packageUpdatedRecyclerView).singleOrNull()?.findViewById<View>(R.id.buttonInstall)?.isShown == true }
    }

    @Test
    fun anExpiredSessionOrNoDownloadRightEndTheListWithTheirMessage() {
        offer("900", "15-Mar-2022")
        // The portal answers with its sign-in page: authentication failed.
        portal.expiredSessions.add("expired")
        assertTrue(showing(openSynchronisation("expired").window.decorView, application.getString(R.string.synchronisationError)))
        portal.sessionsWithoutDownloadRight.add("reader")
        assertTrue(showing(openSynchronisation("reader").window.decorView, application.getString(R.string.downloadNotAuthorized)))
    }

    @Test
    fun aSignInPageInPlaceOfTheDownloadAddressCorruptsThePackage() {
        offer("900", "15-Mar-2022")
        val synchronisation = openSynchronisation()
        // The session expires after the list has loaded, so the download address returns the
        // sign-in page.
        portal.expiredSessions.add("session1")
        click(synchronisation, R.id.packageUpdatedRecyclerView, R.id.buttonInstall)
        hostStartsTheService()
        // No hostDownloads here: the package is marked corrupted before any download is fetched.
        waitUntil { rows(synchronisation, R.id.packageUpdatedRecyclerView).any { it.findViewById<View>(R.id.infoCorruptedTextView).isShown } }
        assertEquals(Package.State.Corrupted, state())
    }

    @Test
    fun withoutCookieOrNetworkTheScreensStopAtTheirDialog() {
        // A screen restored in a new process has no stored cookie: it asks to retry and closes.
        val synchronisation = start(Intent(application, SynchronisationActivity::class.java))
        assertEquals("Authentication data could not be retrieved. Please retry.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertTrue(synchronisation.isFinishing)
        // No network: the disclaimer says so and opens no login.
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val disclaimer = next(launch()) as DisclaimerActivity
        disclaimer.findViewById<View>(R.id.sync_button).performClick()
        assertEquals("Please turn off airplane mode or use Wi-Fi to Access Data.",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text)
        assertNull(shadowOf(disclaimer).nextStartedActivity)
    }
}
