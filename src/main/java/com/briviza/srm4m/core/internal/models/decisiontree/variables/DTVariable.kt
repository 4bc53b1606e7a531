/*
 * Defines the closed set of decision-tree variable kinds and a recursive format for them built on
 * kotlinx.serialization encoders and decoders. Lists and maps write an element count before
 * recursing into their children, so the reader must consume fields in exactly the order the writer
 * emits them.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.variables

import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.internal.models.CONTEXT_SERIALIZATION_EXCEPTION
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * The class is sealed, so the serializer's class checks can cover every kind of variable.
 */
sealed class DTVariable {
    abstract val value:Any
}

// Each value is preceded by a one-character type marker
internal fun deserializeDTVariable(input: Decoder): DTVariable = when (val type = input.decodeChar()) {
    'S' -> DTString(input.decodeString())

    'I' -> DTInt(input.decodeInt())

    'D' -> DTDouble(input.decodeDouble(), when (input.decodeString()) {
        // Only these three unit keys are recognised; any other key throws, with the 'D' marker in
        // the message.
        MeasurementUnit.Distance.Millimeters.serializedKey -> MeasurementUnit.Distance.Millimeters

        MeasurementUnit.Distance.Inches.serializedKey -> MeasurementUnit.Distance.Inches

        MeasurementUnit.None.serializedKey -> MeasurementUnit.None

        else -> throw Exception("$CONTEXT_SERIALIZATION_EXCEPTION$type")
    })

    'B' -> DTBoolean(input.decodeBoolean())

    'L' -> DTList(mutableListOf<DTVariable>().apply { repeat(input.decodeInt()) { add(deserializeDTVariable(input)) } })

    'M' -> DTMap(mutableMapOf<String, DTVariable>().apply { repeat(input.decodeInt()) { put(input.decodeString(), deserializeDTVariable(input)) } })

    else -> throw Exception("$CONTEXT_SERIALIZATION_EXCEPTION$type")
}

/**
 * For example, a list holding DTInt(3) and DTString("a") is written as 'L', 2, 'I', 3, 'S', "a".
 */
internal fun serializeDTVariable(variable: DTVariable, output: Encoder) {
    // This matches the exact runtime class; every subclass is a data class and therefore final, so
    // each kind hits exactly one branch.
    when (variable::class) {
        DTString::class -> {
            output.encodeChar('S')
            output.encodeString(variable.value as String)
        }

        DTInt::class -> {
            output.encodeChar('I')
            output.encodeInt(variable.value as Int)
        }

        DTDouble::class -> {
            output.encodeChar('D')
            output.encodeDouble(variable.value as Double)
            // The unit key comes after the number because the reader decodes the number before the unit.
            output.encodeString((variable as DTDouble).unit.serializedKey)
        }

        DTBoolean::class -> {
            output.encodeChar('B')
            output.encodeBoolean(variable.value as Boolean)
        }

        DTList::class -> {
            val list = variable as DTList
            output.encodeChar('L')
            output.encodeInt(list.value.size)
            list.value.forEach {
                serializeDTVariable(it, output)
            }
        }

        DTMap::class -> {
            val map = variable as DTMap
            output.encodeChar('M')
            output.encodeInt(map.value.size)
            map.value.keys.forEach {
                output.encodeString(it)
                // Each key comes from the map's own key set, so the lookup finds its value; keys
                // are written in the map's iteration order.
                serializeDTVariable(map.value[it]!!, output)
            }
        }
    }
}
