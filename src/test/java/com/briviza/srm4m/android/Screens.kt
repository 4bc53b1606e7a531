// Test helpers that drive the app's screens under Robolectric as the Android host does, and save
// what a screen shows as a PNG under target/screens (needs @GraphicsMode(NATIVE) on the test).
package com.briviza.srm4m.android

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.briviza.srm4m.android.app.splashscreen.SplashScreenActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Starts the launcher activity as the home screen does; the host has granted the storage permission. */
fun launch(): Activity {
    val application = RuntimeEnvironment.getApplication()
    shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    return start(Intent(application, SplashScreenActivity::class.java))
}

/** Creates, starts and shows the activity that the intent names, then runs what it posted. */
@Suppress("UNCHECKED_CAST")
fun start(intent: Intent): Activity {
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
}

/** Starts the activity that [activity] asked for last; null when it asked for none. */
fun next(activity: Activity): Activity? = shadowOf(activity).nextStartedActivity?.let { start(it) }

/** Draws the activity's window into target/screens/<name>.png. */
fun saveScreen(activity: Activity, name: String): File {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return File("target/screens", "$name.png").apply {
        parentFile!!.mkdirs()
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
