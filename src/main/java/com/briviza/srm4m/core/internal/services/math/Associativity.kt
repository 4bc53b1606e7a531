/*
 * Declares four associativity kinds: left, right, both and none.
 */
package com.briviza.srm4m.core.internal.services.math

internal enum class Associativity {
    Left, Right, Both, None
}
