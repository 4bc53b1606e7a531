package com.briviza.srm4m.android.exceptions

import com.briviza.srm4m.core.external.exceptions.IWriteFileException

/**
 * Thrown when a file could not be written.
 */
class WriteFileException(message: String, override val parameter: String? = null) :
	IWriteFileException(message)
