package com.briviza.srm4m.android.services

import timber.log.Timber
import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.briviza.srm4m.core.external.exceptions.IDownloaderException
import com.briviza.srm4m.core.external.exceptions.SRMError
import com.briviza.srm4m.core.external.services.IDownloader
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset
import javax.net.ssl.HttpsURLConnection

/**
 * Helper class to perform network requests using the stored session cookie
 */
class Downloader(
    val context: Context,
    val cookieStore: CookieStore,
): IDownloader {
    /**
     * Downloads the core data according to an endpoint/url
     * @param uri : Address of the endpoint to call to download resources
     * @param callback : Receives Result.Success with a value on successful download,
     * Result.Failed on failure
     */
    override fun downloadIndexFile(uri: String, callback: (String, IDownloader.Result) -> Unit) {
        // A blank uri is reported to the callback as a DOWNLOADER ERROR without any request.
        if(uri.isNotBlank()) {
            try {
                // With no stored cookie, the request is still sent, with an empty Cookie header.
                val cookiesStr = cookieStore.cookie ?: ""
                AsyncTaskHandlejson(
                    cookiesStr,
                    uri,
                    callback
                ).execute(uri)
            } catch (e: Exception) {
                // Failures starting the task are only printed and the callback is never called.
                e.printStackTrace()
            }
        } else {
            callback("", IDownloader.Result.Failed(SRMError("DOWNLOADER ERROR")))
        }
    }

    // Uses AsyncTask to run the request away from the main UI thread. This task
    // opens an HttpsURLConnection to the given URL and posts the index query.
    // On success the whole response is read and handed to the
    // callback by the AsyncTask's onPostExecute method.
    class AsyncTaskHandlejson(
        private val cookie: String,
        private val uri: String,
        private val callback: (String, IDownloader.Result) -> Unit
    ) : AsyncTask<String, String, String>() {

        @SuppressLint("WrongThread")
        override fun doInBackground(vararg url: String): String {
            // An empty result is the marker onPostExecute reports as DOWNLOADER ERROR. It stays
            // empty when the connection cannot be opened or an exception is thrown before the 200
            // branch reads a line.
            var text: String = ""

            val requestBody = "{\"docType\":[\"SRM\"],\"format\": \"SRM4M\",\"page\": \"1\"}"

            val urlConnection =
                try {
                    // A malformed address, or a non-HTTPS URL failing this cast, returns the empty
                    // marker.
                    URL(uri).openConnection() as HttpsURLConnection
                } catch (e: Exception) {
                    e.printStackTrace()
                    return text
                }

            try {
                // Only the connect timeout is set, so reading the response waits for the platform
                // default.
                urlConnection.connectTimeout = 15000 //set timeout to 15 seconds
                urlConnection.requestMethod = "POST"
                urlConnection.doInput = true
                // Output must be enabled before outputStream is requested. Writing the body
                // already opens the connection, so connect() below adds nothing.
                urlConnection.doOutput = true
                urlConnection.useCaches = false
                urlConnection.setRequestProperty("Cookie", cookie)
                urlConnection.setRequestProperty("Accept", "application/json")
                urlConnection.setRequestProperty("Content-Type", "application/json")

                val byte = requestBody.toByteArray(Charset.forName("UTF-8"))
                val wr = urlConnection.outputStream;
                wr.write(byte)
                wr.close()

                // Errors here are only printed. responseCode is still read next and may throw into
                // the outer catch.
                try {
                    urlConnection.connect()
                    urlConnection.content
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val statusCode: Int = urlConnection.responseCode
                Log.i(
                    "HTTP Client",
                    "HTTP status code : $statusCode"
                )
                // Every status other than 200, including other 2xx codes, becomes HTTP_ERROR.
                when (statusCode) {
                    HttpURLConnection.HTTP_OK -> {
                        Log.i(
                            "Http Request",
                            "Success"
                        )
                        val bufferedReader = BufferedReader(InputStreamReader(urlConnection.inputStream))
                        // The whole body is kept, whatever its line breaks. An empty body leaves
                        // the result empty.
                        text = bufferedReader.readText()
                        bufferedReader.close()
                    }
                    else -> {
                        text = "HTTP_ERROR"
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            } finally {
                // Runs on every path after the connection was opened, including failures.
                urlConnection.disconnect()
            }
            return text
        }

        // onPostExecute passes the results of the AsyncTask to the callback.
        override fun onPostExecute(result: String) {
            super.onPostExecute(result)
            // The sentinel values are checked before the HTML test, so they never reach it.
            when(result){
                "HTTP_ERROR" -> {
                    Timber.d("[ERROR] A HTTP ERROR occured while downloading")
                    return callback(result, IDownloader.Result.Failed(IDownloaderException("NETWORK ERROR")))
                }
                "" -> {
                    Timber.d("[ERROR] An unexpected exception occurred: DOWNLOADER ERROR")
                    return callback(result, IDownloader.Result.Failed(SRMError("DOWNLOADER ERROR")))
                }
            }
            // An HTML page instead of JSON means the session was not authenticated
            if(result.contains("<HTML>", true)){
                Timber.d("[ERROR] AUTHENTICATION FAILED")
                // The HTML page itself is dropped; the callback receives an empty string.
                return callback("", IDownloader.Result.Failed(IDownloaderException("AUTHENTICATION FAILED")))
            }
            callback(result, IDownloader.Result.Success(result))
        }
    }
}
