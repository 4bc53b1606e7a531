/*
 * Turns one IReportViewModel into three outputs, each built by its own public method from the view
 * model's current values, so no state is kept between calls and they may run in any order. The
 * HTML is built from string templates, with each value from the view model passed through escape
 * and fixed labels inserted as they are. The XML is built as a DOM tree through a local helper,
 * then serialized to a string.
 */
package com.briviza.srm4m.core.internal

import com.briviza.srm4m.core.external.exceptions.ReportBuilderException
import com.briviza.srm4m.core.external.viewmodels.IReportViewModel
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import java.io.StringWriter
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element
import org.w3c.dom.Node

/**
 * Writes the report of a finished diagnosis: its file name, the HTML the app prints to PDF and
 * the XML file.
 */
internal class ReportBuilderInternal {

    /**
     * Registration, MSN and the time of the call, e.g. "Report_F-ABCD_01234_07-03-2024_10-11-12".
     */
    fun getReportFileName(viewModel: IReportViewModel): String {
        val msn = viewModel.msn.value
        return "Report_${msn.planeRegistration}_${msn.formattedMSN}_${getCurrentDate()}"
    }

    /**
     * The page has the title, two label and value tables, the diagnosis table and then the note
     * paragraphs, in that order.
     */
    fun getHTMLContentForPDF(viewModel: IReportViewModel): String {
        val msn = viewModel.msn.value
        // The order of the pairs is the order of the table rows.
        val aircraft = listOf("Registration" to msn.planeRegistration, "MSN" to msn.formattedMSN, "Model" to msn.model, "Operator" to msn.msnOperator)
        val diagnostic = listOf(
            "Diagnostic date" to viewModel.diagnosticDate.value, "SRM revision" to viewModel.srmRevision.value,
            "SRM4M revision" to viewModel.srm4mRevision.value, "SRM task" to viewModel.srmTask.value
        )
        // Each content item becomes one table row, joined by newlines.
        val rows = viewModel.content.value.joinToString("\n") {
            // Title and Subtitle span both columns. Other types get the text and a validity cell.
            // For a Row, valid=true gives "Not valid". For a Result, valid=true gives "Valid"
            // (true != false). A null flag leaves the cell empty.
            when (it.type.value) {
                ISummaryViewModel.ContentType.Title -> "<tr><th colspan=\"2\">${escape(it.content.value)}</th></tr>"
                ISummaryViewModel.ContentType.Subtitle -> "<tr><td colspan=\"2\"><b>${escape(it.content.value)}</b></td></tr>"
                else -> "<tr><td>${escape(it.content.value)}</td><td>${
                    // a Row's flag marks a problem (the app shows it in red with a cross), a Result's a valid outcome
                    when (it.valid?.value?.let { valid -> valid != (it.type.value == ISummaryViewModel.ContentType.Row) }) { true -> "<span style=\"color:green\">Valid</span>"; false -> "<span style=\"color:red\">Not valid</span>"; null -> "" }
                }</td></tr>"
            }
        }
        // Figures have no text here, so mapNotNull drops them. Each other item becomes one escaped
        // paragraph.
        val notes = viewModel.note.value.content.mapNotNull {
            when (it) {
                is Note.ContentItem.TextItem -> it.text
                is Note.ContentItem.FileReferenceItem -> it.text
                is Note.ContentItem.ErrorItem -> it.text
                is Note.ContentItem.FigureItem -> null
            }
        }.joinToString("\n") { "<p>${escape(it)}</p>" }
        // The utf-8 meta lets non-ASCII values render correctly.
        return """<html><head><meta charset="utf-8"><style>table{border-collapse:collapse;width:100%;margin-bottom:16px}th,td{border:1px solid #444;padding:4px;text-align:left}</style></head><body>
<h1>${escape(viewModel.title.value)}</h1>
<h2>Aircraft</h2>
<table>${aircraft.joinToString("") { "<tr><th>${it.first}</th><td>${escape(it.second)}</td></tr>" }}</table>
<h2>Diagnosis</h2>
<table>${diagnostic.joinToString("") { "<tr><th>${it.first}</th><td>${escape(it.second)}</td></tr>" }}</table>
<table>
$rows
</table>
$notes
</body></html>"""
    }

    /**
     * Any failure of the XML writer is reported as a ReportBuilderException.
     */
    fun generateXMLReport(viewModel: IReportViewModel): String = try {
        val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
        // Creates the child, sets its text only when text is non-null (otherwise it stays empty),
        // appends it to the receiver and returns it, so calls can nest.
        fun Node.element(name: String, text: String? = null): Element =
            document.createElement(name).also { element -> text?.let { element.textContent = it }; appendChild(element) }

        // Appended to the document itself, this is the single root element.
        val report = document.element("report")
        report.element("title", viewModel.title.value)
        report.element("diagnosticDate", viewModel.diagnosticDate.value)
        val msn = viewModel.msn.value
        // Inside apply, element appends to aircraft rather than to report.
        report.element("aircraft").apply {
            element("registration", msn.planeRegistration)
            element("msn", msn.formattedMSN)
            element("model", msn.model)
            element("operator", msn.msnOperator)
            element("engine", msn.engine)
            element("version", msn.version)
            // Text content must be a String, so the rank is converted.
            element("rank", msn.rank.toString())
            element("standard", msn.std)
            element("weightVariant", msn.weightVariant)
        }
        report.element("srmRevision", viewModel.srmRevision.value)
        report.element("srm4mRevision", viewModel.srm4mRevision.value)
        report.element("srmTask", viewModel.srmTask.value)
        val diagnosis = report.element("diagnosis")
        // One item per content entry, in order. Unlike the HTML, the raw valid flag is written
        // without being inverted for Rows, and only when one exists.
        viewModel.content.value.forEach { item ->
            diagnosis.element("item", item.content.value).apply {
                setAttribute("type", item.type.value.name)
                item.valid?.let { setAttribute("valid", it.value.toString()) }
            }
        }
        val note = report.element("note")
        // A figure keeps only its uri and format attributes, since it has no text.
        viewModel.note.value.content.forEach {
            when (it) {
                is Note.ContentItem.TextItem -> note.element("text", it.text)
                is Note.ContentItem.FileReferenceItem -> note.element("fileReference", it.text).apply { setAttribute("uri", it.uri); setAttribute("format", it.format) }
                is Note.ContentItem.FigureItem -> note.element("figure").apply { setAttribute("uri", it.uri); setAttribute("format", it.format) }
                is Note.ContentItem.ErrorItem -> note.element("error", it.text)
            }
        }
        val writer = StringWriter()
        // INDENT puts each element on its own line. ENCODING names UTF-8 in the XML declaration.
        TransformerFactory.newInstance().newTransformer().apply {
            setOutputProperty(OutputKeys.ENCODING, "UTF-8")
            setOutputProperty(OutputKeys.INDENT, "yes")
        }.transform(DOMSource(document), StreamResult(writer))
        writer.toString()
    } catch (e: Exception) {
        // Only the message of the caught exception is carried over.
        throw ReportBuilderException("Unable to write the XML report: ${e.message}")
    }

    /**
     * A null becomes "". & is replaced first so that the entities made by the later replacements
     * are not escaped again: "a<b" gives "a&lt;b", not "a&amp;lt;b".
     */
    private fun escape(text: String?): String =
        (text ?: "").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}
