// Stand-in for the PDF viewer library's FileUtils (not served): copy really copies.
package com.github.barteksc.pdfviewer.util

import java.io.File
import java.io.InputStream

object FileUtils {

    /** Writes the whole stream into output, then closes the stream. */
    @JvmStatic
    fun copy(inputStream: InputStream, output: File) {
        inputStream.use { input -> output.outputStream().use { input.copyTo(it) } }
    }
}
