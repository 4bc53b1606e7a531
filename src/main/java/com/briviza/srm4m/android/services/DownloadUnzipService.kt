/*
 * Downloads content packages and extracts them into app storage from an IntentService, publishing
 * package lists and progress on Rx subjects that bound clients reach through the binder. Each
 * start intent names a package; onHandleIntent marks it Downloading, resolves its real download
 * address with an authenticated HTTPS request, then downloadPackage enqueues it in
 * DownloadManager, polls until it ends, and unzips it. Progress is 0 to 1 while the address is
 * resolved, 1 to 80 while downloading and 80 to 100 while extracting, then -1 after a successful
 * final state update. pendingDownloads is raised in onStartCommand and lowered as each request
 * ends, and the notification fires when it returns to zero after a download.
 */
package com.briviza.srm4m.android.services

import com.crashlytics.android.Crashlytics
import android.app.DownloadManager
import android.app.IntentService
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.Environment
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.app.NotificationManagerCompat
import android.util.Log
import com.briviza.srm4m.android.R
import com.briviza.srm4m.core.external.PackageManager
import com.briviza.srm4m.core.external.models.Package
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipInputStream
import javax.net.ssl.HttpsURLConnection
import org.koin.android.ext.android.inject

class DownloadUnzipService : IntentService("DownloadUnzipService") {
    /**
     * Injected lazily through Koin; every state change goes through its updatePackage callback.
     */
    val packageManager by inject<PackageManager>()

    /**
     * A BehaviorSubject replays the latest package name to late subscribers, while progress and
     * packages are PublishSubjects that only deliver later events.
     */
    var downloadingPackage = BehaviorSubject.create<String>()
    val progress = PublishSubject.create<Int>()
    val packages = PublishSubject.create<List<Package>>()

    /**
     * Must match the relative path passed to setDestinationInExternalPublicDir, so that the File
     * built in downloadPackage names the archive DownloadManager writes.
     */
    private val downloadDirectory = File(Environment.getExternalStoragePublicDirectory
    (Environment.DIRECTORY_DOWNLOADS), "SRM4M_Package")

    /**
     * Returned from onBind so clients can get the instance and subscribe to its subjects.
     */
    inner class DownloadUnzipBinder : Binder() {
        val service: DownloadUnzipService
            get() = this@DownloadUnzipService
    }

    /**
     * Atomic because onStartCommand raises it on the main thread while the worker thread lowers
     * it.
     */
    val pendingDownloads = AtomicInteger()

    override fun onBind(intent: Intent?): IBinder? {
        Log.i("DownloadUnzipService", "bound")
        return DownloadUnzipBinder()
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("DownloadUnzipService", "register receiver")
    }

    override fun onDestroy() {
        Log.i("DownloadUnzipService", "Service destroying")
        super.onDestroy()
    }

