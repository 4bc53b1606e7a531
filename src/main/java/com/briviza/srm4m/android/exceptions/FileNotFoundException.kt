package com.briviza.srm4m.android.exceptions

import com.briviza.srm4m.core.external.exceptions.IFileNotFoundException

/**
 * To raise an error when a file does not exists.
 */
class FileNotFoundException(message: String, override val parameter: String? = null) :
	IFileNotFoundException(message, parameter) {}
