/*
 * Robolectric tests of the diagnosis screen, driven through the helpers in Diagnosis.kt. Each test
 * starts DecisionTreeActivity on the demo aircraft, or on a small tree it writes into a package
 * folder of its own. It then picks and types answers, presses Next or Back, and reads back only
 * what is on screen, walking the visible TextViews of the rows laid out in each RecyclerView.
 * Every action is followed by idling the main looper, so a check always sees the step the engine
 * posted last. Some steps are also saved as images under fixed names.
 */
package com.briviza.srm4m.android.app.decisiontree

import android.content.DialogInterface
import android.support.v4.content.ContextCompat
import android.support.v4.widget.NestedScrollView
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.decisiontree.adapters.SummaryAdapter
import com.briviza.srm4m.android.app.disclaimerscreen.DisclaimerActivity
import com.briviza.srm4m.android.next
import com.briviza.srm4m.android.saveScreen
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel.ContentType
import com.briviza.srm4m.core.external.viewmodels.ViewModelField
import com.briviza.srm4m.core.external.writeFile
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Native graphics let saveScreen draw real pixels. The qualifiers fix a 360x800 dp xhdpi screen,
 * so layouts and saved images come out at the same size on every run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-xhdpi")
class DecisionTreeActivityTest {
    @Before
    fun setUp() {
        // Every test builds its own activity and package files, so Lokator is reset first and
        // nothing registered in it by an earlier test is reused.
        Lokator.reset()
    }

    /**
     * For each row laid out in the list, gives its visible non-blank texts in order, so a text row
     * reads ["Length", "=", "mm"] until a value is typed. Only rows attached as children are seen,
     * so items scrolled out of the list are missing.
     */
    private fun shown(activity: DecisionTreeActivity, list: Int) = rows(activity, list).map { texts(it).filter(String::isNotBlank) }

