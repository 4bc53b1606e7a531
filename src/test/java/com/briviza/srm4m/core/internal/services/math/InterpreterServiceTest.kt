/*
 * Checks that the interpreter fills nested placeholders from a Context's user variables and, when
 * its third argument is true, follows each value that has a unit with that value in millimetres.
 */
package com.briviza.srm4m.core.internal.services.math

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.models.Context
import org.junit.Assert.assertEquals
import org.junit.Test

class InterpreterServiceTest {
    @Test
    fun aReportRowGivesTheISUValueOfEachOfItsValues() {
        Lokator.reset()
        // Lokator is emptied first, then given an ILogger whose d discards every message.
        Lokator.registerSingletonInstance(ILogger::class, object : ILogger { override fun d(message: String, vararg args: Any) {} })
        val context = Context().apply {
            user["i"] = 0
            user["dents.0.length"] = 1.5
            user.setMeasurementUnit("dents.0.length", MeasurementUnit.Distance.Inches)
            user["depth"] = 0.05
            user.setMeasurementUnit("depth", MeasurementUnit.Distance.Inches)
        }
        // The expected text shows ${i} giving 0, so the outer placeholder reads dents.0.length.
        // Then 1.5 inch times 25.4 gives 38.1 mm, and 0.05 inch times 25.4 gives 1.27 mm. The
        // literal comma and space stay between the two values.
        assertEquals("1.5 inch (38.1 mm), 0.05 inch (1.27 mm)", InterpreterService().string("\${dents.\${i}.length}, \${depth}", context, true))
    }
}
