/*
 * Drives an aircraft search screen that looks up an aircraft either by registration or by MSN plus
 * program family. The init block fills a program spinner from MSNResolver with a trailing
 * placeholder entry and stores the package list from PackageManager. It also wires each
 * searchButton emission through one Rx chain: normalise the input, validate it, call the resolver,
 * then publish the outcome. Results reach the UI through ViewModelFields (registrationAdapter,
 * msn, error, searchMade) and the notification subjects. Both subscriptions sit in one
 * CompositeDisposable that onCleared clears.
 */
package com.briviza.srm4m.android.app.search

import android.arch.lifecycle.ViewModel
import com.briviza.srm4m.android.R
import com.briviza.srm4m.android.app.SRM4MApplication
import com.briviza.srm4m.android.app.decisiontree.adapters.SearchResultAdapter
import com.briviza.srm4m.android.app.search.adapter.SpinnerWithHintAdapter
import com.briviza.srm4m.android.models.SerializableMSN
import com.briviza.srm4m.android.models.toSerializableMSN
import com.briviza.srm4m.android.utils.Tuple4
import com.briviza.srm4m.android.utils.ViewModelField
import com.briviza.srm4m.core.external.MSNResolver
import com.briviza.srm4m.core.external.PackageManager
import com.briviza.srm4m.core.external.Program
import com.briviza.srm4m.core.external.SearchMode
import com.briviza.srm4m.core.external.SearchMode.BY_MSN
import com.briviza.srm4m.core.external.SearchMode.BY_REGISTRATION
import com.briviza.srm4m.core.external.models.Package
import com.briviza.srm4m.core.external.services.ILogger
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class SearchViewModel(private val logger: ILogger,
                      private val msnResolver: MSNResolver,
                      private val packageManager: PackageManager) : ViewModel() {

    /**
     * Holds the two subscriptions made in init so onCleared can release them together.
     */
    private val disposables = CompositeDisposable()

    var curentFragment = ViewModelField(SearchMode.BY_REGISTRATION)
    val immatSearchQuery = ViewModelField("")
    val msnSearchQuery = ViewModelField("")
    val searchButton = PublishSubject.create<SearchMode>()
    var searchMade = ViewModelField(false)
    val nextButton = PublishSubject.create<Boolean>()
    val msn = ViewModelField<SerializableMSN?>(null)
    var error = ViewModelField("")
    /**
     * Stays empty unless getCurrentPackageList reports Success; a search run before that callback
     * fires passes this empty list to the resolver.
     */
    private var packageListCache = emptyList<Package>()
    val closeKeyboardNotification = PublishSubject.create<Boolean>()
    val availablePrograms: MSNResolver.ProgramSearchResult
    val programSpinnerAdapter: ViewModelField<SpinnerWithHintAdapter<String>>
    val programValue: ViewModelField<Int>
    /**
     * Holds one blank row until a successful search replaces it.
     */
    var registrationAdapter = ViewModelField(SearchResultAdapter(listOf(Pair("", ""))))
    var adapterChangedNotification = PublishSubject.create<SearchResultAdapter>()

    init {
        availablePrograms = msnResolver.getAvailablePrograms()
        programSpinnerAdapter = ViewModelField<SpinnerWithHintAdapter<String>>(
                SpinnerWithHintAdapter(SRM4MApplication.context,
                        R.layout.spinner_item, arrayOf<String>()).apply {
                    setDropDownViewResource(R.layout.spinner_dropdown_item)
                })
        // Stays 0 unless the Success branch below moves it to the placeholder index.
        programValue = ViewModelField(0)

        // On any non-Success result the spinner keeps its empty array, so data.size - 1 is -1 and
        // the BY_MSN filter below (0 < -1) drops every MSN search.
        when (availablePrograms) {
            is MSNResolver.ProgramSearchResult.Success -> {
                // The placeholder is the last entry and is selected initially
                val programStrings = availablePrograms.programs.map { it.familyName }.toMutableList()
                programStrings.add(SRM4MApplication.context.getString(R.string.programPlaceholder))
                programSpinnerAdapter.value = SpinnerWithHintAdapter<String>(SRM4MApplication.context,
                        R.layout.spinner_item,
                        programStrings.toTypedArray()).apply {
                    setDropDownViewResource(R.layout.spinner_dropdown_item)
                }
                // With three families the list has 4 entries, so index 3 (the placeholder) is
                // selected; the checks below treat index size - 1 as "no family chosen".
                programValue.value = programStrings.size - 1
            }
            else -> {}
        }

        packageManager.getCurrentPackageList {
            when (it) {
                is PackageManager.Result.Success ->
                    packageListCache = it.srmPackages
                else -> {}
            }
        }

        // Any change of the selected program resets searchMade to false.
        disposables.add(programValue.observable.subscribe { searchMade.value = false })
        disposables.add(searchButton.doOnNext { mode ->
            closeKeyboardNotification.onNext(true)
            when (mode) {
                BY_MSN -> {
                    // The padded value is written back to the field before the Tuple4 snapshot, so
                    // the search uses it; for example "42" becomes "00042", while strings of five
                    // or more characters are unchanged.
                    if(msnSearchQuery.value.isNotBlank()) {
                        msnSearchQuery.value =
                                msnSearchQuery.value.padStart(5, '0')
                    }
                }
                else -> {}
            }
            error.value = ""
            searchMade.value = true
        }.map {
            Tuple4(it, immatSearchQuery.value, msnSearchQuery.value,programValue.value)
        }.doOnNext {
            // This step only sets error and never stops the item; the filter below drops the same
            // cases, so the two conditions must stay in step.
            when (it.t1) {
                BY_REGISTRATION -> {
                    if(it.t2.isNullOrBlank()) {
                        logger.i("[USER_INPUT] : ${it.t2}")
                        logger.e("[USER_INPUT] : No registration number inserted")
                        error.value = "Enter a registration number"
                    }
                }
                BY_MSN -> {
                    if (it.t3.isNullOrBlank() || it.t4 == (programSpinnerAdapter.value
                                    .data.size -1)) {
                        logger.i("[USER_INPUT] : ${it.t3} ${it.t4}")
                        logger.e("[USER_INPUT] : No MSN number or Family inserted")
                        error.value = "Enter a MSN and Aircraft Family"
                    }
                }
            }
        }.filter {
            when (it.t1) {
                BY_REGISTRATION -> !it.t2.isNullOrBlank()
                // For a 4-entry spinner, indices 0 to 2 pass and 3 (the placeholder) is rejected.
                BY_MSN -> !it.t3.isNullOrBlank() && it.t4 < (programSpinnerAdapter.value
                        .data.size -1)
            }
        }.map {
            // Resolver exceptions, and the NoSuchElementException from first{} when no Program
            // matches the chosen familyName, are turned into their message. The message then
            // reaches the subscriber as a value instead of ending the stream.
            try {
                return@map when (it.t1) {
                    BY_REGISTRATION -> msnResolver.search(it.t2, packageListCache)
                    // The Program is found by matching its familyName against the spinner text at
                    // the selected index.
                    BY_MSN -> msnResolver.searchByMsnAndProgram(it.t3, Program.values().first { program ->
                        program.familyName == programSpinnerAdapter
                                .value.data[it.t4]
                    }, packageListCache)

                }
            } catch (e: Throwable) {
                return@map e.message
            }
        }.subscribe { it ->
            when (it) {
                is MSNResolver.SearchResult.Success -> {
                    val entries = listOf(
                            Pair(SRM4MApplication.context.getString(R.string.registrationNumber), it.msn.planeRegistration),
                            Pair(SRM4MApplication.context.getString(R.string.registrationMsn), it.msn.formattedMSN),
                            Pair(SRM4MApplication.context.getString(R.string.registrationModel), it.msn.model),
                            Pair(SRM4MApplication.context.getString(R.string.registrationOperator), it.msn.msnOperator))
                    // The field and the subject each receive a separate adapter instance built
                    // from the same entries.
                    registrationAdapter.value = SearchResultAdapter(entries)
                    adapterChangedNotification.onNext(SearchResultAdapter(entries))
                    msn.value = it.msn.toSerializableMSN()
                }
                is MSNResolver.SearchResult.Failed -> {
                    logger.e("[ERROR] ${it.searchError}")
                    error.value = it.searchError.message
                }
                is String ->{
                    logger.e("[ERROR] $it")
                    error.value = it
                }
                else ->{
                    logger.e("[ERROR] $it")
                    error.value = it.toString()
                }
            }
        })
    }

    /**
     * Clearing disposes the subscriptions made in init; the PublishSubjects themselves are not
     * completed.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
