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

    private val disposables = CompositeDisposable()

    var curentFragment = ViewModelField(SearchMode.BY_REGISTRATION)
    val immatSearchQuery = ViewModelField("")
    val msnSearchQuery = ViewModelField("")
    val searchButton = PublishSubject.create<SearchMode>()
    var searchMade = ViewModelField(false)
    val nextButton = PublishSubject.create<Boolean>()
    val msn = ViewModelField<SerializableMSN?>(null)
    var error = ViewModelField("")
    private var packageListCache = emptyList<Package>()
    val closeKeyboardNotification = PublishSubject.create<Boolean>()
    val availablePrograms: MSNResolver.ProgramSearchResult
    val programSpinnerAdapter: ViewModelField<SpinnerWithHintAdapter<String>>
    val programValue: ViewModelField<Int>
    var registrationAdapter = ViewModelField(SearchResultAdapter(listOf(Pair("", ""))))
    var adapterChangedNotification = PublishSubject.create<SearchResultAdapter>()

    init {
        availablePrograms = msnResolver.getAvailablePrograms()
        programSpinnerAdapter = ViewModelField<SpinnerWithHintAdapter<String>>(
                SpinnerWithHintAdapter(SRM4MApplication.context,
                        R.layout.spinner_item, arrayOf()).apply {
                    setDropDownViewResource(R.layout.spinner_dropdown_item)
                })
        programValue = ViewModelField(0)

        when (availablePrograms) {
            is MSNResolver.ProgramSearchResult.Success -> {
                // The placeholder is the last entry and is selected initially
                val programStrings = availablePrograms.programs.map { it.familyName }.toMutableList()
                programStrings.add(SRM4MApplication.context.getString(R.string.programPlaceholder))
                programSpinnerAdapter.setValue(SpinnerWithHintAdapter<String>(SRM4MApplication.context,
                        R.layout.spinner_item,
                        programStrings.toTypedArray()).apply {
                    setDropDownViewResource(R.layout.spinner_dropdown_item)
                })
                // Selects the placeholder just added, so the MSN search is rejected until a family
                // is picked.
                programValue.setValue(programStrings.size - 1)
            }
        }

        // Searches use whatever list this callback stored. Before it runs, or if it never
        // succeeds, the cache stays empty.
        packageManager.getCurrentPackageList {
            when (it) {
                is PackageManager.Result.Success ->
                    packageListCache = it.srmPackages
            }
        }

        // Choosing another program invalidates the shown result until the next search.
        disposables.add(programValue.observable.subscribe { searchMade.setValue(false) })
        disposables.add(searchButton.doOnNext { mode ->
            closeKeyboardNotification.onNext(true)
            when (mode) {
                BY_MSN -> {
                    // Blank input is left unpadded so the blank check below still reports it. For
                    // example, "123" becomes "00123".
                    if(msnSearchQuery.getValue().isNotBlank()) {
                        msnSearchQuery.setValue(
                                msnSearchQuery.getValue().padStart(5, '0'))
                    }
                }
            }
            // Clears any previous message so only the current search's error is shown.
            error.setValue("")
            searchMade.setValue(true)
        }.map {
            Tuple4(it, immatSearchQuery.getValue(), msnSearchQuery.getValue(),programValue.getValue())
        }.doOnNext {
            when (it._1) {
                BY_REGISTRATION -> {
                    if(it._2.isNullOrBlank()) {
                        logger.i("[USER_INPUT] : ${it._2}")
                        logger.e("[USER_INPUT] : No registration number inserted")
                        error.setValue("Enter a registration number")
                    }
                }
                BY_MSN -> {
                    // An index equal to the last slot means the placeholder is still selected, so
                    // no family was chosen.
                    if (it._3.isNullOrBlank() || it._4 == (programSpinnerAdapter.getValue()
                                    .data.size -1)) {
                        logger.i("[USER_INPUT] : ${it._3} ${it._4}")
                        logger.e("[USER_INPUT] : No MSN number or Family inserted")
                        error.setValue("Enter a MSN and Aircraft Family")
                    }
                }
            }
        }.filter {
            // Invalid queries stop here after their error was set above. For BY_MSN, an index
            // below the last one means a real family was picked, because the placeholder sits at
            // size - 1.
            when (it._1) {
                BY_REGISTRATION -> !it._2.isNullOrBlank()
                BY_MSN -> !it._3.isNullOrBlank() && it._4 < (programSpinnerAdapter.getValue()
                        .data.size -1)
            }
        }.map {
            // Resolver failures come out as their message string rather than ending the stream, so
            // later clicks still search.
            try {
                return@map when (it._1) {
                    BY_REGISTRATION -> msnResolver.search(it._2, packageListCache)
                    // first throws if no Program's familyName matches the spinner text. The catch
                    // below turns that into its message.
                    BY_MSN -> msnResolver.searchByMsnAndProgram(it._3, Program.values().first { program ->
                        program.familyName == programSpinnerAdapter
                                .getValue().data[it._4]
                    }, packageListCache)

                }
            } catch (e: Throwable) {
                // The subscriber logs this String and shows it as the error.
                return@map e.message
            }
        }.subscribe { it ->
            when (it) {
                is MSNResolver.SearchResult.Success -> {
                    // Rows of the result card, in display order: registration, MSN, model,
                    // operator.
                    val entries = listOf(
                            Pair(SRM4MApplication.context.getString(R.string.registrationNumber), it.msn.planeRegistration),
                            Pair(SRM4MApplication.context.getString(R.string.registrationMsn), it.msn.formattedMSN),
                            Pair(SRM4MApplication.context.getString(R.string.registrationModel), it.msn.model),
                            Pair(SRM4MApplication.context.getString(R.string.registrationOperator), it.msn.msnOperator))
                    registrationAdapter.setValue( SearchResultAdapter(entries))
                    // Observers of the notification get a separate adapter instance built from the
                    // same entries.
                    adapterChangedNotification.onNext(SearchResultAdapter(entries))
                    msn.setValue(it.msn.toSerializableMSN())
                }
                is MSNResolver.SearchResult.Failed -> {
                    logger.e("[ERROR] ${it.searchError}")
                    error.setValue(it.searchError.message)
                }
                is String ->{
                    logger.e("[ERROR] $it")
                    error.setValue(it)
                }
                else ->{
                    logger.e("[ERROR] $it")
                    error.setValue(it.toString())
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the search and program subscriptions so they do not outlive the ViewModel.
        disposables.clear()
    }
}
