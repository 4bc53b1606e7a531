// Views of layout activity_help, in place of the Kotlin Android Extensions plugin, which no longer exists.
package kotlinx.android.synthetic.main.activity_help

import android.app.Activity
import com.briviza.srm4m.android.R
import com.github.barteksc.pdfviewer.PDFView

val Activity.pdf_view: PDFView get() = findViewById(R.id.pdf_view)
