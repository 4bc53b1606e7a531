// Stand-in for iText 5's com.itextpdf.text.pdf names the PDF report uses: OpenPDF
// (com.lowagie.text.pdf) has the same members and does the work.
package com.itextpdf.text.pdf

typealias ColumnText = com.lowagie.text.pdf.ColumnText
typealias PdfContentByte = com.lowagie.text.pdf.PdfContentByte
typealias PdfPageEventHelper = com.lowagie.text.pdf.PdfPageEventHelper
typealias PdfReader = com.lowagie.text.pdf.PdfReader
typealias PdfWriter = com.lowagie.text.pdf.PdfWriter
