/*
 * Tests of the disclaimer screen reached from the launcher. Start opens the unit screen. While
 * index.json lists a package that is still downloading, Start shows a warning dialog and opens
 * nothing. Packages that a run left in a download state are set back when the app comes up again.
 * Index files are written between steps so that the screens read them at the chosen moment.
 */
package com.briviza.srm4m.android.app.disclaimerscreen

import android.widget.Button
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.unitscreen.UnitActivity
import com.briviza.srm4m.android.launch
import com.briviza.srm4m.android.next
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.currentPackages
import com.briviza.srm4m.core.external.indexJson
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.external.packageJson
import com.briviza.srm4m.core.external.writeFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DisclaimerActivityTest {
    @Before
    fun setUp() {
        // Lokator is reset so that package states read by one test are not reused in the next.
        Lokator.reset()
    }

    private fun clickStart(disclaimer: DisclaimerActivity) = disclaimer.findViewById<Button>(R.id.start_button).performClick()

    @Test
    fun startOpensTheUnitScreen() {
        // launch() opens the launcher activity, and next() gives the activity that it started.
        val disclaimer = next(launch()) as DisclaimerActivity
        clickStart(disclaimer)
        assertTrue(next(disclaimer) is UnitActivity)
    }

    @Test
    fun startWarnsInsteadWhileAPackageIsDownloading() {
        val disclaimer = next(launch()) as DisclaimerActivity
        // The index is written after the disclaimer opens, so the check made on Start sees a demo
        // package that is downloaded and another one still downloading.
        writeFile("index.json", indexJson(packageJson("demo", "F", "Downloaded", demo = true), packageJson("new", "F", "Downloading")))
        clickStart(disclaimer)
        // No activity is started; a dialog is shown instead.
        assertNull(shadowOf(disclaimer).nextStartedActivity)
        val warning = ShadowDialog.getLatestDialog()
        assertTrue(warning.isShowing)
        assertTrue(warning.findViewById<TextView>(android.R.id.message).text.startsWith("An update or installation process is in progress"))
    }

    @Test
    fun packagesLeftMidDownloadBySomeEarlierRunAreSetBack() {
        val splash = launch()
        // Written after launch() but before next(), so the states are set back on the way to the
        // disclaimer.
        writeFile("index.json", indexJson(packageJson("a", "F", "Downloading"), packageJson("b", "F", "PendingDownload"),
            packageJson("c", "F", "PendingUpdate"), packageJson("d", "F", "Downloaded")))
        next(splash)
        // Each state is mapped in order: Downloading becomes Corrupted, PendingDownload becomes
        // IsAvailable, PendingUpdate becomes ToUpdate, and Downloaded stays IsDownloaded.
        assertEquals(listOf(Package.State.Corrupted, Package.State.IsAvailable, Package.State.ToUpdate, Package.State.IsDownloaded),
            currentPackages().map { it.state })
    }
}
