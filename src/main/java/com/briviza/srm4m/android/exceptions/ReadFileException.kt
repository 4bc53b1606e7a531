package com.briviza.srm4m.android.exceptions

import com.briviza.srm4m.core.external.exceptions.IReadFileException

/**
 * Thrown when a file could not be read.
 */
class ReadFileException(message: String, override val parameter: String? = null) :
	IReadFileException(message, parameter)
