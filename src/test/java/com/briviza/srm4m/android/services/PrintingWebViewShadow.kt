// Stands in for the host's print engine, which Robolectric's WebView lacks (it lays nothing out
// and prints nothing): the page load ends at once, and the print adapter that PdfConverter drives
// writes the loaded HTML as an A4 PDF with OpenPDF's HTML worker.
package com.briviza.srm4m.android.services

import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.webkit.WebView
import com.lowagie.text.Document
import com.lowagie.text.PageSize
import com.lowagie.text.html.simpleparser.HTMLWorker
import com.lowagie.text.pdf.PdfWriter
import java.io.ByteArrayOutputStream
import java.io.FileOutputStream
import java.io.StringReader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView

@Implements(WebView::class)
class PrintingWebViewShadow : ShadowWebView() {
    @Implementation
    override fun loadDataWithBaseURL(baseUrl: String?, data: String?, mimeType: String?, encoding: String?, historyUrl: String?) {
        performSuccessfulPageLoadClientCallbacks()
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }

    @Implementation
    fun createPrintDocumentAdapter(name: String): PrintDocumentAdapter = object : PrintDocumentAdapter() {
        override fun onLayout(old: PrintAttributes?, new: PrintAttributes, cancel: CancellationSignal?, callback: LayoutResultCallback, extras: Bundle?) =
            callback.onLayoutFinished(PrintDocumentInfo.Builder(name).build(), true)

        override fun onWrite(pages: Array<PageRange>, out: ParcelFileDescriptor, cancel: CancellationSignal, callback: WriteResultCallback) {
            val pdf = ByteArrayOutputStream()
            // Room is left at the top and the bottom for the header and the footer stamped later.
            val document = Document(PageSize.A4, 36f, 36f, 100f, 60f)
            PdfWriter.getInstance(document, pdf)
            document.open()
            val body = lastLoadDataWithBaseURL.data.replace(Regex("<head>.*</head>", RegexOption.DOT_MATCHES_ALL), "")
            HTMLWorker.parseToList(StringReader(body), null).forEach { document.add(it) }
            document.close()
            FileOutputStream(out.fileDescriptor).write(pdf.toByteArray())
            callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))
        }
    }
}
