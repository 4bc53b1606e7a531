/*
 * Shows a choice between inches and millimetres and passes the chosen unit on to the search
 * screen. On creation it binds the layout to a UnitViewModel obtained from Koin and preselects any
 * unit passed in the intent extra. It then subscribes to the view model's inch, mm and next
 * subjects. The two unit subjects update the view model's selection flags, the highlight and
 * currentUnit, and next forwards currentUnit under the same extra key. The subscriptions live in
 * disposeBag until the screen is destroyed.
 */
package com.briviza.srm4m.android.app.unitscreen

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.TextView

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.search.SearchActivity
import com.briviza.srm4m.android.databinding.ActivityUnitBinding
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.external.services.ILogger
import com.google.firebase.analytics.FirebaseAnalytics

import io.reactivex.disposables.CompositeDisposable

import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

class UnitActivity : AppCompatActivity() {
    companion object {
        /**
         * Extra key used both to read the incoming unit and to pass the chosen one to
         * SearchActivity.
         */
        const val INTENT_PARAM_UNIT = "unit"
    }

    /**
     * Each unit TextView is mapped to itself; updateChoice resets the background of every entry
     * whose key is not the selected view.
     */
    private lateinit var buttonsUnit: MutableMap<TextView, TextView>
    /**
     * Stays uninitialised until a unit arrives in the intent or a unit button fires; the next
     * handler checks this before navigating.
     */
    private lateinit var currentUnit: MeasurementUnit.Distance
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    private val logger: ILogger by inject()

    private val viewModel: UnitViewModel by viewModel()

    private val disposeBag = CompositeDisposable()

    /**
     * Highlights the given view with a flat colour and restores the border drawable on the other
     * entries, so only one unit looks selected; for example, choosing mm_field leaves inch_field
     * with the border.
     */
    private fun updateChoice(view: TextView) {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.clearBlue))
        buttonsUnit.filter { entry ->
            entry.key != view
        }.map { entry ->
            entry.value.background = entry.value.context.getDrawable(R.drawable.unit_item_border)
        }
    }

    fun onBackPressed(view: View) {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Firebase Analytics
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // region Data binding
        val binding = DataBindingUtil.setContentView<ActivityUnitBinding>(this, R.layout.activity_unit)
        binding.viewModel = this.viewModel
        // endregion

        this.buttonsUnit = mutableMapOf(
            findViewById<TextView>(R.id.inch_field) to findViewById(R.id.inch_field),
            findViewById<TextView>(R.id.mm_field) to findViewById(R.id.mm_field)
        )

        // region Check if we have a parameter
        if (this.intent.getSerializableExtra(INTENT_PARAM_UNIT) != null) {
            this.currentUnit = (intent.getSerializableExtra(INTENT_PARAM_UNIT) as MeasurementUnit.Distance)

            // This text is kept only if the passed unit matches neither branch below, and then no
            // button is highlighted.
            var text = "Any unit selected"

            when (this.currentUnit) {
                MeasurementUnit.Distance.Millimeters -> {
                    this.viewModel.isInchSelected.value = false
                    this.viewModel.isMmSelected.value = true
                    val selectedView: TextView = findViewById(R.id.mm_field)
                    this.updateChoice(selectedView)

                    text = "[DECISION] current unit:${this.currentUnit}"
                }
                MeasurementUnit.Distance.Inches -> {
                    this.viewModel.isInchSelected.value = true
                    this.viewModel.isMmSelected.value = false
                    val selectedView: TextView = findViewById(R.id.inch_field)
                    this.updateChoice(selectedView)

                    text = "[DECISION] current unit:${this.currentUnit}"
                }
            }


            this.logger.d(text)
        }
        // endregion

        // region Subscribe to user actions
        this.disposeBag.add(this.viewModel.inchButton.subscribe {
            this.viewModel.isInchSelected.value = true
            this.viewModel.isMmSelected.value = false
            val selectedView: TextView = findViewById(R.id.inch_field)
            this.updateChoice(selectedView)

            this.currentUnit = MeasurementUnit.Distance.Inches

            this.logger.d("[DECISION] current unit:${this.currentUnit}")
        })

        this.disposeBag.add(this.viewModel.mmButton.subscribe {
            this.viewModel.isInchSelected.value = false
            this.viewModel.isMmSelected.value = true
            val selectedView: TextView = findViewById(R.id.mm_field)
            this.updateChoice(selectedView)

            this.currentUnit = MeasurementUnit.Distance.Millimeters

            this.logger.d("[DECISION] current unit:${this.currentUnit}")
        })

        this.disposeBag.add(this.viewModel.nextButton.subscribe {
            // A tap on next before any unit is known does nothing.
            if (this::currentUnit.isInitialized) {
                this.logger.d("[NAVIGATION] User make next with the choosen unit : ${this.currentUnit}")

                val intent = Intent(this, SearchActivity::class.java)
                // The unit travels as a Serializable extra, matching how it is read above.
                intent.putExtra(INTENT_PARAM_UNIT, this.currentUnit)
                this.startActivity(intent)
            }
        })
        // endregion
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives a recreated screen: this screen stops following it.
        this.disposeBag.clear()
    }
}
