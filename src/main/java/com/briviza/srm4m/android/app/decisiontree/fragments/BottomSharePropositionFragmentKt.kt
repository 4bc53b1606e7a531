package com.briviza.srm4m.android.app.decisiontree.fragments

import io.reactivex.subjects.BehaviorSubject

/**
 * Shared at file level. Being a BehaviorSubject, it replays the latest response to each new
 * subscriber.
 */
val bottomSheetResponse : BehaviorSubject<BottomSharePropositionFragment.BottomSheetResponse> = BehaviorSubject.create()
