package com.briviza.srm4m.core.external.models

/**
 * an interface to implement for units that
 * need to be converted in the ISU system
 */
interface ConvertibleUnit {

    /**
     * Converts a value in this unit into its ISU equivalent.
     */
    fun toISU(v: Double): Double

    /**
     * Returns the ISU unit that toISU converts into.
     */
    val isu: ConvertibleUnit

    val label: String

    //l'identifiant des measurement peut contenir des caractères spéciaux, on les supprime
    val serializedKey: String get() {
        // Characters outside the class are stripped, so a label made only of such characters
        // yields an empty key.
        return label.replace(Regex("[^a-zA-Z-0-9_]"), "")
    }

    /**
     * Tells whether this unit already is its ISU unit.
     */
    val isISU: Boolean
}
