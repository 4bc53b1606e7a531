/*
 * Drives the unit-selection screen under Robolectric and follows the chosen distance unit through
 * the search screen into the decision tree's launch intent. The first test picks each unit in turn
 * on one screen and checks that the same MeasurementUnit value travels as the "unit" extra on both
 * hops. The second test recreates the screen and checks that only the live instance answers Next.
 * Each test first resets Lokator, so it starts without services left from an earlier test.
 */
package com.briviza.srm4m.android.app.unitscreen

import android.widget.Button
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.DecisionTreeActivity
import com.briviza.srm4m.android.app.search.SearchActivity
import com.briviza.srm4m.android.app.search.nextButton
import com.briviza.srm4m.android.app.search.openUnitScreen
import com.briviza.srm4m.android.app.search.searchByRegistration
import com.briviza.srm4m.android.app.search.tap
import com.briviza.srm4m.android.launch
import com.briviza.srm4m.android.next
import com.briviza.srm4m.android.saveScreen
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.MeasurementUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UnitActivityTest {
    @Before
    fun setUp() {
        Lokator.reset()
    }

    @Test
    fun theChosenUnitReachesTheSearchAndTheDecisionTree() {
        val unit = openUnitScreen()
        val nextButton = unit.findViewById<Button>(R.id.next_button)
        saveScreen(unit, "UnitActivity")
        // Next starts disabled because no unit is chosen when the screen opens.
        assertFalse(nextButton.isEnabled)
        // Millimetres are tried first and then inches on the same screen instance, so the second
        // pass also checks that a new choice replaces the earlier one.
        for ((field, chosen) in listOf(R.id.mm_field to MeasurementUnit.Distance.Millimeters, R.id.inch_field to MeasurementUnit.Distance.Inches)) {
            tap(unit.findViewById(field))
            saveScreen(unit, "UnitActivity-$chosen")
            assertTrue(nextButton.isEnabled)
            tap(nextButton)
            // The cast fails the test if the screen started by Next is not a SearchActivity.
            val search = next(unit) as SearchActivity
            assertEquals(chosen, search.intent.getSerializableExtra("unit"))
            search.searchByRegistration("f-wwca")
            tap(search.nextButton())
            // The decision tree is only read back as the started intent and is never launched, so
            // its activity does not run here.
            val decisionTree = shadowOf(search).nextStartedActivity
            assertEquals(DecisionTreeActivity::class.java.name, decisionTree.component!!.className)
            assertEquals(chosen, decisionTree.getSerializableExtra("unit"))
            // Back on the search screen returns to the unit screen.
            tap(search.findViewById(R.id.back_button))
            // isFinishing shows that the search screen closed itself, which leaves the unit screen
            // ready for the next pass of the loop.
            assertTrue(search.isFinishing)
        }
    }

    @Test
    fun aRecreatedScreenAloneAnswersNext() {
        // The disclaimer screen's start button is what opens the unit screen.
        val disclaimer = next(launch())!!
        tap(disclaimer.findViewById(R.id.start_button))
        // The unit screen is built through a controller here, not through the shared helper,
        // because only the controller allows recreate() below.
        val controller = Robolectric.buildActivity(UnitActivity::class.java, shadowOf(disclaimer).nextStartedActivity).setup()
        val first = controller.get()
        tap(first.findViewById(R.id.mm_field))
        // Turning the device: Android recreates the screen and keeps its view model.
        val unit = controller.recreate().get()
        // Next is tapped on the recreated screen while the millimetre choice is held only by the
        // kept view model. The old instance must not answer it.
        tap(unit.findViewById(R.id.next_button))
        assertNull(shadowOf(first).nextStartedActivity)
        tap(unit.findViewById(R.id.inch_field))
        tap(unit.findViewById(R.id.next_button))
        // The latest choice wins: inches replaces millimetres in the extra handed to the search
        // screen.
        assertEquals(MeasurementUnit.Distance.Inches, (next(unit) as SearchActivity).intent.getSerializableExtra("unit"))
    }
}
