package com.briviza.srm4m.core.external

/**
 * Search mode used internaly by the search algorithm
 *
 */
enum class SearchMode {
    /**
     * Used by MSNResolver.search; BY_MSN is used by searchByMsnAndProgram.
     */
    BY_REGISTRATION,
    BY_MSN
}
