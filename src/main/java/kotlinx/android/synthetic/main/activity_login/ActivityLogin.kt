// Views of layout activity_login, in place of the Kotlin Android Extensions plugin, which no longer exists.
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.webkit.WebView
import com.briviza.srm4m.android.R

val Activity.web_view: WebView get() = findViewById(R.id.web_view)
