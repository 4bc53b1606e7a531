package com.briviza.srm4m.core.internal.models.decisiontree.variables

import com.briviza.srm4m.core.external.models.MeasurementUnit

import kotlinx.serialization.Decoder
import kotlinx.serialization.Encoder

// Each value is preceded by a one-character type marker
internal fun deserializeDTVariable(input: Decoder): DTVariable = when (val type = input.l()) {
    'S' -> DTString(input.m())

    'I' -> DTInt(input.h())

    'D' -> DTDouble(input.k(), when (input.m()) {
        // Units travel as their serializedKey string, and only these three keys are recognised.
        MeasurementUnit.Distance.Millimeters.serializedKey -> MeasurementUnit.Distance.Millimeters

        MeasurementUnit.Distance.Inches.serializedKey -> MeasurementUnit.Distance.Inches

        MeasurementUnit.None.serializedKey -> MeasurementUnit.None

        else -> throw Exception("Unable to serialize the execution context. Unknown type: $type")
    })

    'B' -> DTBoolean(input.e())

    'L' -> DTList(mutableListOf<DTVariable>().apply { repeat(input.h()) { add(deserializeDTVariable(input)) } })

    'M' -> DTMap(mutableMapOf<String, DTVariable>().apply { repeat(input.h()) { put(input.m(), deserializeDTVariable(input)) } })

    else -> throw Exception("Unable to serialize the execution context. Unknown type: $type")
}

/**
 * This writes the exact mirror of deserializeDTVariable: a type marker, then the payload in the
 * same order the reader consumes it.
 */
internal fun serializeDTVariable(variable: DTVariable, output: Encoder) {
    when (variable::class) {
        DTString::class -> {
            output.a('S')
            output.a(variable.value as String)
        }

        DTInt::class -> {
            output.a('I')
            output.a(variable.value as Int)
        }

        DTDouble::class -> {
            output.a('D')
            output.a(variable.value as Double)
            // The unit key comes after the number because the reader calls k() before m().
            output.a((variable as DTDouble).unit.serializedKey)
        }

        DTBoolean::class -> {
            output.a('B')
            output.a(variable.value as Boolean)
        }

        DTList::class -> {
            val list = variable as DTList
            output.a('L')
            // The count comes first so the reader's repeat knows how many elements follow.
            output.a(list.value.size)
            list.value.forEach {
                serializeDTVariable(it, output)
            }
        }

        DTMap::class -> {
            val map = variable as DTMap
            output.a('M')
            output.a(map.value.size)
            // Each key is written just before its value, so pairs decode in map iteration order.
            map.value.keys.forEach {
                output.a(it)
                serializeDTVariable(map.value[it]!!, output)
            }
        }
    }
}