    /**
     * Checks only the view's own visibility flag, not its parents'. It throws if the row has no
     * view with that id.
     */
    private fun visible(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE

    /**
     * A list row counts as picked when its label's text colour equals colorBackgroundLight.
     * single() fails the test if a picked row shows more or fewer than one text.
     */
    private fun selected(activity: DecisionTreeActivity) = rows(activity, R.id.listInputRecyclerView)
        .filter { it.findViewById<TextView>(R.id.listInputLabel).currentTextColor == ContextCompat.getColor(activity, R.color.colorBackgroundLight) }
        .map { texts(it).single() }

    /**
     * The screen's own state of Next, read without clicking.
     */
    private fun nextEnabled(activity: DecisionTreeActivity) = button(activity, R.id.next_button).isEnabled

    @Test
    fun aWholeDiagnosisGoesFromListsAndFieldsThroughSummaryAndResultToTheReport() {
        // F-WWCA is looked up as the search screen does, and the diagnosis runs in millimetres,
        // the default unit of diagnosis().
        val activity = diagnosis(demoAircraft("F-WWCA"))
        // This entry is expected to select nothing and to leave Next disabled. Only the fuselage
        // entry below lets the walk go on.
        pick(activity, "Wing skin panel")
        assertEquals(emptyList<String>(), selected(activity))
        assertFalse(nextEnabled(activity))
        pick(activity, "Fuselage skin panel")
        saveScreen(activity, "DecisionTree-ListInput")
        clickNext(activity)
        // On this single-choice list a second pick replaces the first: after Crack then Dent, only
        // Dent is selected.
        pick(activity, "Crack")
        pick(activity, "Dent")
        assertEquals(listOf("Dent"), selected(activity))
        clickNext(activity)
        pick(activity, "NO")
        clickNext(activity)
        // The question comes after Fuselage skin panel, Dent and NO. Answering YES leads to the
        // count of dents.
        assertEquals("Is SB-53-1001 embodied on this aircraft?", question(activity))
        pick(activity, "YES")
        clickNext(activity)
        // A count of 2 makes the measuring step repeat twice, as "dent 1 of 2" and then dent 2,
        // each with a Length and a Depth field in mm.
        type(activity, "2")
        clickNext(activity)
        assertEquals("Measure dent 1 of 2", question(activity))
        assertEquals(listOf(listOf("Length", "=", "mm"), listOf("Depth", "=", "mm")), shown(activity, R.id.textInputRecyclerView))
        // type fills the laid-out rows in order: "40" goes to Length and "2.5" goes to Depth.
        type(activity, "40", "2.5")
        saveScreen(activity, "DecisionTree-TextInput")
        clickNext(activity)
        type(activity, "20", "2.5")
        clickNext(activity)

        // From here the same activity shows the summary, with no new activity started.
        assertEquals("Check your answers", activity.findViewById<TextView>(R.id.titleSummary).text)
        // Typed numbers come back as decimals, so 40 is shown as 40.0. The answers keep the order
        // in which they were given.
        assertEquals(listOf("Damage", "Structure: Fuselage skin panel", "Damage type: Dent", "Crack, nick or scratch in the dented area", "No",
            "Dents", "Dent 1: length 40.0 mm, depth 2.5 mm", "Dent 2: length 20.0 mm, depth 2.5 mm"), shown(activity, R.id.recyclerView).flatten())
        saveScreen(activity, "DecisionTree-Summary")
        clickNext(activity)

        // Dent 1 (length 40.0, depth 2.5) is checked against an allowable depth of 3.0 mm, as the
        // report below shows. ReportSavingTest's XML gives 2.0 mm for the same walk's failing
        // dent, so one of the two dents is outside the limits.
        val result = shown(activity, R.id.recyclerView)
        assertEquals(listOf("Dent assessment"), result[0])
        assertEquals(listOf("Repair is needed: 1 of 2 dent(s) outside the allowable limits."), result.last())
        // The failing verdict's row carries the cancel mark.
        assertTrue(visible(rows(activity, R.id.recyclerView).last(), R.id.cancelResult))
        // Row 0 of the diagnostic table is skipped here; row 1 holds the package's revision.
        assertEquals(listOf("SRM revision", "Rev 1"), shown(activity, R.id.diagnosticRecyclerView)[1])
        saveScreen(activity, "DecisionTree-Result")
        clickNext(activity)

        assertEquals("Fuselage skin damage report", activity.findViewById<TextView>(R.id.title_report).text)
        // subList(3, 7) skips the report's first three texts and takes dent 1's four lines. The
        // allowable depth appears only in the report.
        assertEquals(listOf("Dent 1", "Length: 40.0 mm", "Depth: 2.5 mm", "Allowable depth: 3.0 mm"), shown(activity, R.id.recyclerView).flatten().subList(3, 7))
        // The aircraft table repeats what the lookup found for F-WWCA.
        assertEquals(listOf(listOf("Registration number", "F-WWCA"), listOf("MSN", "01795"), listOf("Model", "A330-941"), listOf("Operator", "DEMO AIRLINES")),
            shown(activity, R.id.msnReportRecyclerView))
        // Only titles are compared for all rows. drop(1) skips the date row's value, which changes
        // with every run.
        assertEquals(listOf("Diagnostic_Date", "SRM revision", "SRM4M revision", "SRM task"), shown(activity, R.id.diagnosticReportRecyclerView).map { it[0] })
        assertEquals(listOf("Rev 1", "1.0", "53-10-11"), shown(activity, R.id.diagnosticReportRecyclerView).drop(1).map { it[1] })
        // On the report the print button takes the place of Next.
        assertTrue(button(activity, R.id.print_report_button).isShown)
        assertFalse(button(activity, R.id.next_button).isShown)
        saveScreen(activity, "DecisionTree-Report")
        // Scrolling to the bottom of the content lets the second image show the tables below the
        // first screenful.
        activity.findViewById<NestedScrollView>(R.id.scroll_view_dt_activity).run { scrollTo(0, getChildAt(0).height) }
        saveScreen(activity, "DecisionTree-Report-Tables")
    }

    @Test
    fun nextWaitsForAnAnswerAndAValueOfTheWrongTypeStaysWithItsMessage() {
        val activity = diagnosis(demoAircraft("F-WWCA"))
        assertFalse(nextEnabled(activity))
        pick(activity, "Fuselage skin panel")
        assertTrue(nextEnabled(activity))
        clickNext(activity)
        pick(activity, "Crack")
        clickNext(activity)
        // A text step keeps Next disabled while its field is empty.
        assertFalse(nextEnabled(activity))
        // Text that is not a number still enables Next. The type check only runs when Next is
        // pressed: the step stays, and the message is added to the row with the typed value kept.
        type(activity, "six")
        assertTrue(nextEnabled(activity))
        clickNext(activity)
        assertEquals("Measure the crack", question(activity))
        assertEquals(listOf("Crack length", "=", "six", "mm", "The value inserted for  Crack length = six : is not a Decimal"), shown(activity, R.id.textInputRecyclerView).single())
    }

    @Test
    fun backShowsThePreviousStepWithItsAnswerAndLeavesTheFirstOnlyOnYes() {
        val activity = diagnosis(demoAircraft("F-WWCA"))
        pick(activity, "Fuselage skin panel")
        clickNext(activity)
        pick(activity, "Crack")
        clickNext(activity)
        type(activity, "60.5")
        clickNext(activity)
        // Back returns to the crack length step with 60.5 still in its field, so earlier answers
        // are kept, not asked again.
        clickBack(activity)
        assertEquals(listOf("Crack length", "=", "60.5", "mm"), shown(activity, R.id.textInputRecyclerView).single())
        clickBack(activity)
        // The list step comes back with its old pick selected, so Next is enabled at once.
        assertEquals(listOf("Crack"), selected(activity))
        assertTrue(nextEnabled(activity))
        clickBack(activity)
        assertEquals(listOf("Fuselage skin panel"), selected(activity))

        // Back on the first step asks for confirmation first. The negative button keeps the
        // activity open.
        clickBack(activity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertFalse(activity.isFinishing)
        clickBack(activity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Finishing is checked only after the queued work has run.
        idle()
        assertTrue(activity.isFinishing)
        // Leaving this way finishes the screen without starting any other.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aRecreatedScreenShowsTheSameStepAndBackTheEarlierAnswers() {
        // Built through a controller instead of diagnosis() so that recreate() can be called on
        // the same screen.
        val controller = Robolectric.buildActivity(DecisionTreeActivity::class.java, diagnosisIntent(demoAircraft("F-WWCA"))).setup()
        idle()
        pick(controller.get(), "Fuselage skin panel")
        clickNext(controller.get())
        pick(controller.get(), "Crack")
        clickNext(controller.get())
        // Turning the device: Android recreates the screen.
        val activity = controller.recreate().get()
        // Lets the restored step reach the new activity before it is read.
        idle()
        assertEquals("Measure the crack", question(activity))
        clickBack(activity)
        // The back history survives the recreation, along with the pick made before it.
        assertEquals(listOf("Crack"), selected(activity))
    }

    @Test
    fun aTreeNamingANodeItLacksShowsTheErrorScreenWhoseButtonRestarts() {
        // The same aircraft, pointed at the folder "broken" so the tree is read from the two files
        // written next.
        val msn = demoAircraft("F-WWCA").copy(packageFolderName = "broken")
        writeFile("broken/manifest.json", """{"package-version":1,"srm_revision":"Rev 1","srm4m_revision":"1.0","srm_task":"53-10-11"}""")
        // A tree of one yes/no node whose nextNode is 99, an id that no node in the list has.
        writeFile("broken/main.json", """{"metadata":{"format-version":1},"startNode":1,"nodes":[""" +
            """{"id":1,"type":"YesNoInput","question":"Q","note":"","additionalInformation":"","outputVariable":"A","nextNode":99}]}""")
        val activity = diagnosis(msn)
        // YES then Next makes the engine look for node 99, which leads to the error screen.
        pick(activity, "YES")
        clickNext(activity)
        // The error texts are expected to name the tree file and the missing node id.
        val error = texts(activity.findViewById(R.id.error_container))
        saveScreen(activity, "DecisionTree-Error")
        assertTrue(error.contains("DT URI : broken/main.json"))
        assertTrue(error.contains("Node Id : 99"))
        // The error screen's close button reads Restart, and Next is hidden.
        assertEquals("Restart", button(activity, R.id.close_button).text)
        assertFalse(button(activity, R.id.next_button).isShown)
        // Restart opens the disclaimer and finishes this activity.
        button(activity, R.id.close_button).performClick()
        assertTrue(next(activity) is DisclaimerActivity)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theSummaryShowsItsNoteAndTheResultFlagsValidNotValidOrUnknown() {
        // The same aircraft, with its tree read from the folder "flags" written below.
        val msn = demoAircraft("F-WWCA").copy(packageFolderName = "flags")
        writeFile("flags/manifest.json", """{"package-version":1,"srm_revision":"Rev 1","srm4m_revision":"1.0","srm_task":"53-10-11"}""")
        // Note NOTE-F has a single solution, which applies to msn 01795, the MSN of F-WWCA as
        // shown in the report test above. Its paragraph "Read me" is expected in the summary's
        // note list.
        writeFile("flags/InvNotes/NOTE-F.json", """{"noteInv":{"key":"NOTE-F","noteSol":[{"key":"S1","applic":{"id":"A1","assert":""" +
            """{"applicPropertyIdent":"msn","applicPropertyType":"prodattr","applicPropertyValues":"01795"}},"content":[{"type":"para","text":"Read me"}]}]}}""")
        // Node 1 is a summary that uses NOTE-F and leads to node 2. Node 2 is a result with three
        // items: "1 = 1" holds, "1 = 2" does not, and the third has no valid expression at all.
        writeFile("flags/main.json", """{"metadata":{"format-version":1},"startNode":1,"nodes":[""" +
            """{"id":1,"type":"Summary","title":"Summary","note":"NOTE-F","nextNode":2,"content":[{"type":"Row","content":"Answer"}]},""" +
            """{"id":2,"type":"Result","title":"Result","note":"","nextNode":2,"content":[{"type":"Result","content":"Fine","valid":"1 = 1"},""" +
            """{"type":"Result","content":"Out","valid":"1 = 2"},{"type":"Result","content":"Unsure"}]}]}""")
        val activity = diagnosis(msn)
        assertEquals(listOf(listOf("Read me")), shown(activity, R.id.noteRecyclerSummary))
        assertEquals(listOf(listOf("Answer")), shown(activity, R.id.recyclerView))
        clickNext(activity)
        // For each result row, lists which of the three flag views is visible. Exactly one flag
        // per row is expected, in the items' order.
        val flags = rows(activity, R.id.recyclerView).map { row -> listOf(R.id.validResult, R.id.cancelResult, R.id.unknown).filter { visible(row, it) } }
        assertEquals(listOf(listOf(R.id.validResult), listOf(R.id.cancelResult), listOf(R.id.unknown)), flags)
        saveScreen(activity, "DecisionTree-ResultFlags")
    }

    @Test
    fun recycledSummaryRowsTakeTheLookOfTheirNewItemAndEveryItemTypeHasARow() {
        val activity = diagnosis(demoAircraft("F-WWCA"))
        // The item's text is its type's name. The valid flag is wrapped only when it is not null.
        fun item(type: ContentType, valid: Boolean?) = ISummaryViewModel.ContentItem(ViewModelField(type), ViewModelField("$type"), valid?.let { ViewModelField(it) })
        // Five items: a subtitle, a row marked valid, a second subtitle, a row marked not valid,
        // and a ForEachLoop.
        val adapter = SummaryAdapter(listOf(item(ContentType.Subtitle, null), item(ContentType.Row, true),
            item(ContentType.Subtitle, null), item(ContentType.Row, false), item(ContentType.ForEachLoop, null)))
        val parent = FrameLayout(activity)
        // Holders are created and bound for items 0 and 1 only, so the binds below reuse views
        // that already carry those items' look.
        val (subtitle, row) = listOf(0, 1).map { adapter.onCreateViewHolder(parent, adapter.getItemViewType(it)).apply { adapter.onBindViewHolder(this, it) } }
        // Scrolling hands the holders of a flagged row and its red subtitle to items without a flag.
        adapter.onBindViewHolder(subtitle, 2)
        adapter.onBindViewHolder(row, 3)
        // After rebinding, both texts are expected in textDark. Each bind must set the colour, not
        // keep the one left by the earlier item.
        assertEquals(listOf(ContextCompat.getColor(activity, R.color.textDark)), listOf(subtitle, row).map { it.itemView.findViewById<TextView>(R.id.item_summary).currentTextColor }.distinct())
        assertFalse(visible(row.itemView, R.id.cancel))
        // Item 4, a ForEachLoop, must get a holder from its view type and bind without throwing.
        adapter.onBindViewHolder(adapter.onCreateViewHolder(parent, adapter.getItemViewType(4)), 4)
    }
}
