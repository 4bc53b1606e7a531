// Views of layout activity_synchronisation, in place of the Kotlin Android Extensions plugin, which no longer exists.
package kotlinx.android.synthetic.main.activity_synchronisation

import android.app.Activity
import android.support.v7.widget.RecyclerView
import com.briviza.srm4m.android.R

val Activity.packageAvailableRecyclerView: RecyclerView get() = findViewById(R.id.packageAvailableRecyclerView)
val Activity.packageUpdatedRecyclerView: RecyclerView get() = findViewById(R.id.packageUpdatedRecyclerView)
