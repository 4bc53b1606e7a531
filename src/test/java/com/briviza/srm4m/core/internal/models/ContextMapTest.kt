package com.briviza.srm4m.core.internal.models

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.services.ILogger
import org.junit.Assert.assertEquals
import org.junit.Test

class ContextMapTest {
    @Test
    fun removingAVariableThatIsNotThereLeavesTheOthers() {
        Lokator.reset()
        Lokator.registerSingletonInstance(ILogger::class, object : ILogger { override fun d(message: String, vararg args: Any) {} })
        val user = Context().user.apply { this["dents.0.depth"] = 2.5 }
        // An index past the end of a list, and a variable whose parent is missing.
        user.remove("dents.1")
        user.remove("dents.1.depth")
        user.remove("damage.type")
        assertEquals(2.5, user["dents.0.depth"])
    }
}
