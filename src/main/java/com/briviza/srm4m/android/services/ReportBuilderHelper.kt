/*
 * Writes a diagnostic report to the external cache directory as an XML file and a PDF file that
 * share one base name. saveReport writes the XML first, then has PdfConverter render the report's
 * HTML into a temporary PDF. In the converter's callback, the pages are copied into the final PDF,
 * which gets a header and footer and is passed to completion. getFileName caches the name per
 * report instance in lastReportName, so the XML and PDF for one report share a base name.
 */
package com.briviza.srm4m.android.services

import android.content.Context
import android.print.PdfConverter
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.services.pdf.HeaderFooterPdfPageEvent
import com.briviza.srm4m.core.external.ReportBuilder
import com.briviza.srm4m.core.external.exceptions.ReportBuilderException
import com.briviza.srm4m.core.external.viewmodels.IReportViewModel
import com.itextpdf.text.Document
import com.itextpdf.text.pdf.PdfContentByte
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ReportBuilderHelper(val context: Context): IReportBuilderHelper {

    private val pdfConverter = PdfConverter.getInstance()

    /**
     * Holds the last report instance, matched by identity rather than equality, with its name. A
     * call for any other instance builds a new name and replaces the pair.
     */
    private var lastReportName: Pair<IReportViewModel, String>? = null

    /**
     * Taken once per report, so that its XML and PDF files share the name that ReportBuilder
     * stamps with the time of the call. Slashes are stripped so the report name cannot turn into
     * a subdirectory path under the cache dir.
     */
    private fun getFileName(report: IReportViewModel): String = lastReportName?.takeIf { it.first === report }?.second
        ?: ReportBuilder().getFileName(report).replace("/","").also { lastReportName = report to it }

    override fun createPDFReport(reportObject: IReportBuilderHelper.ReportObject, completion: ((File) -> Unit)) {
        val pdfName = "${getFileName(reportObject.reportViewModel)}.pdf"
        // Every call renders into the same temp.pdf, replacing whatever an earlier conversion left
        // there.
        val tempPdf = File(context.externalCacheDir!!, "temp.pdf")
        val content = ReportBuilder().getHTMLContentForPDF(reportObject.reportViewModel)
        // The callback receives the rendered file, or null, which raises the pdfError exception.
        pdfConverter!!.convert(context, content, tempPdf) { file ->
            file ?: throw ReportBuilderException(context.getString(R.string.pdfError))
            // Failures below are rethrown as ReportBuilderException without the original cause,
            // and completion is then never called. The output file is closed first.
            var pdfOutput: FileOutputStream? = null
            try {
                val pdfFile = File(context.externalCacheDir!!, pdfName)
                pdfFile.createNewFile()
                // createNewFile returns false when the file already exists, so this check only
                // fails if the file could neither be created nor found. An existing file is reused
                // and overwritten by the stream below.
                if (!pdfFile.exists()) throw ReportBuilderException(context.getString(R.string.pdfError))
                val documentPDF = Document()
                val writer = PdfWriter.getInstance(documentPDF, FileOutputStream(pdfFile).also { pdfOutput = it })
                documentPDF.open()
                val contentByte: PdfContentByte = writer.directContent
                val reader = PdfReader(FileInputStream(file))
                val numberOfPages = reader.numberOfPages
                // The page event is registered before any page is added, so every copied page gets
                // the header and footer. The date is the second value of the first pair keyed
                // "Diagnostic_Date", or an empty string if there is none.
                writer.pageEvent = HeaderFooterPdfPageEvent(
                    context = context,
                    totalPageNumber = numberOfPages,
                    diagnosticDate = reportObject.diagnosticValue.find { it.first == "Diagnostic_Date" }?.second ?: ""
                )

                // Copy every converted page into the final document, shifted 30 points up
                for (i in 1..numberOfPages) {
                    // Reader pages are numbered from 1, so a three-page PDF imports pages 1, 2 and
                    // 3.
                    val page = writer.getImportedPage(reader, i)
                    documentPDF.newPage()
                    contentByte.addTemplate(page, 0f, 30f)
                }

                documentPDF.close()
                writer.close()
                // completion runs only after the document and writer are closed, so the file it
                // gets is fully written.
                completion(pdfFile)
            } catch (e: Throwable) {
                pdfOutput?.close()
                throw ReportBuilderException(context.getString(R.string.pdfError))
            }
        }
    }

    @Throws(IOException::class)
    override fun createXMLReport(reportObject: IReportBuilderHelper.ReportObject): File {
        val xmlName = "${getFileName(reportObject.reportViewModel)}.xml"
        val xmlContent = ReportBuilder().getXMLContent(reportObject.reportViewModel)
        val reportFile = File(context.externalCacheDir, xmlName)
        reportFile.createNewFile()
        if (!reportFile.exists()) throw ReportBuilderException(context.resources.getString(R.string.xmlError))
        try {
            // Kotlin's toByteArray encodes the string as UTF-8.
            FileOutputStream(reportFile).use { it.write(xmlContent.toByteArray()) }
            return reportFile
        } catch (e: Throwable) {
            throw ReportBuilderException(context.resources.getString(R.string.xmlError))
        }
    }

    @Throws(IOException::class)
    override fun saveReport(reportObject: IReportBuilderHelper.ReportObject, completion: ((ArrayList<File>) -> Unit)) {
        // The XML is built first, fixing the cached name the PDF then reuses. If it fails, no PDF
        // is attempted. The list passed to completion holds the PDF first, then the XML.
        val xmlFile = createXMLReport(reportObject)
        createPDFReport(reportObject) { pdfFile ->
            completion(arrayListOf(pdfFile, xmlFile))
        }
    }
}
