/*
 * Thin facade that passes a report view model to one internal report builder and returns its
 * output as strings: a report file name, HTML content meant for PDF output, or XML content.
 */
package com.briviza.srm4m.core.external

import com.briviza.srm4m.core.external.viewmodels.IReportViewModel
import com.briviza.srm4m.core.internal.ReportBuilderInternal

class ReportBuilder() {
    private val reportBuilder = ReportBuilderInternal()

    fun getFileName(viewModel: IReportViewModel): String {
        return this.reportBuilder.getReportFileName(viewModel)
    }

    fun getHTMLContentForPDF(viewModel: IReportViewModel): String {
        return this.reportBuilder.getHTMLContentForPDF(viewModel)
    }

    fun getXMLContent(viewModel: IReportViewModel): String {
        return this.reportBuilder.generateXMLReport(viewModel)
    }
}
