/*
 * Goes from a decision tree note figure to the zoom screen and checks that marks are placed and
 * removed by taps made with the chosen radio tool. mark() checks a tool and sends one tap to
 * ZoomImageView. It then settles pending work and drawable states, so the mark lists can be read
 * straight after each call. The screen qualifiers fix the view size, and all tap coordinates are
 * derived from that size.
 */
package com.briviza.srm4m.android.app.zoom

import android.os.SystemClock
import android.view.MotionEvent
import android.widget.RadioButton
import android.widget.RadioGroup
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.clickNext
import com.briviza.srm4m.android.app.decisiontree.demoAircraft
import com.briviza.srm4m.android.app.decisiontree.diagnosis
import com.briviza.srm4m.android.app.decisiontree.idle
import com.briviza.srm4m.android.app.decisiontree.pick
import com.briviza.srm4m.android.saveScreen
import com.briviza.srm4m.core.Lokator
import com.caverock.androidsvg.SVGImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class ZoomActivityTest {
    @Before
    fun setUp() {
        Lokator.reset()
    }

    /**
     * Sends a down event and an up event at the same point, 50 ms apart and with one shared down
     * time, so the view receives a single tap with no movement.
     */
    private fun mark(zoom: ZoomActivity, button: Int, x: Float, y: Float) {
        zoom.findViewById<RadioButton>(button).performClick()
        val view = zoom.findViewById<ZoomImageView>(R.id.zoomView)
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        idle()
        // A tap unchecks the button; the host runs no button animation, so screens show its end state.
        zoom.findViewById<RadioGroup>(R.id.radio_group).jumpDrawablesToCurrentState()
    }

    @Test
    fun aNoteFigureOpensTheZoomScreenWhereMarksAreDrawnThenRemoved() {
        val diagnosis = diagnosis(demoAircraft("F-WWCA"))
        pick(diagnosis, "Fuselage skin panel")
        clickNext(diagnosis)
        val figure = diagnosis.findViewById<SVGImageView>(R.id.zoomView)
        assertNotNull(figure.drawable)
        saveScreen(diagnosis, "DecisionTree-NoteFigure")
        figure.performClick()
        // The zoom screen is built from the intent that the figure click started, so the test
        // reaches it the way a user does.
        val controller = Robolectric.buildActivity(ZoomActivity::class.java, shadowOf(diagnosis).nextStartedActivity).setup()
        idle()
        val zoom = controller.get()
        val view = zoom.findViewById<ZoomImageView>(R.id.zoomView)
        // A tap with the horizontal tool goes at the centre, and a tap with the vertical tool goes
        // halfway between the left edge and the centre, so each mark has its own x and y.
        val (middleX, middleY) = view.width / 2f to view.height / 2f
        mark(zoom, R.id.radio_horizontal, middleX, middleY)
        mark(zoom, R.id.radio_vertical, middleX / 2, middleY)
        assertEquals(listOf(1, 1), listOf(view.marksHorizontal.size, view.marksVertical.size))
        saveScreen(zoom, "ZoomActivity")
        // A remove tap at the left edge, 2 px below the horizontal mark, takes only that mark. The
        // test therefore relies on removal accepting a small offset and matching on y alone.
        mark(zoom, R.id.radio_remove, 0f, middleY + 2)
        assertEquals(listOf(0, 1), listOf(view.marksHorizontal.size, view.marksVertical.size))
        // In the same way, a tap 2 px right of the vertical mark, at the top edge, removes the
        // vertical mark.
        mark(zoom, R.id.radio_remove, middleX / 2 + 2, 0f)
        assertEquals(listOf(0, 0), listOf(view.marksHorizontal.size, view.marksVertical.size))
        saveScreen(zoom, "ZoomActivity-removed")
        // Leaving the screen and coming back keeps the tool chosen.
        zoom.findViewById<RadioButton>(R.id.radio_horizontal).performClick()
        // After a full pause, stop, restart and resume, the view must be back in Drawing mode with
        // the horizontal tool that was picked just before.
        controller.pause().stop().restart().resume()
        assertEquals(ZoomImageView.Mode.Drawing to true, view.mode to view.isHorizontal)
    }
}
