/*
 * Wraps a Package as an observable list item for synchronisation. It derives its display strings
 * once at construction and keeps date, progress, status and acknowledgement in fields that can
 * change. Taps from its three button subjects are forwarded into the shared update, install and
 * delete subjects, with this item as the value. update() copies another item's package in place,
 * and DIFF_CALLBACK decides item identity and content equality for list diffing.
 */
package com.briviza.srm4m.android.app.synchronisation

import android.databinding.BaseObservable
import android.support.v7.util.DiffUtil
import com.briviza.srm4m.android.utils.ViewModelField
import com.briviza.srm4m.core.external.models.Package
import io.reactivex.subjects.PublishSubject

class SynchronisationItemViewModel(
    var pack: Package?,
    update: PublishSubject<SynchronisationItemViewModel>,
    install: PublishSubject<SynchronisationItemViewModel>,
    delete: PublishSubject<SynchronisationItemViewModel>
) : BaseObservable() {

    val deleteButton: PublishSubject<Boolean> = PublishSubject.create()
    val updateButton: PublishSubject<Boolean> = PublishSubject.create()
    val installButton: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * Each of these takes the first element of its package list, or "" when the package, the list
     * or the element is missing; update() does not recompute them.
     */
    val acType: String = pack?.acType?.let { if(it.size > 0) it[0] else "" } ?: ""
    val serie: String = pack?.serie?.let { if(it.size > 0) it[0] else "" } ?: ""
    val standard: String = pack?.standard?.let { if(it.size > 0) it[0] else ""} ?: ""

    /**
     * Blank parts are dropped, so "A320", "" and "CFM" give "A320 - CFM".
     */
    val packageFullName : String = listOf(acType,serie,standard).filter{ !it.isNullOrBlank() }.joinToString(" - ")

    val date = ViewModelField(updateDate())

    val progress = ViewModelField(-1)
    val indeterminate = ViewModelField(true)

    val status = ViewModelField(pack?.state ?: Package.State.Corrupted)
    val acknowledged = ViewModelField(pack?.revisionItems?.any { it.packageIsAcknowledged == true } ?: false)

    init {
        deleteButton
            .map { this }
            .subscribe(delete)
        updateButton
            .map { this }
            .subscribe(update)
        installButton
            .map { this }
            .subscribe(install)
        // a negative progress means the progress is unknown
        progress.observable
            .map { it < 0 }
            .subscribe { indeterminate.value = it }
    }

    private fun updateDate(): String {

        // Two null dates count as equal here.
        val datesDiffer =  (pack?.installedDate != pack?.revisionDate)
        val isToUpdate = (pack?.state == Package.State.ToUpdate)

        // Shows both dates only when they differ and the state is ToUpdate, e.g. "d1 - d2";
        // otherwise it shows the revision date alone, or "" when there is none.
        return if (datesDiffer && isToUpdate) {
            listOf(pack?.installedDate, pack?.revisionDate).filterNot { it.isNullOrBlank() }.joinToString(" - ")
        } else pack?.revisionDate ?: ""
    }

    fun update(new: SynchronisationItemViewModel) {
        // pack is assigned first because updateDate() reads it; this instance keeps its
        // subscriptions but its name strings stay unchanged.
        pack = new.pack
        date.value = updateDate()
        status.value = new.pack?.state ?: Package.State.Corrupted
        acknowledged.value = new.pack?.revisionItems?.any { it.packageIsAcknowledged == true } ?: false
        notifyChange()
    }

    companion object {

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<SynchronisationItemViewModel>() {

            override fun areItemsTheSame(oldItem: SynchronisationItemViewModel, newItem: SynchronisationItemViewModel): Boolean {
                // Identity is the three package lists compared by equality, not by object
                // reference.
                return oldItem.pack?.acType == newItem.pack?.acType
                        && oldItem.pack?.serie == newItem.pack?.serie
                        && oldItem.pack?.standard == newItem.pack?.standard
            }

            override fun areContentsTheSame(oldItem: SynchronisationItemViewModel, newItem: SynchronisationItemViewModel): Boolean {
                // Date and progress are not compared, so a change in them alone is not reported as
                // changed content.
                return oldItem.pack?.packageName == newItem.pack?.packageName
                        && oldItem.status.value == newItem.status.value
                        && oldItem.acknowledged.value == newItem.acknowledged.value
            }
        }
    }
}
