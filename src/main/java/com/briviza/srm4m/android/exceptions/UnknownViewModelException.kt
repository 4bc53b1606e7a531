package com.briviza.srm4m.android.exceptions

/**
 * To raise an error when an unknown view model is passed.
 */
class UnknownViewModelException : Exception() {}
