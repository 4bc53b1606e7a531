/*
 * Lists, installs, updates and deletes local packages by joining a PackageManager, which fetches
 * and changes the package list, with a DownloadUnzipService, which runs the downloads. Each
 * onStart binds the service, reads the auth cookie and, if one exists, fetches the package list
 * into the view model's two lists and subscribes to the view model's action streams. Download and
 * update actions change the package through PackageManager, then start the service with intent
 * extras and bind to it if not yet bound. Once bound, the service's progress, current package and
 * package list are forwarded into the view model. All subscriptions share one CompositeDisposable
 * that onStop clears before unbinding, so every onStart builds them again.
 */
package com.briviza.srm4m.android.app.synchronisation

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.View
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.showConfirmationDialog
import com.briviza.srm4m.android.app.showWarningDialog
import com.briviza.srm4m.android.databinding.ActivitySynchronisationBinding
import com.briviza.srm4m.android.services.CookieStore
import com.briviza.srm4m.android.services.DownloadUnzipService
import com.briviza.srm4m.android.utils.Constants
import com.briviza.srm4m.android.utils.NetworkConnectivity
import com.briviza.srm4m.android.utils.submitList
import com.briviza.srm4m.core.external.PackageManager
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.external.services.ILogger
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.activity_synchronisation.*
import org.koin.android.ext.android.inject
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Activity Allowing to manage local packages (install, deletion)
 */
class SynchronisationActivity : AppCompatActivity() {
    /**
     * True only from a connection whose binder is a DownloadUnzipBinder until
     * onServiceDisconnected or onStop, and guards both unbindService and the extra bindService
     * calls after a download starts.
     */
    private var bound: Boolean = false
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private var mService: DownloadUnzipService? = null
    /**
     * Holds every subscription made in onStart and in onServiceConnected; clear() disposes them
     * but keeps the bag usable, so later onStart calls can add to it again.
     */
    private val disposeBag = CompositeDisposable()
    private val logger: ILogger by inject()
    private val packageManager: PackageManager by inject()
    private val cookieStore: CookieStore by inject()
    private var uriGetManualList = Constants.portal("https://docs-portal.example/1T40/api/documentService/getManualList")
    private val viewModelSynchronisation: SynchronisationViewModel by viewModel()

    /**
     * The single connection object passed to every bindService and unbindService call in this
     * class.
     */
    private val mConnection = object : ServiceConnection {
        override fun onServiceConnected(className: ComponentName, service: IBinder) {
            // Any other binder type leaves mService and bound unchanged, so nothing is subscribed.
            if (service is DownloadUnzipService.DownloadUnzipBinder){
                mService = service.service
                // distinctUntilChanged passes a progress value on only when it differs from the
                // previous one.
                // The subscriptions end with the others in onStop, and the next onStart binds again.
                disposeBag.add(mService!!.progress
                        .distinctUntilChanged()
                        .subscribe {
                            viewModelSynchronisation.progress.onNext(it)
                        })

                // Forwards the service's current package into the view model's currentPackage
                // subject.
                disposeBag.add(mService!!.downloadingPackage
                        .subscribe {
                            viewModelSynchronisation.currentPackage.onNext(it)
                        })

                // Unlike the initial fetch in onStart, these lists are not filtered by ToDelete
                // state, so every package the service emits goes into allItems; submitList diffs
                // with DIFF_CALLBACK and the lambda lets a kept old item take the new data through
                // update.
                disposeBag.add(mService!!.packages
                        .subscribe { packages ->
                            viewModelSynchronisation.allItems.submitList(
                                    packages.map { SynchronisationItemViewModel(it, viewModelSynchronisation.updateItem, viewModelSynchronisation.installItem, viewModelSynchronisation.deleteItem) },
                                    SynchronisationItemViewModel.DIFF_CALLBACK) { old, new -> old.update(new) }
                        })
                // Set only after all three subscriptions exist.
                bound = true
            }
        }

        // Subscriptions made on connect stay in disposeBag until onStop clears them.
        override fun onServiceDisconnected(className: ComponentName) {
            mService = null
            bound = false
        }
    }

