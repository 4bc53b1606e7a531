/*
 * Checks that a note's file reference on a diagnosis step opens HelpActivity on the referenced
 * PDF. The PDF is read from the package files in the app's files folder, and the help screen is
 * saved as an image.
 */
package com.briviza.srm4m.android.app.help

import android.widget.ImageView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.clickNext
import com.briviza.srm4m.android.app.decisiontree.demoAircraft
import com.briviza.srm4m.android.app.decisiontree.diagnosis
import com.briviza.srm4m.android.app.decisiontree.pick
import com.briviza.srm4m.android.next
import com.briviza.srm4m.android.saveScreen
import com.briviza.srm4m.core.Lokator
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class HelpActivityTest {
    @Before
    fun setUp() {
        // Lokator is reset so that each test starts its own diagnosis.
        Lokator.reset()
    }

    @Test
    fun aNotePdfReferenceOpensTheHelpScreenOnThatPdf() {
        val diagnosis = diagnosis(demoAircraft("F-WWCA"))
        pick(diagnosis, "Fuselage skin panel")
        clickNext(diagnosis)
        // The fuselage step's note shows a figure linked to a file; tapping it opens the help
        // screen.
        diagnosis.findViewById<ImageView>(R.id.noteFileFigure).performClick()
        val help = next(diagnosis) as HelpActivity
        // The intent carries a path relative to filesDir, not a full path.
        val pdf = help.intent.getStringExtra("pdfUri")
        assertEquals("a330demoa330neo/FileRef/skin_inspection.pdf", pdf)
        // The file must exist there and start with the PDF header.
        assertTrue(File(help.filesDir, pdf!!).readText().startsWith("%PDF"))
        // The viewer's text is checked to be the file's name.
        assertEquals("skin_inspection.pdf", help.findViewById<PDFView>(R.id.pdf_view).text)
        saveScreen(help, "HelpActivity")
    }
}
