/*
 * Checks how PackageManager reads index.json, changes package states and deletes packages, and how
 * it fails on an unreadable index or a malformed download address. Every call builds a new
 * PackageManager over the same files folder, so each assertion reads what was written to disk.
 * packages and failure each run one manager call, capture its synchronous callback and cast the
 * result to the kind expected, so the wrong kind fails the test.
 */
package com.briviza.srm4m.core.external

import android.os.Looper
import com.briviza.srm4m.android.services.CookieStore
import com.briviza.srm4m.android.services.Downloader
import com.briviza.srm4m.android.services.TimberLoggerAdapter
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.Package
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PackageManagerTest {
    /**
     * The demo flag is the only difference between the two entries' settings apart from serie and
     * program, and deletion treats the two entries differently.
     */
    private val demo = packageJson("demo", "F", "Downloaded", demo = true)
    private val bought = packageJson("bought", "N", "Downloaded")

    @Before
    fun setUp() {
        Lokator.reset()
        writeFile("index.json", indexJson(demo, bought))
        // Empty mapping files are enough here: these tests never look up aircraft, but the package
        // folders must exist so that deletion has something to remove.
        writeFile("a330demoneo/msn_mapping.json", "[]")
        writeFile("a330boughtneo/msn_mapping.json", "[]")
    }

    private fun index() = filesDir().resolve("index.json").readText()

    private fun packages(call: (PackageManager, (PackageManager.Result) -> Unit) -> Unit): List<Package> {
        var result: PackageManager.Result? = null
        call(packageManager()) { result = it }
        return (result as PackageManager.Result.Success).srmPackages
    }

    private fun failure(call: (PackageManager, (PackageManager.Result) -> Unit) -> Unit): String {
        var result: PackageManager.Result? = null
        call(packageManager()) { result = it }
        return (result as PackageManager.Result.Failed).e.message
    }

    @Test
    fun readsUpdatesAndDeletesThePackagesOfTheIndex() {
        // Package names join acType, serie and standard with hyphens, and the list keeps the index
        // order.
        assertEquals(listOf("a330-demo-neo", "a330-bought-neo"), currentPackages().map { it.packageName })

        packages { manager, callback -> manager.updatePackage("a330-bought-neo", Package.State.ToUpdate, callback) }
        assertEquals(listOf(Package.State.IsDownloaded, Package.State.ToUpdate), currentPackages().map { it.state })
        // The new state is written back into index.json under the stored name ToUpdate.
        assertTrue(index().contains("\"state\":\"ToUpdate\""))

        // Deleting the demo package removes its entry from the list altogether and deletes its
        // folder.
        val afterDemo = packages { manager, callback -> manager.deletePackage(currentPackages()[0], callback) }
        assertEquals(listOf("a330-bought-neo"), afterDemo.map { it.packageName })
        assertFalse(filesDir().resolve("a330demoneo").exists())

        // Deleting the bought package by name keeps its entry but marks it Available, and still
        // deletes its folder.
        packages { manager, callback -> manager.deletePackage("a330-bought-neo", callback) }
        assertEquals(listOf(Package.State.IsAvailable), currentPackages().map { it.state })
        assertTrue(index().contains("\"state\":\"Available\""))
        assertFalse(filesDir().resolve("a330boughtneo").exists())
    }

    @Test
    fun startsWithAnEmptyListWhenNothingWasStored() {
        // A missing index reads as an empty list, not as a failure.
        filesDir().resolve("index.json").delete()
        assertEquals(emptyList<Package>(), currentPackages())
    }

    @Test
    fun anIndexThatCannotBeReadIsAFailureNotAnEmptyList() {
        // A folder in the index's place exists but cannot be read as a file, so the result is a
        // failure, unlike the empty list above.
        filesDir().resolve("index.json").run { delete(); mkdir() }
        assertEquals("A required file could not be found  : index.json", failure { manager, callback -> manager.getCurrentPackageList(callback) })
    }

    @Test
    fun aMalformedListAddressEndsInAFailure() {
        var result: PackageManager.Result? = null
        // A real Downloader is used here, unlike in the other tests, because the failure under
        // test comes from it. The address has no scheme.
        PackageManager(TimberLoggerAdapter(), fileProvider(), Downloader(RuntimeEnvironment.getApplication(), CookieStore()))
            .getUpdateToApplyIntoCurrentPackageList("docs.example/getManualList") { result = it }
        // The result arrives asynchronously, so the main looper is run in 20 ms steps, for at most
        // 10 s, until the callback sets result.
        val end = System.currentTimeMillis() + 10_000
        while (result == null && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        assertEquals("DOWNLOADER ERROR", (result as PackageManager.Result.Failed).e.message)
    }

    @Test
    fun leavesTheIndexAloneForUnknownNames() {
        val before = index()
        // Updating an unknown name fails. Deleting one succeeds and returns both packages
        // unchanged. Neither call changes the index.
        assertEquals("unknown package name : 'a330-none-neo'",
            failure { manager, callback -> manager.updatePackage("a330-none-neo", Package.State.IsDownloaded, callback) })
        assertEquals(2, packages { manager, callback -> manager.deletePackage("a330-none-neo", callback) }.size)
        assertEquals(before, index())
    }

    @Test
    fun updatingAPackageAddsItOrChangesOnlyItsState() {
        // Updating a listed package changes only its state. The new revision date is dropped, as
        // the stored 15-Mar-2021 shows.
        val listed = currentPackages()[1].copy(revisionDate = "01-Jan-2030", state = Package.State.Corrupted)
        // A package that is not in the index is appended at the end, under the built name
        // a350-x-s.
        val added = Package(acType = listOf("a350"), serie = listOf("x"), standard = listOf("s"), state = Package.State.PendingDownload)
        packages { manager, callback -> manager.updatePackage(listed, callback) }
        packages { manager, callback -> manager.updatePackage(added, callback) }

        val stored = currentPackages()
        assertEquals(listOf("a330-demo-neo", "a330-bought-neo", "a350-x-s"), stored.map { it.packageName })
        assertEquals(listOf(Package.State.IsDownloaded, Package.State.Corrupted, Package.State.PendingDownload), stored.map { it.state })
        assertEquals("15-Mar-2021", stored[1].revisionDate)
    }
}
