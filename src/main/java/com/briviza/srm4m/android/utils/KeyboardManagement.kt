package com.briviza.srm4m.android.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Closes the soft keyboard.
 */
class KeyboardManagement {

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     *
     * @return always `false`: touch listeners return it, so the touch still reaches the view
     * (a scroll view keeps scrolling).
     */
    fun closeKeyboard(activity: Activity?): Boolean {
        val focusedView = activity?.currentFocus
        if (focusedView != null) {
            val inputMethodManager = focusedView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        }
        return false
    }
}
