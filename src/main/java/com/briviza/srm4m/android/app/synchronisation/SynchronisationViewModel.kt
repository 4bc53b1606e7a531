/*
 * Turns user actions on synchronisation items into package commands and builds the local and
 * distant lists from `allItems`. All wiring runs in `init`, so the pipelines exist from
 * construction. Install and update requests pass an acknowledgement check and a disk-space check
 * before reaching `startDownload` or `startUpdate`, while deletes go straight to `startDelete`.
 * `reservedSpace` is shared: the checks add to it or take from it, and every `allItems` emission
 * overwrites it. The output subjects are `PublishSubject`s, so a consumer only receives values
 * emitted after it subscribes.
 */
package com.briviza.srm4m.android.app.synchronisation

import android.arch.lifecycle.ViewModel
import android.content.Context
import android.os.Environment
import com.briviza.srm4m.android.utils.ViewModelField
import com.briviza.srm4m.android.utils.ViewModelList
import com.briviza.srm4m.android.utils.submitList
import com.briviza.srm4m.core.external.models.Package
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.subjects.PublishSubject

class SynchronisationViewModel(context: Context) : ViewModel() {

    /**
     * Input subjects for user actions; each pipeline takes `pack!!` first, so an item with a null
     * pack makes `map` fail and the error ends that stream and reaches its output subject.
     */
    val updateItem = PublishSubject.create<SynchronisationItemViewModel>()
    val deleteItem = PublishSubject.create<SynchronisationItemViewModel>()
    val installItem = PublishSubject.create<SynchronisationItemViewModel>()
    val loading = ViewModelField(true)
    val downloadAuthorized = ViewModelField(true)
    val error = ViewModelField(false)

    val allItems = ViewModelList<SynchronisationItemViewModel>()
    /**
     * Running reservation compared against usable space; the recomputation near the end of `init`
     * replaces it with an unscaled sum whenever `allItems` emits.
     */
    var reservedSpace = ViewModelField(0.0)

    val localItems = ViewModelList<SynchronisationItemViewModel>()
    val localItemAdapter = SynchronisationListAdapter()
    /**
     * Shown in the local list whatever their status, after the downloaded items.
     */
    val toDeleteitems = ViewModelList<SynchronisationItemViewModel>()

    val distantItems = ViewModelList<SynchronisationItemViewModel>()
    val distantItemAdapter = SynchronisationListAdapter()

    /**
     * Carries the user-facing refusal messages from the install and update checks.
     */
    val warning = PublishSubject.create<String>()
    val startDownload = PublishSubject.create<Package>()
    val startUpdate = PublishSubject.create<Package>()
    val startDelete = PublishSubject.create<Package>()
    val deleteDemo = PublishSubject.create<Package>()

    /**
     * Fed by another component: `progress` holds percentages and `currentPackage` holds the name
     * of the package they belong to.
     */
    val progress = PublishSubject.create<Int>()
    val currentPackage = PublishSubject.create<String>()

