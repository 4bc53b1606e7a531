/*
 * Builds the diagnostic report screen bound to a ReportViewModel. When the view is created, it
 * stamps the current date into the view model. It then fills two RecyclerViews with label/value
 * pairs, one for the aircraft's MSN details and one for the diagnostic details. The same lists and
 * the view model are published on onReportDisplayed.
 */
package com.briviza.srm4m.android.app.decisiontree.fragments

import android.databinding.DataBindingUtil
import android.graphics.Paint
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.adapters.SearchResultAdapter
import com.briviza.srm4m.android.databinding.FragmentReportBinding
import com.briviza.srm4m.android.models.toSerializableMSN
import com.briviza.srm4m.android.services.IReportBuilderHelper
import com.briviza.srm4m.android.utils.DateManagement
import com.briviza.srm4m.android.utils.KeyboardManagement
import com.briviza.srm4m.core.internal.viewmodels.ReportViewModel
import io.reactivex.subjects.PublishSubject
import org.koin.standalone.KoinComponent

internal class ReportFragment() : DecisionTreeFragment<ReportViewModel>(), KoinComponent {

    override lateinit var viewModel: ReportViewModel
    /**
     * Placeholders holding one empty pair; onViewCreated replaces them with adapters built from
     * real data.
     */
    private var reportDiagnosticAdapter = SearchResultAdapter(listOf("" to ""))
    private var reportMsnAdapter = SearchResultAdapter(listOf("" to ""))

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<FragmentReportBinding>(inflater, R.layout.fragment_report, container, false)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Tapping the report's frame closes the soft keyboard.
        view!!.findViewById<ConstraintLayout>(R.id.frame_report).setOnClickListener {
            KeyboardManagement().closeKeyboard(activity)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The underline flag is added to the title's other paint flags.
        view!!.findViewById<TextView>(R.id.title_report).let { it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG }

        // Each RecyclerView gets a vertical LinearLayoutManager before its adapter is set below.
        view.findViewById<RecyclerView>(R.id.msnReportRecyclerView).layoutManager = LinearLayoutManager(context)
        view.findViewById<RecyclerView>(R.id.diagnosticReportRecyclerView).layoutManager = LinearLayoutManager(context)

        // Throws if msn holds null. The view model must carry an MSN
        // before this view is created.
        val msn = viewModel.msn.value.toSerializableMSN()

        // The date must be written here, before listDiagnostic reads diagnosticDate.value, so that
        // the report shows today's date.
        viewModel.diagnosticDate.value = DateManagement().getCurrentDate()

        // The pairs are a string resource label and an MSN field; their order is the row order
        // shown on screen.
        val listMsn = listOf(
                resources.getString(R.string.flagRegistrationNumber) to msn.registration,
                resources.getString(R.string.registrationMsn) to msn.formattedMSN,
                resources.getString(R.string.flagRegistrationModel) to msn.model,
                resources.getString(R.string.registrationOperator) to msn.operator)

        reportMsnAdapter = SearchResultAdapter(listMsn)
        view.findViewById<RecyclerView>(R.id.msnReportRecyclerView).adapter = reportMsnAdapter

        // Reads the current values of the view model fields into the list, so later changes to
        // those fields do not update it.
        val listDiagnostic = listOf(
                resources.getString(R.string.flagDiagnosticDate) to viewModel.diagnosticDate.value,
                resources.getString(R.string.flagSrmrevision) to viewModel.srmRevision.value,
                resources.getString(R.string.flagSrm4mrevision) to viewModel.srm4mRevision.value,
                resources.getString(R.string.flagSrmTask) to viewModel.srmTask.value)

        reportDiagnosticAdapter = SearchResultAdapter(listDiagnostic)
        view.findViewById<RecyclerView>(R.id.diagnosticReportRecyclerView).adapter = reportDiagnosticAdapter
        // A PublishSubject delivers the report only to subscribers already attached; one that
        // subscribes later misses it.
        onReportDisplayed.onNext(IReportBuilderHelper.ReportObject(listMsn,viewModel, listDiagnostic))
    }

}

/**
 * Top-level subject, emitted again each time a report view is created.
 */
val onReportDisplayed : PublishSubject<IReportBuilderHelper.ReportObject> = PublishSubject.create()
