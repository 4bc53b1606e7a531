package com.briviza.srm4m.android.app.decisiontree.fragments

import com.briviza.srm4m.android.services.IReportBuilderHelper
import io.reactivex.subjects.PublishSubject

/**
 * Unlike bottomSheetResponse, this keeps no last value, so only current subscribers receive each
 * report.
 */
val onReportDisplayed : PublishSubject<IReportBuilderHelper.ReportObject> = PublishSubject.create()
