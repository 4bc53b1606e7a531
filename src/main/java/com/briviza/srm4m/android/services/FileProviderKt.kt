@file:JvmName("FileProviderKt")

package com.briviza.srm4m.android.services

/**
 * Java sees these as static fields of FileProviderKt.
 */
const val FILE_NOT_FOUND = "A required file could not be found"
const val INDEX_NOT_FOUND = "Index file not found"
const val DT_NOT_FOUND = "Decision tree not found : "
const val WRONG_URI = "The given URL for the Aircraft registration file is wrong in the core library"
