package com.briviza.srm4m.android.exceptions

import com.briviza.srm4m.core.external.exceptions.IDownloaderException

/**
 * When the downloader has an error.
 */
class DownloaderException(message: String) : IDownloaderException(message) {}
