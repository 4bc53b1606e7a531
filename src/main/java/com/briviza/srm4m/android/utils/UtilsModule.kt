/*
 * Declares an empty Koin module for utilities that registers no definitions.
 */
package com.briviza.srm4m.android.utils

import org.koin.dsl.module.module

val utilsModule = module {
}
