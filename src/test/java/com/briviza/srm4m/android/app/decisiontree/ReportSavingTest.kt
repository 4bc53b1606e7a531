/*
 * Robolectric tests of saving and sharing the diagnosis report. Each test walks the demo tree to
 * the report, opens the bottom sheet from the print button, and ticks saving to files, sharing, or
 * neither. It then checks the Report_ files written to the external cache folder, their copies
 * under Downloads/SRM4M_Reports, the share chooser, the toasts and the print button's label. The
 * storage permission is granted or denied on the shadow application before the walk; when it is
 * denied, answerPermission plays back the system's reply. setUp clears FileProvider's static root
 * cache, and tearDown destroys the activity through its controller.
 */
package com.briviza.srm4m.android.app.decisiontree

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.support.v4.content.FileProvider
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.disclaimerscreen.DisclaimerActivity
import com.briviza.srm4m.android.services.PrintingWebViewShadow
import com.briviza.srm4m.android.services.assertStamped
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.MeasurementUnit
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers

/**
 * Every test here runs with PrintingWebViewShadow installed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintingWebViewShadow::class])
class ReportSavingTest {
    /**
     * The Robolectric application, used for permissions, the external cache folder and the content
     * resolver.
     */
    private val application = RuntimeEnvironment.getApplication()
    /**
     * Set by startDiagnosis. tearDown checks isInitialized because a test can fail before it
     * starts a diagnosis.
     */
    private lateinit var controller: ActivityController<DecisionTreeActivity>

    @Before
    fun setUp() {
        // Every test starts a new diagnosis, so Lokator is reset first.
        Lokator.reset()
        // FileProvider keeps its roots across tests, while each test has its own storage folders.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    /** Ends the activity, whose subscriptions to the app-wide subjects would outlive the test. */
    @After
    fun tearDown() {
        // Goes down the lifecycle in order: pause, then stop, then destroy.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** Opens the diagnosis of F-WWCA in millimetres as the search screen does. */
    private fun startDiagnosis(): DecisionTreeActivity {
        // The same extras as diagnosisIntent, but the controller is kept here so tearDown can
        // destroy the activity.
        val intent = Intent(application, DecisionTreeActivity::class.java)
            .putExtra("msn", demoAircraft("F-WWCA")).putExtra("unit", MeasurementUnit.Distance.Millimeters)
        // setup() takes the activity through create, start and resume and makes it visible.
        controller = Robolectric.buildActivity(DecisionTreeActivity::class.java, intent).setup()
        // Lets the first step reach the screen before any pick.
        idle()
        return controller.get()
    }

    /**
     * Idles after the click so posted work is done before the test reads the screen.
     */
    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    /** Answers the demo tree down to the report: F-WWCA, SB embodied, two dents. */
    private fun walkToReport(): DecisionTreeActivity = startDiagnosis().apply {
        // Four picks, each followed by Next: structure, damage type, the yes/no about the dented
        // area, and the bulletin question.
        for (answer in listOf("Fuselage skin panel", "Dent", "NO", "YES")) { pick(this, answer); clickNext(this) }
        // A count of 2, then length and depth for each dent: 40/2.5 and 20/2.5.
        for (values in listOf(arrayOf("2"), arrayOf("40", "2.5"), arrayOf("20", "2.5"))) { type(this, *values); clickNext(this) }
        // Next on the summary, then Next on the result, reaches the report.
        clickNext(this)
        clickNext(this)
    }

    /** Opens the bottom sheet from the report, leaves ticked the boxes named, then presses OK. */
    private fun DecisionTreeActivity.answerSheet(vararg ticked: Int) {
        // The print button opens the bottom sheet, the latest dialog.
        click(R.id.print_report_button)
        val sheet = ShadowDialog.getLatestDialog()
        // A box is clicked only when its state differs from the wanted one, so the boxes' starting
        // states do not matter.
        for (box in listOf(R.id.save_in_files, R.id.share_by_email)) sheet.findViewById<CheckBox>(box).apply { if (isChecked != box in ticked) performClick() }
        sheet.findViewById<Button>(R.id.btn_ok).performClick()
        idle()
    }

    /**
     * Granted on the shadow application, which is where the permission check looks before writing.
     */
    private fun grantStorage() = shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Only files whose names start with Report_ count. The !! fails the test if the cache folder
     * is missing or is not a folder.
     */
    private fun savedFiles() = application.externalCacheDir!!.listFiles()!!.filter { it.name.startsWith("Report_") }

    /**
     * The public Downloads folder's SRM4M_Reports subfolder, where saved reports are copied.
     */
    private val downloads get() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "SRM4M_Reports")

    @Test
    fun saveWritesTheXmlAndPdfReportsAndCopiesThemIntoDownloads() {
        grantStorage()
        val activity = walkToReport()
        activity.answerSheet(R.id.save_in_files)

        // Exactly two files are expected. Sorting by extension puts pdf before xml.
        val (pdf, xml) = savedFiles().sortedBy { it.extension }.also { files -> assertEquals(listOf("pdf", "xml"), files.map { it.extension }) }
        // The name is the registration, the MSN, a date in groups of two, two and four digits, and
        // a time in three groups of two digits.
        assertTrue(Regex("Report_F-WWCA_01795_\\d\\d-\\d\\d-\\d{4}_\\d\\d-\\d\\d-\\d\\d").matches(xml.nameWithoutExtension))
        assertEquals(xml.nameWithoutExtension, pdf.nameWithoutExtension)
        // Each copy in Downloads must match its cache file byte for byte.
        for (file in listOf(pdf, xml)) assertArrayEquals(file.readBytes(), File(downloads, file.name).readBytes())
        assertEquals("Files saved in Downloads/SRM4M_Reports", ShadowToast.getTextOfLatestToast())
        // Saving alone starts no activity.
        assertNull(shadowOf(activity).nextStartedActivity)

        // The date shown in the first row of the diagnostic table. The XML must hold this same
        // text, and it is also passed to assertStamped with the PDF.
        val date = activity.findViewById<RecyclerView>(R.id.diagnosticReportRecyclerView).getChildAt(0).findViewById<TextView>(R.id.value)
        val report = xml.readText()
        // The failing dent's depth row carries valid="false", with an allowable depth of 2.0 mm.
        // The verdict is also marked not valid.
        for (text in listOf("<registration>F-WWCA</registration>", "<msn>01795</msn>", "<diagnosticDate>${date.text}</diagnosticDate>",
                "<srmRevision>Rev 1</srmRevision>", "<srm4mRevision>1.0</srm4mRevision>", "<srmTask>53-10-11</srmTask>",
                "<item type=\"Row\" valid=\"false\">Depth: 2.5 mm</item>", "<item type=\"Row\">Allowable depth: 2.0 mm</item>",
                "valid=\"false\">Repair is needed: 1 of 2 dent(s) outside the allowable limits.</item>")) {
            assertTrue(text, report.contains(text))
        }
        assertStamped(pdf, date.text.toString())
        // Kept under target/screens next to the saved images, overwriting any earlier copy.
        pdf.copyTo(File("target/screens/report.pdf"), true)
    }

    @Test
    fun afterSavingTheButtonRestartsADiagnosisFromTheDisclaimer() {
        grantStorage()
        val activity = walkToReport()
        activity.answerSheet(R.id.save_in_files)
        // After a save, the same button offers a new diagnosis.
        assertEquals("New diagnosis", activity.findViewById<Button>(R.id.print_report_button).text)
        activity.click(R.id.print_report_button)
        // Pressing it opens the disclaimer, clears the session's execution context and finishes
        // the report screen.
        assertEquals(DisclaimerActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(activity.userSession.executionContext)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun shareSendsBothReportsThroughTheFileProvider() {
        grantStorage()
        val activity = walkToReport()
        activity.answerSheet(R.id.share_by_email)

        // The chooser is started for a result, so its reply can come back to the activity below.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals("Share the report", chooser.intent.getCharSequenceExtra(Intent.EXTRA_TITLE))
        // The deprecated typed-less getter is used, and its warning is suppressed.
        @Suppress("DEPRECATION") val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
        // The read grant flag lets the receiving app open the content URIs.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        @Suppress("DEPRECATION") val uris = send.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        val files = savedFiles().sortedBy { it.extension }
        // One URI for each saved file, in the same order as the files sorted by extension.
        assertEquals(files.map { it.name }, uris.map { it.lastPathSegment })
        for ((uri, file) in uris.zip(files)) {
            // Each URI uses the FileProvider's authority, and reading it through the content
            // resolver yields the file's bytes.
            assertEquals("com.briviza.srm4m.frontend_android.fileprovider", uri.authority)
            assertArrayEquals(file.readBytes(), application.contentResolver.openInputStream(uri)!!.use { it.readBytes() })
        }
        // Sharing alone puts nothing into Downloads.
        assertFalse(downloads.exists() && downloads.list()!!.isNotEmpty())

        // A RESULT_OK reply from the chooser is expected to relabel the button, as a save does.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        assertEquals("New diagnosis", activity.findViewById<Button>(R.id.print_report_button).text)
    }

    @Test
    fun noDestinationOrCancelDoesNothing() {
        grantStorage()
        val activity = walkToReport()
        activity.click(R.id.print_report_button)
        val sheet = ShadowDialog.getLatestDialog()
        // After one click on each box, the test expects OK to be gone, so no choice can be
        // confirmed.
        sheet.findViewById<CheckBox>(R.id.save_in_files).performClick()
        sheet.findViewById<CheckBox>(R.id.share_by_email).performClick()
        assertEquals(View.GONE, sheet.findViewById<Button>(R.id.btn_ok).visibility)
        sheet.findViewById<Button>(R.id.btn_cancel).performClick()
        idle()

        // Cancel closes the sheet and nothing is written or started.
        assertFalse(sheet.isShowing)
        assertEquals(emptyList<File>(), savedFiles())
        assertNull(shadowOf(activity).nextStartedActivity)
        // The loading bar stays invisible and the button keeps its first label.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.pbLoading).visibility)
        assertEquals("Save report", activity.findViewById<Button>(R.id.print_report_button).text)
    }

    /** Answers the storage permission request as the host does once the user has. */
    private fun DecisionTreeActivity.answerPermission(result: Int) {
        // Robolectric records the permission request as an activity started for a result. The test
        // expects request code 55.
        val request = shadowOf(this).nextStartedActivityForResult
        assertEquals(55, request.requestCode)
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), shadowOf(this).lastRequestedPermission.requestedPermissions)
        // The permission is granted on the application first, so any check made after the reply
        // sees it.
        if (result == PackageManager.PERMISSION_GRANTED) grantStorage()
        // The reply carries the permission names and results in the extras that the system's
        // request screen returns.
        shadowOf(this).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
        idle()
    }

    @Test
    fun aRefusedStoragePermissionSavesNothing() {
        // The activity finds the permission missing, so choosing to save asks for it.
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = walkToReport()
        activity.answerSheet(R.id.save_in_files)
        // A denied reply must write nothing.
        activity.answerPermission(PackageManager.PERMISSION_DENIED)
        assertEquals(emptyList<File>(), savedFiles())
        // Android would not ask the user again, so the screen does not ask either.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
    }

    @Test
    fun theReportIsSavedOnceTheStoragePermissionIsGranted() {
        shadowOf(application).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = walkToReport()
        activity.answerSheet(R.id.save_in_files)
        // Nothing is written while the request is still open.
        assertEquals(emptyList<File>(), savedFiles())
        // The granted reply resumes the pending save without the sheet being opened again.
        activity.answerPermission(PackageManager.PERMISSION_GRANTED)
        assertEquals(listOf("pdf", "xml"), savedFiles().map { it.extension }.sorted())
        // The save ends as one made with the permission already granted.
        assertEquals("New diagnosis", activity.findViewById<Button>(R.id.print_report_button).text)
    }

    @Test
    fun aFailedWriteShowsSaveFailed() {
        grantStorage()
        val activity = walkToReport()
        // The app's external cache folder, where the reports are written first, cannot hold files.
        application.externalCacheDir!!.apply { deleteRecursively(); writeText("") }
        // The write fails when the save is chosen.
        activity.answerSheet(R.id.save_in_files)
        // The failure is reported in a toast.
        assertEquals("The report could not be saved.", ShadowToast.getTextOfLatestToast())
        // The label is not switched to a new diagnosis, so the user can try again.
        assertEquals("Save report", activity.findViewById<Button>(R.id.print_report_button).text)
        // Nothing reaches Downloads, because copying follows the write into the cache.
        assertFalse(downloads.exists() && downloads.list()!!.isNotEmpty())
    }
}
