/*
 * Declares report building from one ReportObject: a PDF handed back through a callback, an XML
 * file returned directly, and a save that yields a list of files.
 */
package com.briviza.srm4m.android.services

import com.briviza.srm4m.core.external.viewmodels.IReportViewModel
import java.io.File
import java.io.IOException

interface IReportBuilderHelper {
    fun createPDFReport(reportObject: ReportObject, completion: (File) -> Unit)
    @Throws(IOException::class)
    fun createXMLReport(reportObject: ReportObject): File
    @Throws(IOException::class)
    fun saveReport(reportObject: ReportObject, completion: (reportFiles: ArrayList<File>) -> Unit)
    /**
     * Bundles the inputs that all three report methods take.
     */
    data class ReportObject(
        val msnProperties: List<Pair<String, String>>,
        val reportViewModel: IReportViewModel,
        val diagnosticValue: List<Pair<String, String>>
    )
}
