/*
 * Walks whole diagnoses through SRMEngine, answering each step as a user would, and checks the
 * summaries, the report, resuming and the error cases. The engine sends each new step to the
 * listener, which appends it to steps, and sends each fatal error to errors. The helpers always
 * act on steps.last(), so every answer must suit the kind of step being shown or the cast fails.
 * Tests that need another tree first rewrite the installed demo JSON and only then start the
 * engine.
 */
package com.briviza.srm4m.core.external

import com.briviza.srm4m.android.launch
import com.briviza.srm4m.android.services.SRMEngineListenerImp
import com.briviza.srm4m.android.services.TimberLoggerAdapter
import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.MeasurementUnit.Distance
import com.briviza.srm4m.core.external.models.UnitsConfiguration
import com.briviza.srm4m.core.external.viewmodels.IErrorViewModel
import com.briviza.srm4m.core.external.viewmodels.IListInputViewModel
import com.briviza.srm4m.core.external.viewmodels.IReportViewModel
import com.briviza.srm4m.core.external.viewmodels.ISummaryViewModel
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import com.briviza.srm4m.core.external.viewmodels.Note
import java.io.ByteArrayInputStream
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Diagnoses on the demo package, installed in the files folder by the app's first launch. */
@RunWith(RobolectricTestRunner::class)
class SRMEngineTest {
    private val steps = mutableListOf<IViewModel>()
    private val errors = mutableListOf<IErrorViewModel>()
    /**
     * One listener serves every engine a test creates, so steps keeps growing across a pause and a
     * resume unless it is cleared.
     */
    private val listener = SRMEngineListenerImp().apply {
        display.subscribe { steps += it.viewModel }
        error.subscribe { errors += it.errorViewModel }
    }

    @Before
    fun setUp() {
        Lokator.reset()
        launch()
    }

    private fun start(registration: String, unit: Distance): SRMEngine {
        // The aircraft is looked up by registration as the app does. The engine is started with
        // the resulting MSN record, and the cast fails if the registration is unknown.
        val msn = (MSNResolver(TimberLoggerAdapter(), fileProvider()).search(registration, currentPackages()) as MSNResolver.SearchResult.Success).msn
        return SRMEngine(TimberLoggerAdapter(), listener, fileProvider()).apply { start(msn, UnitsConfiguration(unit)) }
    }

    /**
     * Any other step, including the report, is read as a summary, and its title is returned.
     */
    private fun question() = when (val step = steps.last()) {
        is IListInputViewModel -> step.question.value
        is ITextInputViewModel -> step.question.value
        else -> (step as ISummaryViewModel).title.value
    }

    /**
     * Selects the first option whose value matches and moves on. An unknown option makes first
     * throw NoSuchElementException.
     */
    private fun choose(value: String) = (steps.last() as IListInputViewModel).run {
        exposedList.value.first { it.value.value == value }.selected.value = true
        onNextClick()
    }

    /**
     * The values fill the inputs in order. Fewer values than inputs throws an index error, and
     * extra values are ignored.
     */
    private fun enter(vararg values: String) = (steps.last() as ITextInputViewModel).run {
        exposedInputs.value.forEachIndexed { index, input -> input.userValue.value = values[index] }
        onNextClick()
    }

    private fun next() = steps.last().onNextClick()

    /**
     * Gives each summary row as its text, followed by [true] or [false] when the row carries a
     * validity flag, so the expected lists show which rows pass.
     */
    private fun rows() = (steps.last() as ISummaryViewModel).content.value.map { row -> row.content.value + (row.valid?.let { " [${it.value}]" } ?: "") }

    /**
     * Paths are relative to the demo package folder a330demoa330neo, and the file is rewritten in
     * place.
     */
    private fun editDemo(path: String, edit: (String) -> String) = File(filesDir(), "a330demoa330neo/$path").run { writeText(edit(readText())) }

