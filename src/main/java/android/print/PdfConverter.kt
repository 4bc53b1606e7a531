package android.print

import android.content.Context
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.webkit.WebView
import android.webkit.WebViewClient
import java.io.File
import java.io.IOException

/**
 * Turns an HTML page into a PDF file: a WebView lays the page out and its print adapter writes
 * the pages. It lives in android.print because the print callbacks can be built only from there.
 */
class PdfConverter private constructor() {

    companion object {
        private var instance: PdfConverter? = null

        fun getInstance(): PdfConverter = instance ?: PdfConverter().also { instance = it }
    }

    /**
     * The WebView at work, held so that it is not collected before the page is written.
     */
    private var webView: WebView? = null

    /**
     * Writes [html] as an A4 PDF to [out], then calls [done] with [out], or with null on failure.
     * Call it on the main thread.
     */
    fun convert(ctx: Context, html: String, out: File, done: (File?) -> Unit) {
        val webView = WebView(ctx)
        this.webView = webView
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                printToFile(view.createPrintDocumentAdapter(out.name), out, done)
            }
        }
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
    }

    private fun printToFile(adapter: PrintDocumentAdapter, out: File, done: (File?) -> Unit) {
        val attributes = PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()
        adapter.onLayout(null, attributes, null, object : PrintDocumentAdapter.LayoutResultCallback() {
            override fun onLayoutFinished(info: PrintDocumentInfo, changed: Boolean) {
                val descriptor = try {
                    ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_CREATE or
                            ParcelFileDescriptor.MODE_TRUNCATE or ParcelFileDescriptor.MODE_READ_WRITE)
                } catch (e: IOException) {
                    return done(null)
                }
                adapter.onWrite(arrayOf(PageRange.ALL_PAGES), descriptor, CancellationSignal(),
                        object : PrintDocumentAdapter.WriteResultCallback() {
                            override fun onWriteFinished(pages: Array<PageRange>) {
                                descriptor.close()
                                done(out)
                            }

                            override fun onWriteFailed(error: CharSequence?) {
                                descriptor.close()
                                done(null)
                            }
                        })
            }

            override fun onLayoutFailed(error: CharSequence?) {
                done(null)
            }
        }, null)
    }
}
