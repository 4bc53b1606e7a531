/*
 * Renders a long report to PDF through ReportBuilderHelper, with PrintingWebViewShadow in place of
 * printing, and checks the stamping on every page. assertStamped reads each page's raw content
 * stream and looks for each text wrapped in parentheses, which is how a PDF writes a literal
 * string. The check therefore holds only while those texts are written uncompressed and in one
 * piece.
 */
package com.briviza.srm4m.android.services

import android.os.Looper
import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.internal.viewmodels.ReportViewModel
import com.lowagie.text.pdf.PdfReader
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Checks that each page of the PDF report carries the logo, the title, "Page n/N", the date and the copyright line; returns N. */
fun assertStamped(pdf: File, date: String): Int {
    val reader = PdfReader(pdf.path)
    val pages = reader.numberOfPages
    for (page in 1..pages) {
        // ISO-8859-1 maps every byte to one char, so the binary stream can be searched as text
        // without decoding errors.
        val content = String(reader.getPageContent(page), Charsets.ISO_8859_1)
        for (text in listOf("SRM for Mechanics Damage Report - Demo version", "Page $page/$pages", date, "\u00a9 EXAMPLE AEROSPACE S.A.S. ALL RIGHTS RESERVED")) {
            assertTrue("page $page shows $text", content.contains("($text)"))
        }
        // The logo is found as an inline image, that is, the PDF operators BI and ID appearing in
        // that order.
        assertTrue("page $page shows the logo", Regex("\\bBI\\b.*\\bID\\b", RegexOption.DOT_MATCHES_ALL).containsMatchIn(content))
    }
    return pages
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PrintingWebViewShadow::class])
class ReportPdfTest {
    /**
     * Wraps a plain value in the ViewModelField that the report model expects.
     */
    private fun <T> field(value: T) = ViewModelField(value)

    @Test
    fun everyPageOfALongReportIsStampedWithItsNumberOfTheTotal() {
        // Ninety rows are more than one A4 page holds, as the last assertion checks, so stamping
        // is tested across page breaks.
        val rows = (1..90).map { ISummaryViewModel.ContentItem(field(ISummaryViewModel.ContentType.Row), field("Dent $it: depth 1.0 mm"), field(true)) }
        val report = ReportViewModel(field(MSN(1795, "001", 1, "A330-941", "F-WWCA", "T7000", "DEMO AIRLINES", "STD 1", "WV 900")),
            field("7-Mar-2024"), field("Rev 1"), field("1.0"), field("53-10-11"), field("Fuselage skin damage report"), field(Note.empty),
            field(rows), field(9), field(false), field(false), {}, {})
        var pdf: File? = null
        ReportBuilderHelper(RuntimeEnvironment.getApplication())
            .createPDFReport(IReportBuilderHelper.ReportObject(emptyList(), report, listOf("Diagnostic_Date" to "7-Mar-2024"))) { pdf = it }
        // Running the main looper lets the report's asynchronous steps finish, so that the
        // callback sets pdf.
        shadowOf(Looper.getMainLooper()).idle()
        // The stamped file must have as many pages as the temp.pdf written beside it, so stamping
        // neither adds nor drops pages.
        assertEquals(PdfReader(File(pdf!!.parentFile, "temp.pdf").path).numberOfPages, assertStamped(pdf!!, "7-Mar-2024"))
        assertTrue(PdfReader(pdf!!.path).numberOfPages > 1)
    }
}
