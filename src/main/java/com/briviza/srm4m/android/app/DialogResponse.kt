/*
 * Possible outcomes of a dialog: one per button kind, plus cancellation.
 */
package com.briviza.srm4m.android.app

enum class DialogResponse {
    POSITIVE,
    NEGATIVE,
    NEUTRAL,
    CANCEL;
}
