/*
 * Robolectric tests of what the splash screen does before it hands over to the disclaimer. On a
 * first launch it installs the bundled index.json and demo package into filesDir, or extracts a
 * package zip found on external storage instead. Later launches do not install again. The splash
 * first asks for the storage permission and installs nothing until the answer arrives, whether
 * that answer is a grant or a refusal. The answerPermission helper drives that request through
 * Robolectric's shadows, and each test starts from a reset Lokator.
 */
package com.briviza.srm4m.android.app.splashscreen

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Environment
import com.briviza.srm4m.android.app.disclaimerscreen.DisclaimerActivity
import com.briviza.srm4m.android.launch
import com.briviza.srm4m.android.next
import com.briviza.srm4m.android.start
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.filesDir
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {
    private val application = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before every test, so each launch starts from Lokator's reset state and not from
        // what an earlier test left.
        Lokator.reset()
    }

    @Test
    fun firstLaunchInstallsTheBundledDataThenOpensTheDisclaimer() {
        assertTrue(next(launch()) is DisclaimerActivity)
        // The installed index.json must match the bundled asset text for text.
        assertEquals(application.assets.open("index.json").reader().readText(), filesDir().resolve("index.json").readText())
        assertTrue(filesDir().resolve("a330demoa330neo/main.json").isFile)

        // Later launches leave the files folder as it is.
        filesDir().resolve("index.json").delete()
        // With both files deleted, a relaunch that installed again would make the checks on the
        // next lines fail.
        filesDir().resolve("a330demoa330neo").deleteRecursively()
        assertTrue(next(launch()) is DisclaimerActivity)
        assertFalse(filesDir().resolve("index.json").exists())
        assertFalse(filesDir().resolve("a330demoa330neo").exists())
    }

    @Test
    fun aPackageZipOnExternalStorageIsInstalledInPlaceOfTheBundledOne() {
        // The zip is named after the installed folder, a330demoa330neo. mkdirs makes sure the
        // external storage directory exists before the file is written.
        val zip = File(Environment.getExternalStorageDirectory(), "a330demoa330neo.zip").apply { parentFile!!.mkdirs() }
        ZipOutputStream(zip.outputStream()).use {
            it.putNextEntry(ZipEntry("main.json"))
            it.write("{}".toByteArray())
            it.putNextEntry(ZipEntry("../outside.json"))
            it.write("{}".toByteArray())
        }
        launch()
        assertEquals("{}", filesDir().resolve("a330demoa330neo/main.json").readText())
        // manifest.json is not in the zip, so its absence shows the zip's content replaced the
        // bundled package rather than being merged into it.
        assertFalse(filesDir().resolve("a330demoa330neo/manifest.json").exists())
        assertFalse(filesDir().resolve("outside.json").exists())
    }

    /** Starts the splash screen, which asks for the storage permission, and answers as the user does. */
    private fun answerPermission(result: Int): Activity {
        val splash = start(Intent(application, SplashScreenActivity::class.java))
        // Robolectric records the permission request as an activity started for a result; its
        // intent is sent back with the answer below.
        val request = shadowOf(splash).nextStartedActivityForResult
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(splash).lastRequestedPermission.requestedPermissions.single())
        // Nothing is installed while the request is unanswered.
        assertFalse(filesDir().resolve("index.json").exists())

        // A grant must also be recorded on the application, so that a later permission check
        // agrees with the result delivered below.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // The names and results arrays are parallel, one entry each.
        shadowOf(splash).receiveResult(request.intent, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(result)))
        return splash
    }

    @Test
    fun theDisclaimerWaitsForTheStoragePermission() {
        assertTrue(next(answerPermission(PackageManager.PERMISSION_GRANTED)) is DisclaimerActivity)
    }

    @Test
    fun aPermissionRefusedForGoodOpensTheDisclaimerWithTheBundledData() {
        // Android would not ask the user again: the refusal ends the wait.
        assertTrue(next(answerPermission(PackageManager.PERMISSION_DENIED)) is DisclaimerActivity)
        // Even after a refusal, the bundled package is still installed.
        assertTrue(filesDir().resolve("a330demoa330neo/main.json").isFile)
    }
}