    init {
        installItem.map { it.pack!! }
                .flatMapMaybe {
                    // A null `revisionItems`, or one with no acknowledged revision, emits a
                    // warning and drops the request, so `startDownload` sees nothing.
                    if(it.revisionItems?.any { it.packageIsAcknowledged == true} == true) {
                        Maybe.just(it)
                    }else{
                        warning.onNext("This action will only be possible once this document has been acknowledged. Please contact your acknowledger")
                        Maybe.empty()
                    }
                }
                .flatMapMaybe {
                    // The size comes from the first acknowledged revision; with no size, the space
                    // check is skipped and the package passes through.
                    val size = it.revisionItems?.firstOrNull { it.packageIsAcknowledged == true }?.size?.toLong()
                    if (size != null) {
                        // Each request reserves 2.5 times the acknowledged size on top of earlier
                        // reservations; for example, 200 MB adds 500 MB. The amount is added
                        // before the comparison, and a refused request gives it back.
                        reservedSpace.value = reservedSpace.value + (size * 2.5)
                        // Free space is read from the public Downloads directory at the moment of
                        // each request.
                        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        if (dir.usableSpace < reservedSpace.value) {
                            reservedSpace.value = reservedSpace.value - (size * 2.5)
                            warning.onNext("Not enough disk space available for this package")
                            return@flatMapMaybe Maybe.empty<Package>()
                        }
                    }
                    Maybe.just(it)
                }
                .subscribe(startDownload)

        // Same acknowledgement and space checks as install, but the result goes to `startUpdate`.
        updateItem.map { it.pack!! }
                .flatMapMaybe {
                    if(it.revisionItems?.any { it.packageIsAcknowledged == true} == true) {
                        Maybe.just(it)
                    }else{
                        warning.onNext("This action will only be possible once this document has been acknowledged. Please contact your acknowledger")
                        Maybe.empty()
                    }
                }
                .flatMapMaybe {
                    val size = it.revisionItems?.firstOrNull { it.packageIsAcknowledged == true }?.size?.toLong()
                    if (size != null) {
                        reservedSpace.value = reservedSpace.value + (size * 2.5)
                        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        if (dir.usableSpace < reservedSpace.value) {
                            reservedSpace.value = reservedSpace.value - (size * 2.5)
                            warning.onNext("Not enough disk space available for this package")
                            return@flatMapMaybe Maybe.empty<Package>()
                        }
                    }
                    Maybe.just(it)
                }
                .subscribe(startUpdate)

        // Deletes are forwarded without any check.
        deleteItem.map { it.pack!! }
                .subscribe(startDelete)

        // `combineLatest` waits until both subjects have emitted once, then re-pairs every new
        // value with the latest of the other; `withLatestFrom` drops pairs that arrive before
        // `allItems` has emitted. A name with no matching item is filtered out; otherwise the
        // first item with that package name receives the progress value.
        Observable.combineLatest(
                currentPackage,
                progress,
                BiFunction { t1: String, t2: Int -> Pair(t1,t2) }
        )
                .withLatestFrom(allItems.observable, BiFunction { t1: Pair<String, Int>, t2: List<SynchronisationItemViewModel> -> Triple(t1.first, t1.second, t2) })
                .filter { it.third.any { item -> item.pack!!.packageName == it.first } }
                .map { Pair( it.third.first { item -> item.pack!!.packageName == it.first }, it.second) }
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { it.first.progress.value = it.second }

        // `combineLatest` emits nothing until both lists have emitted. The result lists non-demo
        // items in `IsDownloaded`, then `toDeleteitems`. Matching entries are merged into existing
        // view models through `update` rather than replaced.
        Observable.combineLatest(
                allItems.observable.map { it.filter { !(it.pack?.demo ?: false) }.filter { when(it.status.value) {
                    Package.State.IsDownloaded -> true
                    else ->  false
                }
                } },
                toDeleteitems.observable,
                BiFunction { t1: List<SynchronisationItemViewModel>, t2: List<SynchronisationItemViewModel> -> t1.toMutableList().apply { addAll(t2) } }
        ).subscribe {
            localItems.submitList(it,SynchronisationItemViewModel.DIFF_CALLBACK) { old, new -> old.update(new) }
        }

        // Non-demo items in any of the seven listed states form the distant list; other states,
        // such as `IsDownloaded`, are left out.
        allItems.observable.map { it.filter { !(it.pack?.demo ?: false) }
                .filter{ when(it.status.value) {
                    Package.State.IsAvailable, Package.State.ToUpdate, Package.State.Downloading, Package.State.Zipped,
                    Package.State.PendingUpdate, Package.State.PendingDownload, Package.State.Corrupted-> true
                    else ->  false
                }
                }}
                .subscribe { distantItems.submitList(it,SynchronisationItemViewModel.DIFF_CALLBACK) { old, new -> old.update(new) }}

        // Sums the acknowledged sizes of pending items without the 2.5 factor; for example,
        // pending items of 100 and 300 give 400.0.
        allItems.observable.map {
            it.filter { it.status.value == Package.State.PendingDownload || it.status.value == Package.State.PendingUpdate}
                    .fold(0.0, {x, y ->
                        x + (y.pack?.revisionItems?.firstOrNull { it.packageIsAcknowledged == true }?.size?.toDouble() ?: 0.0) })
        }
                .subscribe { reservedSpace.value = it }

        // Every approved download, whichever package it is, emits every demo package from the
        // latest `allItems` on `deleteDemo`; it emits nothing when there are no demo items.
        startDownload.withLatestFrom(allItems.observable, BiFunction{ _: Package, t2: List<SynchronisationItemViewModel> ->
            t2.filter { it.pack?.demo ?: false }.map { it.pack!! }
        })
                .filter { it.isNotEmpty() }
                .subscribe { it.forEach { deleteDemo.onNext(it) } }
    }
}
