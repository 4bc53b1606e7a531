/*
 * Outcome of an effectivity match: matched content of type T, a missing SB, no match, or an error.
 */
package com.briviza.srm4m.core.internal.models.effectivity

sealed class EffectivityMatchResult<T> {
    data class Match<T>(val content: T) : EffectivityMatchResult<T>()
    data class MissingSB<T>(val sb: SB) : EffectivityMatchResult<T>()
    /**
     * Carries no data, so any two instances are equal whatever T; Error below follows the same
     * rule.
     */
    class NoMatch<T> : EffectivityMatchResult<T>() {
        override fun equals(other: Any?): Boolean {
            return other is NoMatch<*>
        }

        override fun hashCode() = NoMatch::class.hashCode()
    }

    class Error<T> : EffectivityMatchResult<T>() {
        override fun equals(other: Any?): Boolean {
            return other is Error<*>
        }

        override fun hashCode() = Error::class.hashCode()
    }
}
