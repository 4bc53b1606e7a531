package com.briviza.srm4m.android.exceptions

import com.briviza.srm4m.core.external.exceptions.IDeleteFileException

/**
 * Thrown when a file could not be deleted.
 */
class DeleteFileException(message: String, override val parameter: String? = null) :
	IDeleteFileException(message)
