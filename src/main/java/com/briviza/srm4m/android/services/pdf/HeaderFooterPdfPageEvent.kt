/*
 * Draws a header and footer on each page of an iText PDF as the page ends: a launcher image and a
 * title at the top, and a page counter and a date at the bottom. The image is copied from the app
 * assets into the cache directory when it is absent and reused after that.
 */
package com.briviza.srm4m.android.services.pdf

import timber.log.Timber
import android.content.Context
import com.itextpdf.text.Document
import com.itextpdf.text.Element
import com.itextpdf.text.Image
import com.itextpdf.text.Phrase
import com.itextpdf.text.pdf.ColumnText
import com.itextpdf.text.pdf.PdfPageEventHelper
import com.itextpdf.text.pdf.PdfWriter
import java.io.File
import java.io.FileOutputStream
import kotlin.io.copyTo
import kotlin.io.use

/**
 * The caller supplies the total page count because each counter is drawn as its page closes.
 */
class HeaderFooterPdfPageEvent(val context : Context, private val totalPageNumber : Int, private val diagnosticDate : String) : PdfPageEventHelper() {

    override fun onStartPage(writer: PdfWriter, document: Document?) {

    }

    fun getImageCacheFile( context: Context ) : File
    {
        val cacheFile = File( context.cacheDir, "ic_launcher.jpg" )

        if( !cacheFile.exists() )
        {
            FileOutputStream( cacheFile ).use { destinationStream ->
                context.assets.open( "ic_launcher.jpg" ).use {
                    it.copyTo( destinationStream )
                }
            }
        }

        return cacheFile
    }

    override fun onEndPage(writer: PdfWriter, document: Document) {

        // Image errors are logged and swallowed, so the text below is still drawn.
        try {
            val image = Image.getInstance(getImageCacheFile( context ).path)
            image.alignment = Image.LEFT
            // Positions are in points from the bottom-left corner; after scaling, the image spans
            // x 30 to 80 and y 775 to 825.
            image.setAbsolutePosition( 30f,775f )
            image.scaleAbsolute( 50f, 50f )
            writer.directContent.addImage( image, true )

        }catch( e : Throwable ) {
            Timber.d( e )
        }

        ColumnText.showTextAligned(writer.directContent, Element.ALIGN_CENTER, Phrase("SRM for Mechanics Damage Report - Demo version"), 300f, 800f, 0f)
        // On page 2 of 5 this shows "Page 2/5".
        ColumnText.showTextAligned(writer.directContent, Element.ALIGN_CENTER, Phrase("Page "+document.pageNumber+"/"+totalPageNumber+""), 550f, 800f, 0f)
        ColumnText.showTextAligned(writer.directContent, Element.ALIGN_LEFT, Phrase(diagnosticDate), 30f, 30f, 0f)
        ColumnText.showTextAligned(writer.directContent, Element.ALIGN_CENTER, Phrase("© EXAMPLE AEROSPACE S.A.S. ALL RIGHTS RESERVED"), 300f, 30f, 0f)
    }
}
