// Stand-in for the PDF viewer library's PDFView (a renderer, not served): a plain view that shows
// the name of the file it is given to load.
package com.github.barteksc.pdfviewer

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import java.io.File

class PDFView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun fromFile(file: File) = Configurator(file)

    inner class Configurator(private val file: File) {

        fun enableSwipe(enableSwipe: Boolean) = this

        fun load() {
            text = file.name
        }
    }
}
