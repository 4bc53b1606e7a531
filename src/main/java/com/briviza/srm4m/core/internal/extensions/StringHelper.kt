package com.briviza.srm4m.core.internal.extensions

import java.util.Locale

/** True for the ASCII digits 0 to 9 only */
internal fun Char.isADigit(): Boolean = this in '0'..'9'

/** True when the whole string reads as a number */
internal fun String.isNumeric(): Boolean = this.toDoubleOrNull() != null

/** Lower-cased, with everything but ASCII letters and digits dropped: "A330-demo-A330neo" gives "a330demoa330neo" */
internal fun String.slugify(): String = this.lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]"), "")
