/*
 * Runs at startup: it gets permission to read external storage, copies bundled data into the app's
 * private files on first launch, then opens the disclaimer screen. onCreate calls
 * askForPermissions, which either goes straight to copyAndProceed or leaves
 * onRequestPermissionsResult to call it. A shared preferences key records that the copy was done,
 * so later launches go straight to the disclaimer. An archive found on external storage is used in
 * place of the packaged asset.
 */
package com.briviza.srm4m.android.app.splashscreen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.disclaimerscreen.DisclaimerActivity
import com.google.firebase.analytics.FirebaseAnalytics

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.zip.ZipInputStream

import kotlin.io.copyTo
import kotlin.io.use

private const val SRM_SHARED_PREFERENCES = "SRM_SHARED_PREFERENCES"
private const val KEY_FIRST_LAUNCH = "KEY_FIRST_LAUNCH"
/**
 * Request code that onRequestPermissionsResult matches to recognise this activity's own request.
 */
private const val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 42
private const val BUFFER_SIZE = 1024

class SplashScreenActivity : AppCompatActivity() {

    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * If the permission is already held, it proceeds at once; otherwise the answer arrives later
     * through onRequestPermissionsResult.
     */
    private fun askForPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)
        } else {
            copyAndProceed()
        }
    }

    private fun copyAndProceed() {
        val sharedPref = getSharedPreferences(SRM_SHARED_PREFERENCES , Context.MODE_PRIVATE)

        // On first launch, copy the bundled data into internal storage
        if (!sharedPref.contains(KEY_FIRST_LAUNCH)) {
            // Only the key's presence is checked, never its stored value; index.json is copied
            // first, then the archive is unpacked into a folder named after it.
            copyAssetToFS("index.json")
            val zipContributionsFile = File(Environment.getExternalStorageDirectory(),
                    "a330demoa330neo.zip")
            if (zipContributionsFile.exists()) {
                unzipToFS(FileInputStream(zipContributionsFile), "a330demoa330neo")
            } else {
                unzipToFS(assets.open("a330demoa330neo.zip"), "a330demoa330neo")
            }

            // The key is written only after both copies return, so an exception from either leaves
            // it unset and the copy runs again on the next launch.
            with(sharedPref.edit()) {
                putBoolean(KEY_FIRST_LAUNCH, false)
                apply()
            }
        }

        val intent = Intent(this, DisclaimerActivity::class.java)
        startActivity(intent)
    }

    @Throws(IOException::class)
    private fun copyAssetToFS(assetName: String) {
        // Copying goes through readers and writers, so the asset is handled as text; use closes
        // both streams even when a copy fails.
        BufferedReader(InputStreamReader(assets.open(assetName))).use {
            val destination = applicationContext.openFileOutput(assetName, Context.MODE_PRIVATE)
            BufferedWriter(OutputStreamWriter(destination)).use {
                out -> it.copyTo(out)
            }
        }
    }

    @Throws(IOException::class)
    private fun unzipToFS(inputStream: InputStream, directoryName: String) {
        // The trailing slash lets entry names be appended directly, e.g. entry a/b.json lands in
        // files/a330demoa330neo/a/b.json.
        val destinationPath = applicationContext.filesDir.absolutePath + "/" + directoryName + "/"
        File(destinationPath).mkdirs()

        ZipInputStream(inputStream).use {
            var entry = it.nextEntry
            while (entry != null) {
                // Entries that would end up outside the destination directory are skipped
                val entryFile = File(destinationPath + entry.name)
                // Canonical paths resolve segments such as "..", so an entry like ../x points
                // outside the folder and fails the prefix test. The appended separator stops a
                // sibling folder whose name only starts with the directory name from passing.
                if (!entryFile.canonicalPath.startsWith(File(destinationPath).canonicalPath + File.separator)) {
                    entry = it.nextEntry
                    continue
                }
                if (entry.isDirectory) {
                    File(destinationPath + entry.name).mkdirs()
                } else {
                    val buffer = ByteArray(BUFFER_SIZE)

                    // Parent folders are not created here, so a file entry depends on its
                    // directory entry coming earlier in the archive.
                    FileOutputStream(destinationPath + entry.name).use { out ->
                        var len = it.read(buffer)
                        while (len != -1) {
                            out.write(buffer, 0, len)
                            len = it.read(buffer)
                        }
                    }
                    it.closeEntry()
                }
                entry = it.nextEntry
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splashscreen)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        askForPermissions()
    }

    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE -> {
                // An empty result array, which Android returns when the request is interrupted, is
                // handled the same way as a denial.
                if (grantResults.isNotEmpty()
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    copyAndProceed()
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    // A denial prompts again while Android still lets the user be asked.
                    askForPermissions()
                } else {
                    // Refused for good: the bundled data is installed without it.
                    copyAndProceed()
                }
            }
        }
    }
}