    /**
     * IntentService calls this on its worker thread, one queued intent at a time. A missing path,
     * name or folder extra throws and is caught at the bottom.
     */
    override fun onHandleIntent(intent: Intent?) {
        Log.i("DownloadUnzipService", "handle intent")
        if (intent != null) {
            try {
                val packPath = intent.extras!!.getString(PACK_PATH_EXTRA)!!
                val packName = intent.extras!!.getString(PACK_NAME_EXTRA)!!
                val packFolder = intent.extras!!.getString(PACK_FOLDER_EXTRA)!!
                val authCookie = intent.extras!!.getString(AUTH_COOKIE_EXTRA) ?: ""

                Crashlytics.log("SynchroVM update package : Downloading")

                // All further work runs only if the Downloading update reports Success.
                packageManager.updatePackage(packName, Package.State.Downloading) {
                    if (it is PackageManager.Result.Success) {
                        packages.onNext(it.srmPackages)

                        downloadingPackage.onNext(packName)
                        progress.onNext(0)

                        val url = getDownloadUrl(authCookie, packPath)

                        progress.onNext(1)

                        // A line containing these markers, in any letter case, is treated as an
                        // error or login page rather than an address, so the package is marked
                        // Corrupted.
                        if (url == null || url.contains("<HTML>", true)
                            || url.contains("SiteMinder", true)) {
                            Crashlytics.log("SynchroVM update package : Corrupted")
                            packageManager.updatePackage(
                                packName,
                                Package.State.Corrupted
                            ) {
                                if (it is PackageManager.Result.Success) {
                                    packages.onNext(it.srmPackages)

                                    progress.onNext(-1)
                                }
                            }
                            // This start command is done, so it leaves the pending count.
                            pendingDownloads.decrementAndGet()
                        } else {
                            downloadPackage(url, packName, packFolder)
                        }
                    }
                }
            } catch (e : Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Runs for every start before its intent is queued, so the count covers intents still waiting.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.i("DownloadUnzipService", "started")
        pendingDownloads.incrementAndGet()
        return super.onStartCommand(intent, flags, startId)
    }

    private fun showNotif() {
        Log.i("DownloadUnzipService", "notif")
        // Notification id 0 is reused, so each new notice replaces the previous one.
        val builder = NotificationCompat.Builder(this, "my_channel01")
            .setContentTitle("Synchronisation")
            .setContentText("All packages have been downloaded")
            .setSmallIcon(R.mipmap.ic_launcher)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setAutoCancel(true)
        val notificationManager = NotificationManagerCompat.from(this)
        notificationManager.notify(0, builder.build())
    }

    /**
     * Requests the package path with the auth cookie and reads the download uri
     * of the package from the first line of the response
     * @param cookie The cookie sent with the request
     * @param uri The address of the package on the server
     * @return The download uri of the pck file, or null if the request failed
     */
    fun getDownloadUrl(cookie: String, uri : String): String? {
        var urlConnection: HttpURLConnection? = null
        val url = URL(uri)
        try {
            // The cast means a non-HTTPS address throws here, which the outer catch turns into a
            // null result.
            urlConnection = url.openConnection() as HttpsURLConnection
            urlConnection.connectTimeout = 15000
            urlConnection.requestMethod = "GET"

            urlConnection.setRequestProperty("Cookie", cookie)

            // Failures here are only logged; reading responseCode next retries or throws into the
            // outer catch.
            try {
                urlConnection.connect()
                urlConnection.content
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val statusCode = urlConnection.responseCode

            Log.i("HTTP Client", "HTTP status code : $statusCode")

            /* 200 represents HTTP OK */
            if (statusCode == HttpURLConnection.HTTP_OK) {
                Log.i("Http Request", "Success")

                val br = BufferedReader(InputStreamReader(urlConnection.inputStream))
                // readLine gives null on an empty body, and assigning that to a non-null String
                // throws, which also ends in null.
                val downloadUri: String = br.readLine()
                br.close()
                return downloadUri
            } else {
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path, including the early returns.
            urlConnection?.disconnect()
        }
        return null
    }

    /**
     * Blocks the worker thread until the archive is downloaded and extracted, so the next queued
     * intent waits.
     */
    fun downloadPackage(uri : String, packName : String, packFolder : String) {
        if (!downloadDirectory.exists()) downloadDirectory.mkdirs()
        val file = File(downloadDirectory, "$packFolder.zip")
        // Clears any archive left by an earlier attempt before the new download writes to the same
        // name.
        file.delete()

        val request = DownloadManager.Request(Uri.parse(uri))
        request.setDescription("package $packName")
        request.setTitle("SRM4M Download")

        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "SRM4M_Package/$packFolder.zip")
        // get download service and enqueue file
        request.setVisibleInDownloadsUi(false)
        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

        val downloadId = manager.enqueue(request);

        // poll the download until it succeeds or fails, reporting progress from 1 to 80
        var shouldLoop = true
        // Ends once the status reads successful or failed, and progress is still reported for
        // that final poll. A failed download leaves no archive, so the extraction below fails.
        while (shouldLoop) {
            // Each pass runs a fresh query for this id, so the cursor reflects the latest status
            // and byte counts.
            val q = DownloadManager.Query();
            q.setFilterById(downloadId);

            val cursor = manager.query(q);
            cursor.moveToFirst();
            val bytes_downloaded = cursor.getInt(cursor
                .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            val bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

            if (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                in listOf(DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED)) {
                shouldLoop = false;
            }

            // Scales bytes into 79 steps: 5,000 of 10,000 bytes gives 39.5, reported as 39 + 1 =
            // 40, and a complete download reports 80.
            val dl_progress = bytes_downloaded * 79.0 / bytes_total;

            progress.onNext(dl_progress.toInt() + 1);

            cursor.close()
        }

        // A package whose archive cannot be extracted is marked corrupted, not downloaded.
        var state = Package.State.IsDownloaded
        try {
            unzip(file, packFolder)
        } catch (e : Exception) {
            file.delete()
            state = Package.State.Corrupted

            Crashlytics.logException(e)
        }

        Crashlytics.log("SynchroVM update package : $state")
        packageManager.updatePackage(packName, state) {
            if (it is PackageManager.Result.Success) {
                packages.onNext(it.srmPackages)

                progress.onNext(-1)
            }
        }

        // Only the request that brings the count to zero shows the notice; the Corrupted branch in
        // onHandleIntent lowers the count without one.
        if (pendingDownloads.decrementAndGet() == 0) {
            showNotif()
        }
    }

    @Throws(IOException::class)
    fun streamCopy(ins : InputStream, out : OutputStream) {
        // 1024 shl 5 is a 32,768-byte buffer.
        val buffer = ByteArray(1024 shl 5)
        // Copies until the input reports end of stream and closes neither stream, so the caller
        // can keep reading the next zip entry.
        while (true) {
            val count = ins.read(buffer)
            if (count == -1)
                return
            out.write(buffer, 0, count)
        }
    }

    @Throws(IOException::class)
    fun unzip(zip: File, destinationFolderName: String) {
        val destinationFolder = File(filesDir, destinationFolderName)
        if (!destinationFolder.isDirectory) {
            destinationFolder.mkdirs()
        }
        var percent = 0

        // The entry count is read from the central directory first only to scale progress while
        // the entries are streamed.
        val zf = ZipFile(zip)
        var total = zf.size()
        zf.close()

        val fin =
            FileInputStream(zip)
        val zin =
            ZipInputStream(fin)

        var ze:ZipEntry?
        while (zin.nextEntry.also { ze = it } != null) {
            Log.v("Decompress", "Unzipping " + ze!!.name)
            // With 10 entries, the fifth (percent 4) reports 80 + 4 * 20 / 10 = 88; the last
            // reports 98, so 100 is never sent.
            progress.onNext((80 + (percent++) * 20.0 / total).toInt())

            if (ze!!.isDirectory) {
                val folder = entryFile(destinationFolder, ze!!.name)
                if (!folder.isDirectory) {
                    folder.mkdirs()
                }
            } else {
                val outFile = entryFile(
                    destinationFolder,
                    ze!!.name
                )
                outFile.parentFile.mkdirs()
                // use closes only the output file; zin stays open for the following entries.
                FileOutputStream(outFile).use { fout ->
                    streamCopy(
                        zin,
                        fout
                    )
                }
                zin.closeEntry()
            }
        }
        zin.close()

        // The archive is removed only after every entry was written.
        zip.delete()
    }

    @Throws(IOException::class)
    private fun entryFile(destinationFolder: File, entryName: String): File {
        val target = File(destinationFolder, entryName)
        val basePath = destinationFolder.canonicalPath
        val targetPath = target.canonicalPath
        // Requiring the separator keeps a sibling such as "pack2" from passing as inside "pack"; a
        // name resolving to the folder itself is allowed.
        if (targetPath != basePath && !targetPath.startsWith(basePath + File.separator)) {
            throw IOException("Zip entry outside of destination folder: $entryName")
        }
        return target
    }

    /**
     * Keys of the extras the starting intent supplies: path, name and folder are required, the
     * cookie is optional.
     */
    companion object {
        const val PACK_PATH_EXTRA = "PACK_PATH"
        const val PACK_NAME_EXTRA = "PACK_NAME"
        const val PACK_FOLDER_EXTRA = "PACK_FOLDER"
        const val AUTH_COOKIE_EXTRA = "AUTH_COOKIE"
    }
}