    /**
     * Checks the storage write permission and asks for it, if need be
     */
    private fun askForPermissions() {
        // Requests the permission only when it is not already granted, so later starts with the
        // permission given show no prompt.
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= android.content.pm.PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 55)
        }
    }

    /**
     * A new dialog is built on each call; the null listener means the positive button only
     * dismisses it.
     */
    private fun buildConnectionAlertDialog(): AlertDialog {
        return AlertDialog.Builder(this)
                .setTitle("You are offline")
                .setMessage("Please turn off airplane mode or use Wi-Fi to Access Data.")
                .setPositiveButton(android.R.string.yes, null)
                .setIcon(R.drawable.ic_warning)
                .create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The synthetic view references used below only resolve after this sets the content view,
        // so this call must come first.
        val synchronisationBinding = DataBindingUtil.setContentView<ActivitySynchronisationBinding>(this, R.layout.activity_synchronisation)
        synchronisationBinding.viewModel = viewModelSynchronisation

        packageAvailableRecyclerView.layoutManager = LinearLayoutManager(this)
        packageAvailableRecyclerView.addItemDecoration(BackgroundItemDecoration(R.color.tableBlue, 0))
        packageUpdatedRecyclerView.layoutManager = LinearLayoutManager(this)
        packageUpdatedRecyclerView.addItemDecoration(BackgroundItemDecoration(R.color.tableBlue, 0))


        val toolbar = findViewById<View>(R.id.toolbar) as Toolbar
        toolbar.setTitleTextColor(Color.WHITE)
        // The toolbar's navigation icon behaves like the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Binding is tried on every start and undone in onStop; a thrown exception is only logged
        // and the rest of onStart still runs.
        try {
            bindService(Intent(this, DownloadUnzipService::class.java), mConnection, Context.BIND_AUTO_CREATE)
        } catch (e: Exception) {
            logger.e(e)
        }

        val cookie = cookieStore.cookie
        // Without a cookie the only action is a dialog whose button finishes the activity; no
        // fetch and no action subscriptions are set up.
        if (cookie == null){
            AlertDialog.Builder(this)
                    .setMessage("Authentication data could not be retrieved. Please retry.")
                    .setPositiveButton("Ok") { _, _ -> finish()}
                    .show()
        }else{
            askForPermissions()

            // The callback clears loading for every result. Success splits the packages by state,
            // so three packages with one ToDelete put two into allItems and one into
            // toDeleteitems; Forbidden clears downloadAuthorized and Failed sets error.
            packageManager.getUpdateToApplyIntoCurrentPackageList(uriGetManualList) {
                viewModelSynchronisation.loading.value = false
                when (it) {
                    is PackageManager.Result.Success -> {
                    viewModelSynchronisation.downloadAuthorized.value = true
                        viewModelSynchronisation.allItems.submitList(
                                it.srmPackages.filter{ srmPackage -> srmPackage.state != Package.State.ToDelete }.map { SynchronisationItemViewModel(it, viewModelSynchronisation.updateItem, viewModelSynchronisation.installItem, viewModelSynchronisation.deleteItem) },
                                SynchronisationItemViewModel.DIFF_CALLBACK) { old, new -> old.update(new)}

                        viewModelSynchronisation.toDeleteitems.submitList(
                                it.srmPackages.filter { srmPackage -> srmPackage.state == Package.State.ToDelete }.map { SynchronisationItemViewModel(it, viewModelSynchronisation.updateItem, viewModelSynchronisation.installItem, viewModelSynchronisation.deleteItem) },
                                SynchronisationItemViewModel.DIFF_CALLBACK) { old, new -> old.update(new)}
                    }
                    is PackageManager.Result.Forbidden ->{
                        viewModelSynchronisation.downloadAuthorized.value = false
                    }
                    is PackageManager.Result.Failed -> {
                        viewModelSynchronisation.error.value = true
                    }
                }
            }

            // Each warning emission shows a dialog; the inner subscription is not added to
            // disposeBag.
            disposeBag.add(viewModelSynchronisation.warning
                    .subscribe { showWarningDialog(it).subscribe() })

            // Handled on the main thread because it shows dialogs and starts and binds the
            // service; when offline only the dialog appears and the item is left unchanged.
            disposeBag.add(
                    viewModelSynchronisation.startDownload
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { item ->
                                if(NetworkConnectivity.isNetworkConnected(this)){
                                    // The item's state is changed in place before updatePackage
                                    // receives it.
                                    item.state = Package.State.PendingDownload
                                    logger.i("SynchroVM update package : Pending")
                                    packageManager.updatePackage(item){
                                        // Only Success goes on; any other result ends the action
                                        // with no message.
                                        if(it is PackageManager.Result.Success){
                                            viewModelSynchronisation.allItems.submitList(
                                                    it.srmPackages.map { SynchronisationItemViewModel(it, viewModelSynchronisation.updateItem, viewModelSynchronisation.installItem, viewModelSynchronisation.deleteItem) },
                                                    SynchronisationItemViewModel.DIFF_CALLBACK) { old, new -> old.update(new) }

                                            val intent = Intent(this, DownloadUnzipService::class.java)

                                            // The archive path is the first URL of the first
                                            // revision item.
                                            intent.putExtra(DownloadUnzipService.PACK_PATH_EXTRA, item.revisionItems!![0].packageArchiveURL!![0])
                                            intent.putExtra(DownloadUnzipService.PACK_NAME_EXTRA, item.packageName)
                                            intent.putExtra(DownloadUnzipService.PACK_FOLDER_EXTRA, item.folderName)
                                            // Passes the cookie read at the start of this onStart.
                                            intent.putExtra(DownloadUnzipService.AUTH_COOKIE_EXTRA, cookie)

                                            // Starting the service, not only binding it, keeps it
                                            // running after onStop unbinds; binding again when not
                                            // bound lets its progress reach the view model.
                                            startService(intent)
                                            if (!bound) {
                                                bindService(Intent(this, DownloadUnzipService::class.java), mConnection, Context.BIND_AUTO_CREATE)
                                            }
                                        }
                                    }
                                }else{
                                    buildConnectionAlertDialog().show()
                                }
                            }
            )

            disposeBag.add(
                    viewModelSynchronisation.startUpdate
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { item ->
                                if(NetworkConnectivity.isNetworkConnected(this)){
                                    // Like a download, but the local package is deleted first and
                                    // updatePackage runs inside the delete callback whatever the
                                    // delete result was.
                                    item.state = Package.State.PendingUpdate
                                    logger.i("SynchroVM update package : Pending")
                                    packageManager.deletePackage(item){
                                        packageManager.updatePackage(item){
                                            if(it is PackageManager.Result.Success){
                                                viewModelSynchronisation.allItems.submitList(
                                                        it.srmPackages.map { SynchronisationItemViewModel(it, viewModelSynchronisation.updateItem, viewModelSynchronisation.installItem, viewModelSynchronisation.deleteItem) },
                                                        SynchronisationItemViewModel.DIFF_CALLBACK) { old, new -> old.update(new) }

                                                val intent = Intent(this, DownloadUnzipService::class.java)

                                                intent.putExtra(DownloadUnzipService.PACK_PATH_EXTRA, item.revisionItems!![0].packageArchiveURL!![0])
                                                intent.putExtra(DownloadUnzipService.PACK_NAME_EXTRA, item.packageName)
                                                intent.putExtra(DownloadUnzipService.PACK_FOLDER_EXTRA, item.folderName)
                                                intent.putExtra(DownloadUnzipService.AUTH_COOKIE_EXTRA, cookie)

                                                startService(intent)
                                                if (!bound) {
                                                    bindService(Intent(this, DownloadUnzipService::class.java), mConnection, Context.BIND_AUTO_CREATE)
                                                }
                                            }
                                        }
                                    }
                                }else{
                                    buildConnectionAlertDialog().show()
                                }
                            }
            )

            disposeBag.add(
                    viewModelSynchronisation.startDelete
                            .flatMapMaybe { item -> showConfirmationDialog("Do you really want to delete this package ?").filter { it }.map { item } }
                            .subscribe { item ->
                                packageManager.deletePackage(item){
                                    // Success refreshes allItems, Failed is logged, and any other
                                    // result is ignored.
                                    when(it){
                                        is PackageManager.Result.Success -> {
                                            logger.i("SynchroVM delete package")
                                            viewModelSynchronisation.allItems.submitList(
                                                    it.srmPackages.map { SynchronisationItemViewModel(it, viewModelSynchronisation.updateItem, viewModelSynchronisation.installItem, viewModelSynchronisation.deleteItem) },
                                                    SynchronisationItemViewModel.DIFF_CALLBACK) { old, new -> old.update(new) }
                                        }
                                        is PackageManager.Result.Failed -> {
                                            logger.e(it.e)
                                        }
                                        else -> {}
                                    }
                                }
                            }
            )

            disposeBag.add(
                    viewModelSynchronisation.deleteDemo
                            .subscribe { item ->
                                try {
                                    packageManager.deletePackage(item){
                                    }
                                } catch (e: Exception) {
                                    logger.e(e)
                                }
                            }
            )
        }
    }

    override fun onStop() {
        super.onStop()
        // Disposing first stops the service streams from updating the view model before the
        // connection is released; bound is reset so the next download can bind again.
        disposeBag.clear()
        if (bound) {
            unbindService(mConnection)
            bound = false
        }
    }
}
