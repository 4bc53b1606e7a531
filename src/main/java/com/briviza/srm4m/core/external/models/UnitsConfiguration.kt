/*
 * Holds the distance unit chosen for a configuration, with no other state or behaviour.
 */
package com.briviza.srm4m.core.external.models

class UnitsConfiguration(
    val distance: MeasurementUnit.Distance
) {
}
