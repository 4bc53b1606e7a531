/*
 * Shows a bottom sheet where the user picks where to share a proposition, saving to files and/or
 * sending by email, and reports the outcome on the top-level bottomSheetResponse subject. The
 * layout is inflated under the Airbus_Light theme. onStart ticks both boxes and wires the
 * listeners. OK emits a validate response carrying the ticked destinations. Any dismissal of the
 * dialog emits a dismiss response.
 */
package com.briviza.srm4m.android.app.decisiontree.fragments

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import com.briviza.srm4m.android.R
import io.reactivex.subjects.BehaviorSubject

class BottomSharePropositionFragment() : BottomSheetDialogFragment(){
    enum class BottomSheetState { validate, dismiss }

    enum class BottomSheetSharingDestination { toDocument, toEmail }

    /**
     * For a dismiss response, destinations stays null; a validate response carries the list built
     * by getDestinations.
     */
    inner class BottomSheetResponse(val sheetState: BottomSheetState, val destinations: List<BottomSheetSharingDestination>? = null)

    val BOTTOM_SHEET_TAG = "bottom_sheet_tag"

    private fun getDestinations(): List<BottomSheetSharingDestination>{
        val destinations = mutableListOf<BottomSheetSharingDestination>()
        if (view!!.findViewById<CheckBox>(R.id.save_in_files).isChecked){
            destinations.add(BottomSheetSharingDestination.toDocument)
        }
        if (view!!.findViewById<CheckBox>(R.id.share_by_email).isChecked){
            destinations.add(BottomSheetSharingDestination.toEmail)
        }
        return destinations.toList()
    }

    /**
     * Keeps exactly one of the two buttons visible: OK while at least one box is ticked, Cancel
     * once both are unticked.
     */
    private fun updateButton() {
        if (view!!.findViewById<CheckBox>(R.id.save_in_files).isChecked || view!!.findViewById<CheckBox>(R.id.share_by_email).isChecked){
            view!!.findViewById<Button>(R.id.btn_cancel).visibility = View.GONE
            view!!.findViewById<Button>(R.id.btn_ok).visibility = View.VISIBLE
        }
        else{
            view!!.findViewById<Button>(R.id.btn_cancel).visibility = View.VISIBLE
            view!!.findViewById<Button>(R.id.btn_ok).visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The cloned inflater applies the theme to this layout whatever the host's theme is.
        val clonedInflater = inflater.cloneInContext(ContextThemeWrapper(getContext(), R.style.Airbus_Light))
        return clonedInflater.inflate(R.layout.fragment_bottom_share_proposition,container, false);
    }

    override fun onStart() {
        super.onStart()
        // The boxes are ticked before the change listeners are attached, so updateButton does not
        // run here and the starting button visibility comes from the layout.
        view!!.findViewById<CheckBox>(R.id.save_in_files).isChecked = true
        view!!.findViewById<CheckBox>(R.id.share_by_email).isChecked = true
        view!!.findViewById<Button>(R.id.btn_ok).setOnClickListener {
            bottomSheetResponse.onNext(BottomSheetResponse(BottomSheetState.validate, getDestinations()))
            dismiss()
        }
        // This listener is set on the dialog itself, so a swipe, an outside tap or a call to
        // dismiss() all end up sending a dismiss response.
        dialog!!.setOnDismissListener {
            bottomSheetResponse.onNext(BottomSheetResponse(BottomSheetState.dismiss))
            dismiss()
        }
        view!!.findViewById<CheckBox>(R.id.save_in_files).setOnCheckedChangeListener { _, _ -> updateButton() }
        view!!.findViewById<CheckBox>(R.id.share_by_email).setOnCheckedChangeListener { _, _ -> updateButton() }
        // Cancel sends nothing itself; the dialog's dismiss listener emits the dismiss response.
        view!!.findViewById<Button>(R.id.btn_cancel).setOnClickListener {
            dismiss()
        }
    }
}

/**
 * Top-level BehaviorSubject shared by all instances; a new subscriber first receives the most
 * recent response.
 */
val bottomSheetResponse : BehaviorSubject<BottomSharePropositionFragment.BottomSheetResponse> = BehaviorSubject.create()
