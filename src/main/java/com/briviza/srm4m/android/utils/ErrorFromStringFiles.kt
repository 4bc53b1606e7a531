package com.briviza.srm4m.android.utils

import android.support.v4.app.Fragment
import com.briviza.srm4m.android.R

class ErrorFromStringFiles
{

    fun toAndroidError(e: Throwable, fragment: Fragment): String
    {
        // Matches the whole message exactly, trailing spaces included; a null message yields
        // "null".
        return when(e.message)
        {
            "No solution available for variable :" -> fragment.resources.getString(R.string.SWITCH_NO_SOLUTION)
            "Decision tree solution not found : " -> fragment.resources.getString(R.string.DT_NOT_FOUND)
            "Next question not found" -> fragment.resources.getString(R.string.NEXT_NODE_NOT_FOUND)
            "Wrong input type for the variable : " -> fragment.resources.getString(R.string.WRONG_INPUT_TYPE)
            else -> e.message.toString()
        }
    }
}
