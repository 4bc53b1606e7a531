/*
 * Koin module that registers DecisionTreeViewModel as one shared instance.
 */
package com.briviza.srm4m.android.app.decisiontree

import org.koin.dsl.module.module

val decisionTreeModule = module {
    single { DecisionTreeViewModel() }
}
