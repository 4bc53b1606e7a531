/*
 * Hosts the search screen: a data-bound layout whose view model is shared with the tab fragments,
 * and a pager of search tabs. Switching tab resets the shared search state. The Next action
 * forwards the found MSN and the launching distance unit to the decision tree screen. Reactive
 * subscriptions are made in onStart and cleared in onStop, so they exist only while the activity
 * is visible.
 */
package com.briviza.srm4m.android.app.search

import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Toast
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.DecisionTreeActivity
import com.briviza.srm4m.android.app.search.adapter.SearchPagerAdapter
import com.briviza.srm4m.android.databinding.ActivitySearchBinding
import com.briviza.srm4m.android.utils.KeyboardManagement
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.disposables.CompositeDisposable
import org.koin.android.viewmodel.ext.android.viewModel

class SearchActivity : AppCompatActivity() {
    private val searchViewModel : SearchViewModel by viewModel()
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private val disposables = CompositeDisposable()

    /**
     * The View parameter fits the signature of a click handler; it is ignored, and the call
     * behaves like the back key.
     */
    fun onBackPressedRegistration(view: View) {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivitySearchBinding>(this, R.layout.activity_search)
            .also { it.viewModel = searchViewModel }
        findViewById<ViewPager>(R.id.pager).adapter = SearchPagerAdapter(this, supportFragmentManager)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    companion object{
        /**
         * Key for the MeasurementUnit.Distance this activity expects in its launching intent and
         * passes on unchanged.
         */
        const val INTENT_PARAM_UNIT = "unit"
    }

    override fun onStart() {
        super.onStart()
        findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int){}
            override fun onPageScrolled(pos: Int, posOffset: Float, posOffsetPixels: Int){}

            override fun onPageSelected(pos: Int) {
                searchViewModel.curentFragment.value = SearchPagerAdapter.TABS[pos]
                searchViewModel.searchMade.value = false
                searchViewModel.error.value = ""
                searchViewModel.immatSearchQuery.value = ""
                searchViewModel.msnSearchQuery.value = ""
                // Selects the last spinner entry: with four entries the value becomes 3, and an
                // empty list gives -1.
                searchViewModel.programValue.value = searchViewModel.programSpinnerAdapter.value.data.size - 1
            }
        })


        disposables.add(searchViewModel.closeKeyboardNotification.subscribe {
            KeyboardManagement().closeKeyboard(this)
        })

        disposables.add(searchViewModel.nextButton.subscribe {
            if (searchViewModel.msn.value != null) {
                // This must come before the local intent declared next, because until then intent
                // names the activity's launching intent. The cast throws if the extra is absent or
                // is not a Distance.
                val unit = intent.getSerializableExtra(INTENT_PARAM_UNIT) as MeasurementUnit.Distance
                val intent = Intent(this, DecisionTreeActivity::class.java)
                intent.putExtra(DecisionTreeActivity.INTENT_PARAM_MSN, searchViewModel.msn.value)
                intent.putExtra(INTENT_PARAM_UNIT, unit)
                startActivity(intent)
                // Marks the search as consumed, so the shared state no longer reports a completed
                // search.
                searchViewModel.searchMade.value = false
            } else
                Toast.makeText(this, "Please, make a successful search  before next step", Toast.LENGTH_LONG).show()
        })
    }

    override fun onStop() {
        super.onStop()
        // clear disposes the subscriptions but keeps the container usable, so the next onStart can
        // add new ones.
        disposables.clear()
    }


}
