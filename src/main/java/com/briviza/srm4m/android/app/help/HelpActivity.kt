/*
 * Shows a PDF whose file name arrives as a serializable intent extra, reading it from the app's
 * private files directory with swiping enabled. On creation it also obtains the Firebase Analytics
 * instance.
 */
package com.briviza.srm4m.android.app.help

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

import com.briviza.srm4m.android.R
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.android.synthetic.main.activity_help.*

import java.io.File

class HelpActivity  : AppCompatActivity() {

    /**
     * Initialization of firebase Analytics
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    fun onBackPressed(view: View) {
        super.onBackPressed()
    }

    companion object {
        const val PDF_URI_INTENT = "pdfUri"
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        // Obtain the FirebaseAnalytics instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        val pdfUri = intent.getSerializableExtra(PDF_URI_INTENT)
        val pdfString = pdfUri.toString()
        if (pdfString.isNotEmpty()) {
            // The extra is resolved relative to filesDir, so a value of "guide.pdf" opens
            // filesDir/guide.pdf.
            pdf_view.fromFile(File(filesDir, pdfString)).enableSwipe(true).load()
        }
    }

}
