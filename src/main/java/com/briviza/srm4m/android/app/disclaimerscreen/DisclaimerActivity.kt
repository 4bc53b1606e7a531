/*
 * Shows the disclaimer screen, repairs stored package states when it is created, and sends the
 * user either to login (sync button) or to the unit screen (start button). On creation it reads
 * the package list once and rewrites interrupted states, saving each changed package through the
 * injected package manager. The start button reads the list again and shows a warning instead of
 * navigating while any package is still in an in-progress state. The sync button checks local
 * connectivity, then probes the portal host off the main thread before opening login or showing
 * the offline dialog.
 */
package com.briviza.srm4m.android.app.disclaimerscreen

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.login.LoginActivity
import com.briviza.srm4m.android.app.showWarningDialog
import com.briviza.srm4m.android.app.unitscreen.UnitActivity
import com.briviza.srm4m.android.utils.Constants
import com.briviza.srm4m.android.utils.DebouncedOnClickListener
import com.briviza.srm4m.android.utils.NetworkConnectivity
import com.briviza.srm4m.core.external.PackageManager
import com.briviza.srm4m.core.external.models.Package
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.koin.android.ext.android.inject
import java.net.URL

class DisclaimerActivity : AppCompatActivity() {
    /** Firebase analytics */
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * Resolved lazily by Koin's inject delegate on first access, so onCreate is the first use.
     */
    private val packageManager : PackageManager by inject()


    /**
     * The positive button has a null listener, so tapping it only dismisses the dialog; a new
     * dialog is built for each failure.
     */
    private fun buildConnectionAlertDialog(): AlertDialog {
        val builder = AlertDialog.Builder(this)

        return builder.setTitle("You are offline")
            .setMessage("Please turn off airplane mode or use Wi-Fi to Access Data.")
            .setPositiveButton(android.R.string.yes, null)
            .setIcon(R.drawable.ic_warning)
            .create()
    }

    private fun onSyncButtonTap(v: View) {
        // Only the host is kept from the portal URL, so the reachability probe targets the server
        // and ignores the path.
        val destHostname = URL(Constants.portal("https://docs.example/1T40/api/documentService/getManualList")).host
        // The cheap local check runs first, so the blocking probe is skipped entirely when the
        // device has no network.
        if (NetworkConnectivity.isNetworkConnected(this)) {
            // The probe runs on the io scheduler because it may block, and its result is observed
            // on the main thread because both outcomes touch the UI.
            Observable.create<Boolean> { emitter ->
                emitter.onNext(NetworkConnectivity.serverIsReachable(destHostname))
                emitter.onComplete()
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // An unreachable server gets the same offline dialog as having no network at
                    // all.
                    if (it) {
                        val intent = Intent(this, LoginActivity::class.java)
                        startActivity(intent)
                    } else {
                        buildConnectionAlertDialog().show()
                    }
                }
        } else {
            buildConnectionAlertDialog().show()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_disclaimer)

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // Only a Success result is handled; any other result leaves every stored state unchanged.
        packageManager.getCurrentPackageList {
            if (it is PackageManager.Result.Success) {
                // Each filter runs over the same list after earlier loops have mutated it; a
                // package moved to IsAvailable here no longer matches later filters. The empty
                // callbacks mean update results are ignored.
                it.srmPackages.filter { pkg -> pkg.state == Package.State.PendingDownload }.forEach { pkg ->
                    pkg.state = Package.State.IsAvailable
                    packageManager.updatePackage(pkg) {
                    }
                }
                it.srmPackages.filter { pkg -> pkg.state == Package.State.PendingUpdate }.forEach { pkg ->
                    pkg.state = Package.State.ToUpdate
                    packageManager.updatePackage(pkg) {
                    }
                }
                // A package still Downloading or Zipped when the screen is created is treated as
                // interrupted and marked Corrupted.
                it.srmPackages.filter { pkg -> pkg.state == Package.State.Downloading || pkg.state == Package.State.Zipped }.forEach { pkg ->
                    pkg.state = Package.State.Corrupted
                    packageManager.updatePackage(pkg) {
                    }
                }
            }
        }
    }

    /**
     * Listeners are attached here, so they are set again each time the activity becomes visible.
     */
    override fun onStart() {
        super.onStart()

        findViewById<Button>(R.id.start_button).setOnClickListener(object : DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View) {
                packageManager.getCurrentPackageList {
                    if (it is PackageManager.Result.Success){
                        // Example: one package in Zipped and the rest available gives true, which
                        // blocks navigation; a non-Success result does nothing, with no navigation
                        // and no message.
                        val isAnUpdateInProgress = it.srmPackages.any { it.state == Package.State.Downloading ||
                                it.state == Package.State.Zipped ||
                                it.state == Package.State.PendingUpdate ||
                                it.state == Package.State.PendingDownload
                        }

                        if (isAnUpdateInProgress){
                            // The dialog's observable is subscribed with no handlers, so the
                            // user's response is ignored.
                            this@DisclaimerActivity.showWarningDialog(
                                "An update or installation process is in progress on the " +
                                        "packages. Please wait until the end of the process to launch a diagnosis."
                            ).subscribe()
                        } else {
                            val intent = Intent(this@DisclaimerActivity, UnitActivity::class.java)
                            startActivity(intent)
                        }
                    }
                }

            }
        })

        findViewById<ImageButton>(R.id.sync_button).setOnClickListener(object : DebouncedOnClickListener(500) {
            override fun onDebouncedClick(v: View) {
                onSyncButtonTap(v)
            }
        })
    }
}
