// Stand-in for iText 5's com.itextpdf.text names the PDF report uses: OpenPDF (com.lowagie.text)
// has the same members and does the work.
package com.itextpdf.text

typealias Document = com.lowagie.text.Document
typealias Element = com.lowagie.text.Element
typealias Image = com.lowagie.text.Image
typealias Phrase = com.lowagie.text.Phrase
