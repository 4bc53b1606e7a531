/*
 * Robolectric tests of the aircraft search screen, plus top-level helpers that the unit screen's
 * test also uses. The helpers walk from the launcher through the disclaimer and the unit screen,
 * type and tap as a user does, and idle the main looper after each action. Checks read the result
 * table, the error label and the enabled state of Next on the page of the ViewPager that holds a
 * given view. The search runs by registration on one tab or by MSN and program on the other; any
 * edit or tab switch makes the shown result stale.
 */
package com.briviza.srm4m.android.app.search

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.DecisionTreeActivity
import com.briviza.srm4m.android.app.unitscreen.UnitActivity
import com.briviza.srm4m.android.launch
import com.briviza.srm4m.android.models.SerializableMSN
import com.briviza.srm4m.android.next
import com.briviza.srm4m.android.saveScreen
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.aircraftJson
import com.briviza.srm4m.core.external.indexJson
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.external.packageJson
import com.briviza.srm4m.core.external.writeFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// Steps of a user from the launcher to the search screen, shared with the unit screen's test.

fun tap(view: View) {
    // Idles after the click so posted work has run before the next check.
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the field, which takes the focus (Robolectric's activity keeps its own record of it), and types the text. */
fun Activity.type(field: EditText, text: String) {
    // requestFocus alone does not update the record kept by the Robolectric activity, so the focus
    // is also set on the shadow.
    field.requestFocus()
    shadowOf(this).setCurrentFocus(field)
    // The field is cleared and then appended to, so the text ends as exactly the given text.
    field.text.clear()
    field.append(text)
    shadowOf(Looper.getMainLooper()).idle()
}

/** Start on the disclaimer. */
fun openUnitScreen(): UnitActivity {
    // The launcher's next activity is the disclaimer.
    val disclaimer = next(launch())!!
    tap(disclaimer.findViewById(R.id.start_button))
    return next(disclaimer) as UnitActivity
}

/** Start, the unit [unitField], Next; [before] runs on the unit screen. */
fun openSearch(unitField: Int = R.id.mm_field, before: () -> Unit = {}): SearchActivity {
    val unit = openUnitScreen()
    // Runs before the unit is chosen, for instance to write package files that the search screen
    // will read.
    before()
    tap(unit.findViewById(unitField))
    tap(unit.findViewById(R.id.next_button))
    return next(unit) as SearchActivity
}

/** The tab's page that holds the view [id]. */
fun SearchActivity.page(id: Int): View {
    val pager = findViewById<ViewPager>(R.id.pager)
    // Only pages laid out as children of the pager are searched. first() throws when none holds
    // the view.
    return (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.findViewById<View>(id) != null }
}

fun SearchActivity.searchByRegistration(registration: String): View = page(R.id.immat_label).apply {
    type(findViewById(R.id.immat_label), registration)
    // The search button of the registration page.
    tap(findViewById(R.id.immatButton))
}

fun SearchActivity.nextButton(): Button = findViewById(R.id.next_button)

/** The rows of the page's result table, as "property=value". */
fun resultRows(page: View): List<String> {
    // The card's first child is the result table.
    val table = page.findViewById<ViewGroup>(R.id.cardView).getChildAt(0) as RecyclerView
    return (0 until table.childCount).map { table.getChildAt(it) }.map {
        it.findViewById<TextView>(R.id.property).text.toString() + "=" + it.findViewById<TextView>(R.id.value).text
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SearchActivityTest {
    @Before
    fun setUp() {
        Lokator.reset()
        // The spinner tells its listener of a selection after its layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true")
    }

    @After
    fun tearDown() {
        // Cleared so that other test classes run with Robolectric's default spinner.
        System.clearProperty("robolectric.useRealSpinnerSelection")
    }

    private fun SearchActivity.selectTab(position: Int) =
        tap((findViewById<TabLayout>(R.id.tabLayout).getChildAt(0) as ViewGroup).getChildAt(position))

    /**
     * Depth-first search for the first ListView under the view, or null if there is none.
     */
    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the spinner's list and taps the entry named [program], if any. */
    private fun SearchActivity.searchByMsn(msn: String, program: String?): View = page(R.id.msn_input).apply {
        type(findViewById(R.id.msn_input), msn)
        if (program != null) {
            tap(findViewById(R.id.program_spinner))
            // The open dropdown is searched for across all window roots, and the last ListView
            // found is used.
            val list = WindowManagerGlobal.getInstance().let { wm -> wm.viewRootNames.map { wm.getRootView(it) } }.mapNotNull { findList(it) }.last()
            val position = (0 until list.count).first { list.getItemAtPosition(it) == program }
            // The child index is the position minus firstVisiblePosition, because only the entries
            // on screen have child views.
            list.performItemClick(list.getChildAt(position - list.firstVisiblePosition), position, list.getItemIdAtPosition(position))
            shadowOf(Looper.getMainLooper()).idle()
        }
        // This id is also the MSN page's search button.
        tap(findViewById(R.id.immatButton))
    }

    /**
     * The spinner's first child is the view that shows the current selection.
     */
    private fun programShown(page: View) = ((page.findViewById<Spinner>(R.id.program_spinner)).getChildAt(0) as TextView).text.toString()

    private fun assertError(search: SearchActivity, page: View, error: String) {
        // An error shows the label, hides the result card and keeps Next disabled.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.errorLabel).visibility)
        assertEquals(error, page.findViewById<TextView>(R.id.errorLabel).text.toString())
        assertEquals(View.GONE, page.findViewById<View>(R.id.cardView).visibility)
        assertFalse(search.nextButton().isEnabled)
    }

    @Test
    fun searchByRegistrationShowsEachDemoAircraft() {
        val search = openSearch()
        // Each registration is typed in lower case and shown in upper case in the table.
        for ((typed, msn) in listOf("f-wwca" to "01795", "f-wwkb" to "01813")) {
            val page = search.searchByRegistration(typed)
            // Scrolling lets the saved image include the result card.
            page.findViewById<View>(R.id.scrollView).scrollBy(0, 500)
            saveScreen(search, "SearchActivity-registration-$typed")
            assertEquals(View.VISIBLE, page.findViewById<View>(R.id.cardView).visibility)
            assertEquals(listOf("Registration=" + typed.uppercase(), "MSN=$msn", "Model=A330-941", "Operator=DEMO AIRLINES"), resultRows(page))
            assertEquals(View.GONE, page.findViewById<View>(R.id.errorLabel).visibility)
            assertTrue(search.nextButton().isEnabled)
        }
    }

    @Test
    fun anUnknownOrEmptyRegistrationShowsTheErrorAndKeepsNextDisabled() {
        val search = openSearch()
        val page = search.searchByRegistration("f-wwca")
        // An edit makes the shown aircraft stale.
        search.type(page.findViewById(R.id.immat_label), "f-xxxx")
        // Editing the field disables Next before any new search is made.
        assertFalse(search.nextButton().isEnabled)
        tap(page.findViewById(R.id.immatButton))
        saveScreen(search, "SearchActivity-registration-unknown")
        assertError(search, page, "Aircraft registration number not available in SRM for Mechanics database. Please check by MSN")
        // An empty field gets its own message on the same label.
        search.searchByRegistration("")
        saveScreen(search, "SearchActivity-registration-empty")
        assertError(search, page, "Enter a registration number")
    }

    @Test
    fun searchByMsnWithAProgramPickedFindsTheAircraftAndNextOpensTheDecisionTree() {
        // Inches are chosen on the unit screen, and they reach the decision tree's intent below.
        val search = openSearch(R.id.inch_field)
        search.selectTab(1)
        assertEquals("Select a program", programShown(search.page(R.id.msn_input)))
        val page = search.searchByMsn("1813", "A330/A340 Family")
        page.findViewById<View>(R.id.scrollView).scrollBy(0, 500)
        saveScreen(search, "SearchActivity-msn")
        // The typed 1813 is shown as 01813 after the search.
        assertEquals("01813", page.findViewById<EditText>(R.id.msn_input).text.toString())
        assertEquals(listOf("Registration=F-WWKB", "MSN=01813", "Model=A330-941", "Operator=DEMO AIRLINES"), resultRows(page))
        tap(search.nextButton())
        // Next starts the decision tree with the MSN and unit as serializable extras.
        val started = shadowOf(search).nextStartedActivity
        assertEquals(DecisionTreeActivity::class.java.name, started.component!!.className)
        assertEquals("01813", (started.getSerializableExtra("msn") as SerializableMSN).formattedMSN)
        assertEquals(MeasurementUnit.Distance.Inches, started.getSerializableExtra("unit"))
        // Another MSN typed over the whole field makes the shown aircraft stale.
        page.findViewById<EditText>(R.id.msn_input).setText("01795")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(search.nextButton().isEnabled)
    }

    @Test
    fun aWrongProgramOrMsnShowsTheError() {
        // A second package, of another program, holds another aircraft.
        val search = openSearch {
            // The index is written while the unit screen is open, so the search sees two packages.
            writeFile("index.json", indexJson(packageJson("demo", "F", "Downloaded", demo = true).replace("\"neo\"", "\"a330neo\""),
                packageJson("other", "N", "Downloaded")))
            writeFile("a330otherneo/msn_mapping.json", "[" + aircraftJson(2000, "F-HXYZ") + "]")
        }
        search.selectTab(1)
        // Three cases: no program picked, a program whose packages lack the MSN, and an MSN that
        // no aircraft has.
        for ((msn, program, error) in listOf(Triple("1813", null, "Enter a MSN and Aircraft Family"),
                Triple("1813", "A320 Family", "MSN number not available in SRM for Mechanics database"),
                Triple("1234", "A330/A340 Family", "MSN number not available in SRM for Mechanics database"))) {
            val page = search.searchByMsn(msn, program)
            // take(4) shortens the program in the file name; with no program picked the name holds
            // "null".
            saveScreen(search, "SearchActivity-msn-error-$msn-${program?.take(4)}")
            assertError(search, page, error)
        }
    }

    @Test
    fun switchingTabsClearsTheQueryAndTheResult() {
        val search = openSearch()
        val registrationPage = search.searchByRegistration("f-wwca")
        // Switching to the MSN tab already disables Next.
        search.selectTab(1)
        saveScreen(search, "SearchActivity-msn-tab")
        assertFalse(search.nextButton().isEnabled)
        val msnPage = search.searchByMsn("1795", "A330/A340 Family")
        assertTrue(search.nextButton().isEnabled)
        // Switching back empties both pages' fields, resets the program to its placeholder and
        // hides both cards.
        search.selectTab(0)
        saveScreen(search, "SearchActivity-registration-tab")
        assertEquals("", registrationPage.findViewById<EditText>(R.id.immat_label).text.toString())
        assertEquals(View.GONE, registrationPage.findViewById<View>(R.id.cardView).visibility)
        assertEquals("", msnPage.findViewById<EditText>(R.id.msn_input).text.toString())
        assertEquals("Select a program", programShown(msnPage))
        assertEquals(View.GONE, msnPage.findViewById<View>(R.id.cardView).visibility)
        assertFalse(search.nextButton().isEnabled)
    }

    @Test
    fun searchingOrTouchingTheFormClosesTheKeyboard() {
        val search = openSearch()
        val page = search.page(R.id.immat_label)
        val field = page.findViewById<EditText>(R.id.immat_label)
        val inputMethods = search.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        search.type(field, "f-wwca")
        // The keyboard is shown by hand, so that hiding it can be checked.
        inputMethods.showSoftInput(field, 0)
        assertTrue(shadowOf(inputMethods).isSoftInputVisible)
        // Searching hides the keyboard.
        tap(page.findViewById(R.id.immatButton))
        assertFalse(shadowOf(inputMethods).isSoftInputVisible)
        inputMethods.showSoftInput(field, 0)
        assertTrue(shadowOf(inputMethods).isSoftInputVisible)
        val time = SystemClock.uptimeMillis()
        // A touch down on the form's scroll view hides it as well.
        page.findViewById<View>(R.id.scrollView).dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 300f, 0))
        assertFalse(shadowOf(inputMethods).isSoftInputVisible)
    }
}
