/*
 * Holds a mutable decimal value with a measurement unit, which defaults to no unit.
 */
package com.briviza.srm4m.core.internal.models.decisiontree.variables

import com.briviza.srm4m.core.external.models.ConvertibleUnit
import com.briviza.srm4m.core.external.models.MeasurementUnit

data class DTDouble(override var value: Double, var unit: ConvertibleUnit = MeasurementUnit.None) : DTVariable()
