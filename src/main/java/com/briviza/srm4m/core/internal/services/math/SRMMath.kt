/*
 * Each operation turns both Doubles into BigDecimals from their shortest decimal form and computes
 * in decimal. The result is converted back, so NaN or infinite input throws.
 */
package com.briviza.srm4m.core.internal.services.math

import java.math.BigDecimal
import java.math.MathContext

/**
 * The four operations done in decimal, so that 0.1 + 0.2 gives 0.3 and 1.1 * 3 gives 3.3.
 */
internal object SRMMath {
    fun sum(x: Double, y: Double): Double = BigDecimal.valueOf(x).add(BigDecimal.valueOf(y)).toDouble()

    fun sub(x: Double, y: Double): Double = BigDecimal.valueOf(x).subtract(BigDecimal.valueOf(y)).toDouble()

    fun multiply(x: Double, y: Double): Double = BigDecimal.valueOf(x).multiply(BigDecimal.valueOf(y)).toDouble()

    /**
     * Rounded to 16 significant digits, since 1/3 never ends. A y of 0 throws ArithmeticException.
     */
    fun divide(x: Double, y: Double): Double = BigDecimal.valueOf(x).divide(BigDecimal.valueOf(y), MathContext.DECIMAL64).toDouble()
}