    @Test
    fun dentsInMillimetresOnTheAircraftWithTheSBWalkToTheResultAndTheReport() {
        start("F-WWCA", Distance.Millimeters)
        assertEquals("Which structure is damaged?", question())
        // Steps are numbered from 1.
        assertEquals(1, steps.last().step.value)
        choose("Fuselage skin panel")
        // The step reached after the first answer carries a three-part note: text, then a figure,
        // then a file reference, each given by a path inside the package folder.
        val note = steps.last().note.value.content
        assertTrue((note[0] as Note.ContentItem.TextItem).text.startsWith("A dent is"))
        assertEquals("a330demoa330neo/SVG/dent_measurement.svg", (note[1] as Note.ContentItem.FigureItem).uri)
        assertEquals("a330demoa330neo/FileRef/skin_inspection.pdf", (note[2] as Note.ContentItem.FileReferenceItem).uri)
        choose("Dent")
        choose("NO")
        // The restriction needs SB-53-1001, which the aircraft's record lacks: the user is asked.
        assertEquals("Is SB-53-1001 embodied on this aircraft?", question())
        assertEquals("Lower fuselage skin panel - Installation of an external doubler", (steps.last() as IListInputViewModel).additionalInformation.value)
        choose("YES")
        // 2.5 is rejected as a dent count. The same form stays shown, with an error on its only
        // input, and the next entry of 2 is accepted on it.
        enter("2.5")
        val count = (steps.last() as ITextInputViewModel).exposedInputs.value.single()
        assertEquals("The value inserted for  Number of dents (1 or more) = 2.5 : is not an Integer", count.errorMessage.value)
        enter("2")
        assertEquals("Measure dent 1 of 2", question())
        // Each dent form takes the length first and then the depth.
        enter("40", "2.5")
        enter("20", "2.5")
        assertEquals(listOf("Damage", "Structure: Fuselage skin panel", "Damage type: Dent", "Crack, nick or scratch in the dented area", "No",
            "Dents", "Dent 1: length 40.0 mm, depth 2.5 mm", "Dent 2: length 20.0 mm, depth 2.5 mm"), rows())
        next()
        assertEquals(listOf("Dent assessment", "Dent 1: depth 2.5 mm, allowable depth 3.0 mm [false]", "Dent 2: depth 2.5 mm, allowable depth 2.0 mm [true]",
            "Conclusion", "Repair is needed: 1 of 2 dent(s) outside the allowable limits. [false]"), rows())
        next()
        // Next after the assessment leads to the report, and question() returns the report's
        // title.
        assertEquals("Fuselage skin damage report", question())
        assertEquals(listOf("Damage", "Structure: Fuselage skin panel", "Damage type: Dent",
            "Dent 1", "Length: 40.0 mm", "Depth: 2.5 mm [false]", "Allowable depth: 3.0 mm",
            "Dent 2", "Length: 20.0 mm", "Depth: 2.5 mm [true]", "Allowable depth: 2.0 mm",
            "Conclusion", "Repair is needed: 1 of 2 dent(s) outside the allowable limits. [false]"), rows())
    }

    @Test
    fun aReportInInchesGivesItsFileNameHtmlAndXml() {
        start("F-WWKB", Distance.Inches)
        choose("Fuselage skin panel")
        choose("Dent")
        choose("NO")
        enter("1")
        // Inputs are given in inches, and the report shows each one with its millimetre value: 1.5
        // × 25.4 = 38.1 mm and 0.05 × 25.4 = 1.27 mm.
        enter("1.5", "0.05")
        next()
        next()
        val report = steps.last() as IReportViewModel
        val rows = listOf("Damage", "Structure: Fuselage skin panel", "Damage type: Dent", "Dent 1", "Length: 1.5 inch (38.1 mm)",
            "Depth: 0.05 inch (1.27 mm) [false]", "Allowable depth: 2.0 mm", "Conclusion", "No repair is needed: all dents are within the allowable limits. [true]")
        assertEquals(rows, rows())
        // The date is fixed so the HTML and XML can be compared with literal text.
        report.diagnosticDate.value = "7-Mar-2024"
        val builder = ReportBuilder()
        // The name holds the registration, MSN 01813 and a date-time stamp whose digits depend on
        // the clock, so only its shape is matched.
        assertTrue(builder.getFileName(report).matches(Regex("Report_F-WWKB_01813_\\d{2}-\\d{2}-\\d{4}_\\d{2}-\\d{2}-\\d{2}")))
        // Only the last two rows are looked for in the HTML, with their flag suffix removed, next
        // to the header values.
        val html = builder.getHTMLContentForPDF(report)
        (listOf("F-WWKB", "01813", "A330-941", "DEMO AIRLINES", "7-Mar-2024", "Rev 1", "1.0", "53-10-11", "Length: 1.5 inch (38.1 mm)", "Valid") +
            rows.drop(rows.size - 2).map { it.substringBefore(" [") }).forEach { assertTrue(it, html.contains(it)) }
        assertFalse(html.contains("Not valid"))
        // The XML is parsed with the JDK's DOM parser. The first element of each header tag must
        // hold the report's value.
        val xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(ByteArrayInputStream(builder.getXMLContent(report).toByteArray())).documentElement
        listOf("registration" to "F-WWKB", "msn" to "01813", "srmRevision" to "Rev 1", "srm4mRevision" to "1.0", "srmTask" to "53-10-11", "diagnosticDate" to "7-Mar-2024")
            .forEach { (tag, value) -> assertEquals(value, xml.getElementsByTagName(tag).item(0).textContent) }
        val items = xml.getElementsByTagName("item")
        // Each item element, rebuilt as its text plus its valid attribute in brackets, must equal
        // the summary rows, so the XML carries the same rows and flags in the same order.
        assertEquals(rows, (0 until items.length).map { items.item(it).run { textContent + (attributes.getNamedItem("valid")?.let { " [${it.nodeValue}]" } ?: "") } })
    }

