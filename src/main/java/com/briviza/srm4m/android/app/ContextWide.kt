/*
 * Extension functions on Context that build and show AlertDialogs and toasts. The warning and
 * confirmation dialogs are wrapped in Rx types, so callers subscribe to get the user's answer.
 * Each dialog is built and shown inside the create lambda, so it appears only on subscription,
 * once per subscriber.
 */
package com.briviza.srm4m.android.app

import android.content.Context
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.widget.Toast

import com.briviza.srm4m.android.R

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Only the OK button completes this Completable. The dialog is not cancellable, and no path emits
 * an error.
 */
fun Context.showWarningDialog(message: String): Completable = Completable.create { emitter ->
    val builder = AlertDialog.Builder(this)
    builder.setMessage(message)
    builder.setTitle("Warning !")
    builder.setIcon(R.drawable.ic_warning)
    builder.setCancelable(false)
    builder.setPositiveButton(resources.getString(android.R.string.ok)) { _, _ -> emitter.onComplete() }
    builder.create().show()
}

/**
 * Returns the builder without showing it, so the caller must call create().show(). Null texts and
 * listeners are passed straight to the builder.
 */
fun Context.createDialog(titre: String, message: String, icone: Int, cancellable: Boolean, positiveText: String?, positiveListener: DialogInterface.OnClickListener?
                                           ,negativeText: String?,negativeListener: DialogInterface.OnClickListener?,neutralText:String?,neutralListener: DialogInterface.OnClickListener?) : AlertDialog.Builder {
    val builder = AlertDialog.Builder(this)
    builder.setMessage(message)
    builder.setTitle(titre)
    builder.setIcon(icone)
    builder.setCancelable(cancellable)

    builder.setPositiveButton(positiveText, positiveListener)

    builder.setNegativeButton(negativeText, negativeListener)

    builder.setNeutralButton(neutralText,neutralListener)

    return builder
}

/**
 * Affiche une demande de confirmation
 * @returns Single<Boolean> true si l'utilisateur a accepté de confirmer, false sinon
 */
fun Context.showConfirmationDialog(message: String, positiveText: String?=null): Single<Boolean> = Single.create{emitter->
    val builder = AlertDialog.Builder(this)
    builder.setMessage(message)
    builder.setTitle("Confirmation")
    builder.setIcon(R.drawable.ic_warning)
    builder.setCancelable(false)
    // Falls back to the platform Yes label when no positiveText is given.
    builder.setPositiveButton(positiveText ?: resources.getString(android.R.string.yes)) { _, _ -> emitter.onSuccess(true) }
    builder.setNegativeButton(resources.getString(android.R.string.no)) { _, _ -> emitter.onSuccess(false) }

    builder.create().show()
}


fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}
