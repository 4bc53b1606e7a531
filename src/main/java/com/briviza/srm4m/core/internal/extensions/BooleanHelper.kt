package com.briviza.srm4m.core.internal.extensions

import java.util.Locale

/** Returns 0 if false and 1 if true */
internal fun Boolean.toInt(): Int {
    return if (this) 1 else 0
}

/** Returns 0.0 if false and 1.0 if true */
internal fun Boolean.toDouble(): Double {
    return if (this) 1.0 else 0.0
}

/**
 * NaN also counts as true, since only 0.0 and -0.0 compare equal to zero.
 */
internal fun Double.toBoolean(): Boolean {
    return this != 0.0
}

/**
 * Locale.ROOT keeps lowercasing the same on every device locale. Empty or padded strings throw.
 */
internal fun String.toBoolean(): Boolean {
    return when (this.lowercase(Locale.ROOT)) {
        "true" -> true
        "false" -> false
        else -> throw ClassCastException("Cannot cast string ${this} to a Boolean")
    }
}
