/*
 * Turns core engine errors into localized text: a throwable whose message equals one of four known
 * codes gets the matching string resource, and any other message is returned unchanged.
 */
package com.briviza.srm4m.android.utils

import android.support.v4.app.Fragment
import com.briviza.srm4m.android.R
import com.briviza.srm4m.core.external.models.DT_NOT_FOUND
import com.briviza.srm4m.core.external.models.NEXT_NODE_NOT_FOUND
import com.briviza.srm4m.core.external.models.SWITCH_NO_SOLUTION
import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE

class ErrorFromStringFiles
{

    fun toAndroidError(e: Throwable, fragment: Fragment): String
    {
        // A null message falls to else and yields the text "null".
        return when(e.message)
        {
            SWITCH_NO_SOLUTION -> fragment.resources.getString(R.string.SWITCH_NO_SOLUTION)
            DT_NOT_FOUND -> fragment.resources.getString(R.string.DT_NOT_FOUND)
            NEXT_NODE_NOT_FOUND -> fragment.resources.getString(R.string.NEXT_NODE_NOT_FOUND)
            WRONG_INPUT_TYPE -> fragment.resources.getString(R.string.WRONG_INPUT_TYPE)
            else -> e.message.toString()
        }
    }
}
