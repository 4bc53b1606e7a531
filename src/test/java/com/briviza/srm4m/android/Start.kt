// The README's start command: runs the app from its launcher activity, follows the activities it
// starts by itself and saves each screen under target/screens. Not a test (the name keeps it out
// of the test run).
package com.briviza.srm4m.android

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        var activity = launch()
        while (true) {
            println("screen: " + saveScreen(activity, activity.javaClass.simpleName))
            activity = next(activity) ?: break
        }
    }
}