    @Test
    fun backShowsThePreviousStepWithItsAnswerAndAnotherAnswerTakesItsBranch() {
        start("F-WWKB", Distance.Millimeters)
        choose("Fuselage skin panel")
        choose("Dent")
        // Back shows step 2 again with Dent still selected. Choosing Crack then follows the other
        // branch.
        steps.last().onBackClick()
        val step = steps.last() as IListInputViewModel
        assertEquals(2, step.step.value)
        assertEquals(listOf("Dent"), step.exposedList.value.filter { it.selected.value }.map { it.value.value })
        choose("Crack")
        enter("60")
        next()
        assertEquals(listOf("Crack assessment", "Crack length: 60.0 mm", "Minimum doubler length: 110.0 mm", "Conclusion",
            "Repair is needed: cracks are not allowed. Install an external doubler at least 110.0 mm long. [false]"), rows())
    }

    @Test
    fun aFreeTextAnswerBesideANumberKeepsItsCommasAndSpaces() {
        // Appends a free-text remark input wherever an input list ends with "unit": false. The
        // dent-count form is one such list, as the two answers below show.
        editDemo("fuselage_skin.json") {
            it.replace("\"unit\": false}]", "\"unit\": false}, {\"outputVariable\": \"remark\", \"variableType\": \"STRING\", \"label\": \"Remark\", \"unit\": false}]")
        }
        start("F-WWCA", Distance.Millimeters)
        for (answer in listOf("Fuselage skin panel", "Dent", "NO", "YES")) choose(answer)
        val form = steps.last() as ITextInputViewModel
        // The count is typed with a leading space and is stored as 2, while the remark keeps its
        // comma and inner spaces.
        enter(" 2", "near frame 12, left side")
        assertEquals("Measure dent 1 of 2", question())
        assertEquals(listOf("2", "near frame 12, left side"), form.exposedInputs.value.map { it.userValue.value })
    }

    @Test
    fun aPausedContextResumesAtTheSameStepInANewEngine() {
        val engine = start("F-WWCA", Distance.Inches)
        choose("Fuselage skin panel")
        choose("Dent")
        choose("NO")
        // pause() returns the engine's context at the current step. steps is cleared so that the
        // resumed engine's display is the only step left.
        val context = engine.pause()
        steps.clear()
        // A new engine sharing the same listener resumes from the context alone.
        SRMEngine(TimberLoggerAdapter(), listener, fileProvider()).resume(context)
        assertEquals("Is SB-53-1001 embodied on this aircraft?", question())
        // The resumed step keeps its number, 4.
        assertEquals(4, steps.single().step.value)
        // Without the SB the allowable depth is 2 mm: 0.1 inch is 2.54 mm.
        choose("NO")
        enter("1")
        enter("40", "0.1")
        next()
        assertEquals(listOf("Dent assessment", "Dent 1: depth 0.1 inch, allowable depth 2.0 mm [true]", "Conclusion",
            "Repair is needed: 1 of 1 dent(s) outside the allowable limits. [false]"), rows())
    }

    @Test
    fun aTreeNamingANodeItLacksEndsInAFatalErrorNamingTreeAndNode() {
        // Points a nextNode at 99, a node the tree lacks. Reaching it gives one error naming the
        // tree file and the missing id, instead of a new step.
        editDemo("fuselage_skin.json") { it.replace("\"nextNode\": 11", "\"nextNode\": 99") }
        start("F-WWCA", Distance.Millimeters)
        choose("Fuselage skin panel")
        choose("Dent")
        val error = errors.single()
        assertEquals("a330demoa330neo/fuselage_skin.json", error.errorDTUri.value)
        assertEquals("99", error.errorNodeId.value)
    }

    @Test
    fun aDecisionTreeIsChosenByMsnRangesWithTheirBounds() {
        // Builds one inventory entry that sends MSNs matching a range expression, written as a~b
        // parts joined by |, to the named tree.
        fun solution(key: String, msns: String, tree: String) =
            """{"key":"$key","applic":{"id":"A$key","assert":{"applicPropertyIdent":"msn","applicPropertyType":"prodattr","applicPropertyValues":"$msns"}},"dtRef":"$tree"}"""
        // The inventory is rewritten with two candidate trees, main and fuselage_skin. Reaching
        // the skin-panel damage question shows that fuselage_skin was chosen for this aircraft.
        editDemo("InvDT/DT-FUS-SKIN.json") {
            """{"dtInv":{"key":"DT-FUS-SKIN","dtSol":[${solution("1", "00001~01794|01796", "main")},${solution("2", "01000~01795|01900", "fuselage_skin")}]}}"""
        }
        start("F-WWCA", Distance.Millimeters)
        choose("Fuselage skin panel")
        assertEquals("What type of damage did you find on the skin panel?", question())
    }
}
