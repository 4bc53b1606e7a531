/*
 * Units a value can be expressed in, each able to convert that value into its ISU counterpart.
 * None passes values through unchanged and is its own ISU unit, while Distance uses millimetres as
 * ISU and converts inches by 25.4.
 */
package com.briviza.srm4m.core.external.models

import com.briviza.srm4m.core.internal.services.math.SRMMath

sealed class MeasurementUnit private constructor() {
    object None : ConvertibleUnit {
        override val isu: None
            get() = this
        override val label: String get() = ""
        override val isISU: Boolean get() = true
        override val serializedKey: String get() = "none"

        override fun toISU(v: Double): Double = v
    }

    enum class Distance : ConvertibleUnit {
        Millimeters {
            override val label: String = "mm"
            override val isISU: Boolean = true
            override fun toISU(v: Double): Double = v
        },
        Inches {
            override val isISU: Boolean = false
            override val label: String = "inch"

            // Converts to millimetres, rounded to six decimals
            override fun toISU(v: Double): Double {
                val convertedValue = SRMMath.multiply(v, 25.4)
                val precisionFactor = 1_000_000
                // Scales the product by a million, rounds with Math.rint (ties go to the even
                // digit) and scales back, so 25.40000000000001 becomes 25.4.
                return Math.rint(convertedValue * precisionFactor) / precisionFactor
            }
        };

        /**
         * Every Distance constant, Inches included, reports Millimeters as its ISU unit.
         */
        override val isu: Distance
            get() = Millimeters
    }
}
