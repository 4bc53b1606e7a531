/*
 * Writes three small packages into the files folder and checks how MSNResolver finds an aircraft,
 * either by registration or by MSN and program, and what it reports when files are wrong. Each
 * search takes its package list from currentPackages(), which reads index.json, so the index and
 * every listed package's mapping file must both exist. found and failure cast the result, so a
 * result of the wrong kind fails with a cast error.
 */
package com.briviza.srm4m.core.external

import com.briviza.srm4m.android.services.TimberLoggerAdapter
import com.briviza.srm4m.core.Lokator
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MSNResolverTest {
    private lateinit var resolver: MSNResolver

    @Before
    fun setUp() {
        // A fresh process holds no services yet.
        Lokator.reset()
        // Only demo and old are Downloaded. new is Available, and a later test uses it to show
        // that such packages are not searched.
        writeFile("index.json", indexJson(
            packageJson("demo", "F", "Downloaded"),
            packageJson("old", "N", "Downloaded"),
            packageJson("new", "L", "Available")))
        // MSN 1234 appears in two packages under different registrations, so a search by MSN has
        // to be narrowed by program to give one answer.
        writeFile("a330demoneo/msn_mapping.json", "[${aircraftJson(1234, "F-ABCD")},${aircraftJson(77, "F-XYZW")}]")
        writeFile("a330oldneo/msn_mapping.json", "[${aircraftJson(55, "D-AAAA")},${aircraftJson(1234, "D-BBBB")}]")
        writeFile("a330newneo/msn_mapping.json", "[${aircraftJson(99, "G-NEWS")}]")
        resolver = MSNResolver(TimberLoggerAdapter(), fileProvider())
    }

    private fun found(result: MSNResolver.SearchResult) = (result as MSNResolver.SearchResult.Success).msn

    private fun failure(result: MSNResolver.SearchResult) = (result as MSNResolver.SearchResult.Failed).searchError.message

    @Test
    fun findsAnAircraftByRegistrationInTheDownloadedPackages() {
        // The query "f_ab cd" finds F-ABCD, and " d-aa-aa" finds D-AAAA, so case, spaces,
        // underscores and hyphens are ignored when registrations are compared.
        val msn = found(resolver.search("f_ab cd", currentPackages()))
        assertEquals(1234, msn.msn)
        assertEquals("a330demoneo", msn.packageFolderName)
        assertEquals("D-AAAA", found(resolver.search(" d-aa-aa", currentPackages())).planeRegistration)

        assertEquals("Aircraft registration number not available in SRM for Mechanics database. Please check by MSN",
            failure(resolver.search("F-NONE", currentPackages())))
    }

    @Test
    fun findsAnAircraftByMsnInThePackagesOfItsProgram() {
        val programs = (resolver.getAvailablePrograms() as MSNResolver.ProgramSearchResult.Success).programs
        assertEquals(setOf(Program.A330_A340_FAMILY, Program.A320_FAMILY), programs.toSet())

        // "01234" matches MSN 1234, and the program decides which of the two packages holding that
        // MSN is searched.
        assertEquals("F-ABCD", found(resolver.searchByMsnAndProgram("01234", Program.A330_A340_FAMILY, currentPackages())).planeRegistration)
        assertEquals("D-BBBB", found(resolver.searchByMsnAndProgram("01234", Program.A320_FAMILY, currentPackages())).planeRegistration)
    }

    @Test
    fun looksOnlyWhereTheQueryMayBe() {
        // Packages not downloaded are not searched, and an MSN belongs to its program's packages.
        assertEquals("Aircraft registration number not available in SRM for Mechanics database. Please check by MSN",
            failure(resolver.search("G-NEWS", currentPackages())))
        // MSN 77 is listed only in the demo package, so asking for it under A320_FAMILY finds
        // nothing.
        assertEquals("MSN number not available in SRM for Mechanics database",
            failure(resolver.searchByMsnAndProgram("00077", Program.A320_FAMILY, currentPackages())))
        // The same MSN written as "77", without leading zeros, is not found even under its own
        // program.
        assertEquals("MSN number not available in SRM for Mechanics database",
            failure(resolver.searchByMsnAndProgram("77", Program.A330_A340_FAMILY, currentPackages())))
    }

    @Test
    fun reportsBadFilesAsFailures() {
        // Rewrites the old package so that D-AAAA and D-AA-AA compare as the same registration.
        // The resolver then reports the clash instead of picking one.
        writeFile("a330oldneo/msn_mapping.json", "[${aircraftJson(55, "D-AAAA")},${aircraftJson(56, "D-AA-AA")}]")
        assertEquals("Aircraft registration number is associated to several MSN", failure(resolver.search("D-AAAA", currentPackages())))

        // Deleting the mapping file of a listed package makes the whole registration search fail,
        // even though D-AAAA is held in another package.
        filesDir().resolve("a330demoneo/msn_mapping.json").delete()
        assertEquals("A required file could not be found : a330demoneo/msn_mapping.json", failure(resolver.search("D-AAAA", currentPackages())))

        // Without index.json the program list cannot be built, so it comes back Failed with the
        // file named.
        filesDir().resolve("index.json").delete()
        val failed = resolver.getAvailablePrograms() as MSNResolver.ProgramSearchResult.Failed
        assertEquals("Index file not found : index.json", failed.searchError.message)
    }
}
