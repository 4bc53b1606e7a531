// Drives the diagnosis screens as a user does: each action is followed by the main looper's
// queue, where the engine's steps reach the activity.
package com.briviza.srm4m.android.app.decisiontree

import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.launch
import com.briviza.srm4m.android.models.SerializableMSN
import com.briviza.srm4m.android.models.toSerializableMSN
import com.briviza.srm4m.android.services.TimberLoggerAdapter
import com.briviza.srm4m.android.start
import com.briviza.srm4m.core.external.MSNResolver
import com.briviza.srm4m.core.external.currentPackages
import com.briviza.srm4m.core.external.fileProvider
import com.briviza.srm4m.core.external.models.MeasurementUnit
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** The demo aircraft found as the search screen finds it, once the app has installed its package. */
fun demoAircraft(registration: String): SerializableMSN {
    shadowOf(launch()).clearNextStartedActivities()
    val found = MSNResolver(TimberLoggerAdapter(), fileProvider()).search(registration, currentPackages())
    return (found as MSNResolver.SearchResult.Success).msn.toSerializableMSN()
}

/** The intent the search screen's Next sends. */
fun diagnosisIntent(msn: SerializableMSN, unit: MeasurementUnit.Distance = MeasurementUnit.Distance.Millimeters): Intent =
    Intent(RuntimeEnvironment.getApplication(), DecisionTreeActivity::class.java).putExtra("msn", msn).putExtra("unit", unit)

/** Starts the diagnosis with the intent the search screen's Next sends. */
fun diagnosis(msn: SerializableMSN, unit: MeasurementUnit.Distance = MeasurementUnit.Distance.Millimeters) =
    start(diagnosisIntent(msn, unit)) as DecisionTreeActivity

/** The texts shown under [view], in order. */
fun texts(view: View): List<String> = when {
    !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun rows(activity: DecisionTreeActivity, list: Int): List<View> = activity.findViewById<RecyclerView>(list).let { r -> (0 until r.childCount).map { r.getChildAt(it) } }

fun pick(activity: DecisionTreeActivity, value: String) {
    rows(activity, R.id.listInputRecyclerView).first { texts(it) == listOf(value) }.performClick()
    idle()
}

fun type(activity: DecisionTreeActivity, vararg values: String) {
    rows(activity, R.id.textInputRecyclerView).zip(values).forEach { (row, value) -> row.findViewById<EditText>(R.id.textInput).setText(value) }
    idle()
}

fun button(activity: DecisionTreeActivity, id: Int): Button = activity.findViewById(id)

fun clickNext(activity: DecisionTreeActivity) {
    button(activity, R.id.next_button).performClick()
    idle()
}

fun clickBack(activity: DecisionTreeActivity) {
    button(activity, R.id.back_button).performClick()
    idle()
}

fun question(activity: DecisionTreeActivity): String = activity.findViewById<TextView>(R.id.question).text.toString()
