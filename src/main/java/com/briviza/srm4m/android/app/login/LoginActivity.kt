/*
 * Runs a web login in a WebView and hands the resulting session cookies to the injected cookie
 * store. onStart subscribes to LoginWebViewClient, then clears all WebView cookies and, once that
 * is done, loads the portal page. On each intercepted request the client reads the portal host's
 * cookies, and once both SMSESSION and JSESSIONID exist it publishes the parsed list. The activity
 * takes the first list, stores it joined with ";", opens SynchronisationActivity and finishes,
 * while onStop drops the subscription.
 */
package com.briviza.srm4m.android.app.login

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.synchronisation.SynchronisationActivity
import com.briviza.srm4m.android.services.CookieStore
import com.briviza.srm4m.android.utils.Constants

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.io.ByteArrayInputStream
import java.net.URL

import kotlinx.android.synthetic.main.activity_login.*

import org.koin.android.ext.android.inject

class LoginActivity : AppCompatActivity() {

    private val cookieStore: CookieStore by inject()
    /**
     * Replaced with a fresh container in onStop after clearing, so each onStart adds to a new one.
     */
    private var disposables = CompositeDisposable()

    /**
     * toString gives "name=value", so joining with ";" in onStart rebuilds a header such as
     * "SMSESSION=abc;JSESSIONID=x".
     */
    data class Cookie(val name: String, val value: String) {
        override fun toString(): String {
            return "$name=$value"
        }
    }

    class LoginWebViewClient() : WebViewClient() {

        /**
         * A PublishSubject only delivers values emitted after subscription, which is why onStart
         * subscribes before any page is loaded.
         */
        private val _loginCookies = PublishSubject.create<List<Cookie>>()

        /**
         * Reads the cookie header for siteName from the process-wide CookieManager and splits it
         * on ";". For example, "SMSESSION=abc; JSESSIONID=x=y" yields [SMSESSION/abc,
         * JSESSIONID/x=y]. A null header gives an empty list.
         */
        fun getCookieMap(siteName: String): List<Cookie> {
            val cookieManager = CookieManager.getInstance()
            val cookies: MutableList<Cookie> = mutableListOf()
            val cookieHeader = cookieManager.getCookie(siteName)
            cookieHeader?.let {
                for (cookie in cookieHeader.split(";".toRegex()).dropLastWhile { it.isEmpty() }) {
                    // Split at the first "=" only, so "t=x=y" yields value "x=y". Trailing empty
                    // pieces are dropped, so "a=" gives one piece and an empty value, and an empty
                    // part gives none and is skipped.
                    val nameAndValue = cookie.split("=".toRegex(), 2).dropLastWhile { it.isEmpty() }.toTypedArray()
                    val parsedCookie = when {
                        // Trimming removes the space that follows each ";", so " JSESSIONID" still
                        // matches by name in shouldInterceptRequest.
                        nameAndValue.size >= 2 -> Cookie(nameAndValue[0].trimStart().trimEnd(), nameAndValue[1].trimStart().trimEnd())
                        nameAndValue.size == 1 -> Cookie(nameAndValue[0].trimStart().trimEnd(), "")
                        else -> null
                    }
                    parsedCookie?.let { cookies.add(parsedCookie) }
                }
            }
            return cookies.toList()
        }

        fun getLoginCookies(): Observable<List<Cookie>> {
            // hide() returns a plain Observable, so callers cannot push values into the subject.
            return _loginCookies.hide()
        }

        /**
         * The check ignores which resource is requested and always looks at the portal host's
         * cookies. Returning null lets the WebView load the request normally.
         */
        override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
            super.shouldInterceptRequest(view, request)

            val url = URL(Constants.portal("https://w3.portal.example/1T40/api/documentService/isAlive"))
            val authority = url.host
            val cookieMap = getCookieMap(authority)

            // Once both session cookies are present, publish them and answer the request with an empty body
            val smSessionIndex = cookieMap.indexOfFirst { it.name == "SMSESSION" }
            if (smSessionIndex > -1) {
                val jSessionIndex = cookieMap.indexOfFirst { it.name == "JSESSIONID" }
                if (jSessionIndex > -1) {
                    _loginCookies.onNext(cookieMap)
                    // The request that first sees both cookies is answered with an empty
                    // text/plain body instead of its real content.
                    return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream("".toByteArray()))
                }
            }

            return null
        }

        /**
         * Navigation stays in the WebView (false) only when the target host ends with the portal
         * host, so a subdomain of it also passes. Other hosts are blocked, as is a null request.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            request?.let {
                val authority = it.url.host
                val validUrl = URL(Constants.portal("https://w3.portal.example/1T40/api/documentService/isAlive")).host
                if (authority.endsWith(validUrl)) {
                    return false
                } else {
                    return true
                }
            }
            return true
        }

    }

    /**
     * Closes the screen directly instead of stepping back through the WebView's history.
     */
    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        supportActionBar?.title = "Login"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_login, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.dismiss) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // Setup browser for login process
        val loginWebViewClient = LoginWebViewClient()
        // The cookies come again with each later request of the page: only the first is taken.
        disposables.add(loginWebViewClient.getLoginCookies().take(1).subscribe { listOfCookies ->
            cookieStore.cookie = listOfCookies.joinToString(separator = ";")
            val intent = Intent(this, SynchronisationActivity::class.java)
            startActivity(intent)
            finish()
        })

        // removeAllCookies completes asynchronously, so the client is set up and the page is
        // loaded only in its callback. This keeps old session cookies from satisfying the check
        // before a new login.
        CookieManager.getInstance().removeAllCookies {
            CookieManager.getInstance().flush()
            web_view.webViewClient = loginWebViewClient
            web_view.settings.javaScriptEnabled = true
            web_view.setInitialScale(100)
            web_view.settings.builtInZoomControls = true
            web_view.settings.displayZoomControls = false
            web_view.loadUrl(Constants.portal("https://w3.portal.example/1T40/api/documentService/isAlive"))
        }
    }

    /**
     * Disposing here keeps a late cookie emission from starting SynchronisationActivity after the
     * screen has stopped.
     */
    override fun onStop() {
        disposables.clear()
        disposables = CompositeDisposable()
        super.onStop()
    }
}
