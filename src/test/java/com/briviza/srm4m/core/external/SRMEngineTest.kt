package com.briviza.srm4m.core.external

import com.briviza.srm4m.android.services.SRMEngineListenerImp
import com.briviza.srm4m.android.services.TimberLoggerAdapter
import com.briviza.srm4m.core.external.models.MSN
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.external.models.UnitsConfiguration
import com.briviza.srm4m.core.external.viewmodels.IErrorViewModel
import com.briviza.srm4m.core.external.viewmodels.IListInputViewModel
import com.briviza.srm4m.core.external.viewmodels.IReportViewModel
import com.briviza.srm4m.core.external.viewmodels.IResultViewModel
import com.briviza.srm4m.core.external.viewmodels.ITextInputViewModel
import com.briviza.srm4m.core.external.viewmodels.IViewModel
import java.io.ByteArrayInputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SRMEngineTest {
    private val steps = mutableListOf<IViewModel>()
    private val errors = mutableListOf<IErrorViewModel>()
    private val listener = SRMEngineListenerImp().apply {
        display.subscribe { steps += it.viewModel }
        error.subscribe { errors += it.errorViewModel }
    }

    @Before
    fun setUp() {
        writeFile("pkg/manifest.json", """{"package-version":1,"srm_revision":"Rev 42","srm4m_revision":"1.0","srm_task":"57-10-11"}""")
        writeFile("pkg/sb.json", """[{"code":"SB-57-1001","title":"Reinforcement"}]""")
        writeFile("pkg/main.json", tree(
            1,
            """{"id":1,"type":"SingleSelectionListInput","question":"Damage type?","note":"","additionalInformation":"","possibleValues":[{"value":"Dent","disabled":false},{"value":"Crack","disabled":false}],"outputVariable":"TYPE","nextNode":2}""",
            """{"id":2,"type":"MultipleTextInput","question":"Depth?","additionalInformation":"","possibleInputs":[{"outputVariable":"DEPTH","variableType":"DECIMAL","label":"Depth","unit":true}],"nextNode":3}""",
            """{"id":3,"type":"Result","title":"Result","note":"","content":[{"type":"Title","content":"Damage & repair"},{"type":"Row","content":"${'$'}{TYPE}","valid":"${'$'}{DEPTH} <= 2"}],"nextNode":4}""",
            """{"id":4,"type":"Report","title":"Report","note":"","content":[{"type":"Title","content":"Damage & repair"},{"type":"Row","content":"${'$'}{TYPE} <${'$'}{DEPTH}>","valid":"${'$'}{DEPTH} <= 2"}],"nextNode":4}"""
        ))
    }

    private fun tree(start: Int, vararg nodes: String) = """{"metadata":{"format-version":1},"startNode":$start,"nodes":[${nodes.joinToString(",")}]}"""

    private fun start() = SRMEngine(TimberLoggerAdapter(), listener, fileProvider()).apply {
        start(MSN(1234, "001", 1, "A330-941", "F-ABCD", "T7000", "ACME", "STD1", "WV0").apply { packageFolderName = "pkg" },
            UnitsConfiguration(MeasurementUnit.Distance.Millimeters))
    }

    private fun choose(value: String) = (steps.last() as IListInputViewModel).run {
        exposedList.value.first { it.value.value == value }.selected.value = true
        onNextClick()
    }

    private fun enter(value: String) = (steps.last() as ITextInputViewModel).run {
        exposedInputs.value.single().userValue.value = value
        onNextClick()
    }

    private fun walkToReport(): IReportViewModel {
        start()
        choose("Dent")
        enter("1.5")
        steps.last().onNextClick()
        return steps.last() as IReportViewModel
    }

    @Test
    fun startShowsTheFirstStep() {
        start()
        val step = steps.single() as IListInputViewModel
        assertEquals("Damage type?", step.question.value)
        assertEquals(1, step.step.value)
    }

    @Test
    fun answersWalkToTheResultThenTheReport() {
        start()
        choose("Dent")
        val depth = steps.last() as ITextInputViewModel
        assertEquals(MeasurementUnit.Distance.Millimeters, depth.exposedInputs.value.single().unit.value)
        enter("1.5")
        val result = steps.last() as IResultViewModel
        assertEquals("57-10-11", result.srmTask.value)
        assertEquals("Rev 42", result.srmRevision.value)
        assertEquals(listOf("Damage & repair", "Dent"), result.content.value.map { it.content.value })
        assertEquals(true, result.content.value[1].valid?.value)
        result.onNextClick()
        val report = steps.last() as IReportViewModel
        assertEquals("F-ABCD", report.msn.value.planeRegistration)
        assertEquals(4, report.step.value)
    }

    @Test
    fun backShowsThePreviousStepWithItsAnswer() {
        start()
        choose("Dent")
        steps.last().onBackClick()
        val step = steps.last() as IListInputViewModel
        assertEquals(1, step.step.value)
        assertEquals(listOf("Dent"), step.exposedList.value.filter { it.selected.value }.map { it.value.value })
    }

    @Test
    fun pausedContextResumesAtTheSameStepInANewEngine() {
        val engine = start()
        choose("Dent")
        val context = engine.pause()
        steps.clear()
        SRMEngine(TimberLoggerAdapter(), listener, fileProvider()).resume(context)
        assertEquals("Depth?", (steps.single() as ITextInputViewModel).question.value)
        steps.last().onBackClick()
        assertEquals(listOf("Dent"), (steps.last() as IListInputViewModel).exposedList.value.filter { it.selected.value }.map { it.value.value })
    }

    @Test
    fun aMissingNodeEndsInAFatalErrorNamingTreeAndNode() {
        writeFile("pkg/main.json", tree(1, """{"id":1,"type":"YesNoInput","question":"Q","note":"","additionalInformation":"","outputVariable":"A","nextNode":99}"""))
        start()
        choose("YES")
        val error = errors.single()
        assertEquals("pkg/main.json", error.errorDTUri.value)
        assertEquals("99", error.errorNodeId.value)
    }

    @Test
    fun aDecisionTreeNodeFollowsTheTreeMatchingTheMsn() {
        writeFile("pkg/main.json", tree(1, """{"id":1,"type":"DecisionTree","next":"DT-1"}"""))
        writeFile("pkg/InvDT/DT-1.json", """{"dtInv":{"key":"DT-1","dtSol":[""" +
            """{"key":"S1","applic":{"id":"A1","assert":{"applicPropertyIdent":"msn","applicPropertyType":"prodattr","applicPropertyValues":"00001~00010|00020"}},"dtRef":"a"},""" +
            """{"key":"S2","applic":{"id":"A2","assert":{"applicPropertyIdent":"msn","applicPropertyType":"prodattr","applicPropertyValues":"00030|01000~02000"}},"dtRef":"b"}]}}""")
        writeFile("pkg/b.json", tree(5, """{"id":5,"type":"YesNoInput","question":"In b","note":"","additionalInformation":"","outputVariable":"A","nextNode":5}"""))
        start()
        assertEquals("In b", (steps.single() as IListInputViewModel).question.value)
    }

    @Test
    fun anUnrecordedSBIsAskedThenTheRestrictionFollowsTheAnswer() {
        writeFile("pkg/main.json", tree(
            1,
            """{"id":1,"type":"RestrictionCondition","expression":"REST-1","case":[{"value":"true","next":2},{"value":"false","next":3}]}""",
            """{"id":2,"type":"YesNoInput","question":"Reinforced","note":"","additionalInformation":"","outputVariable":"A","nextNode":2}""",
            """{"id":3,"type":"YesNoInput","question":"Not reinforced","note":"","additionalInformation":"","outputVariable":"A","nextNode":3}"""
        ))
        writeFile("pkg/InvRestrictions/REST-1.json", """{"restInv":{"key":"REST-1","restSol":[{"key":"S1","applic":{"id":"A1","evaluate":{"andOr":"and","assert":[{"applicPropertyIdent":"SB-57-1001","applicPropertyType":"condition","applicPropertyValues":"POST"}]}}}]}}""")
        start()
        val question = steps.single() as IListInputViewModel
        assertTrue(question.question.value.contains("SB-57-1001"))
        assertEquals("Reinforcement", question.additionalInformation.value)
        choose("YES")
        val step = steps.last() as IListInputViewModel
        assertEquals("Reinforced", step.question.value)
        assertEquals(2, step.step.value)
    }

    @Test
    fun reportBuilderWritesFileNameHtmlAndXml() {
        val report = walkToReport()
        report.diagnosticDate.value = "7-Mar-2024"
        val builder = ReportBuilder()
        assertTrue(builder.getFileName(report).matches(Regex("Report_F-ABCD_01234_\\d{2}-\\d{2}-\\d{4}_\\d{2}-\\d{2}-\\d{2}")))
        val html = builder.getHTMLContentForPDF(report)
        listOf("F-ABCD", "01234", "7-Mar-2024", "Rev 42", "1.0", "57-10-11", "Damage &amp; repair", "Dent &lt;1.5 mm&gt;", "Valid").forEach {
            assertTrue(it, html.contains(it))
        }
        val xml = DocumentBuilderFactory.newInstance().newDocumentBuilder()
            .parse(ByteArrayInputStream(builder.getXMLContent(report).toByteArray())).documentElement
        listOf("registration" to "F-ABCD", "msn" to "01234", "srmRevision" to "Rev 42", "srm4mRevision" to "1.0", "srmTask" to "57-10-11", "diagnosticDate" to "7-Mar-2024")
            .forEach { (tag, value) -> assertEquals(value, xml.getElementsByTagName(tag).item(0).textContent) }
        val rows = xml.getElementsByTagName("item")
        assertEquals("Damage & repair", rows.item(0).textContent)
        assertEquals("Dent <1.5 mm>", rows.item(1).textContent)
        assertEquals("true", rows.item(1).attributes.getNamedItem("valid").nodeValue)
    }
}
