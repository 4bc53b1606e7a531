/*
 * Defines the binary operators plus the parenthesis and comma tokens, each with associativity,
 * precedence, symbol and a function applied to two Double operands. The lexer matches input
 * against symbol; precedence ranks comparisons at 1, addition and subtraction at 10,
 * multiplication and division at 20, and power at 40.
 */
package com.briviza.srm4m.core.internal.services.math

import com.briviza.srm4m.core.internal.exceptions.TokenNotComputableException
import com.briviza.srm4m.core.internal.extensions.toDouble
import kotlin.math.pow

/**
 * Représente un opérateur mathématique (+, -, *, /, ^, comparateurs).
 * Chaque opérateur a une priorité, une symbolique et une manière de calculer son résultat.
 */
internal data class Operator(val type: Type) : Token() {
    /**
     * Printing gives back the symbol the lexer matched.
     */
    override fun toString(): String = type.symbol

    /**
     * Types d'opérateurs supportés avec priorité, symbole et logique de calcul.
     */
    enum class Type(
        val associativity: Associativity,
        val precedence: Int,
        val symbol: String,
        val apply: (Double, Double) -> Double = { _, _ -> throw TokenNotComputableException("Unexpected token $symbol found in RPN stack. Please check the expression") }
    ) {
        // Comma and parentheses keep the default apply, which throws TokenNotComputableException
        // if computed. Divide rejects a zero divisor, including -0.0, before calling
        // SRMMath.divide. Power is the only right-associative type.
        Comma(Associativity.None, 0, ","),
        LPar(Associativity.None, 0, "("),
        RPar(Associativity.None, 0, ")"),
        Equals(Associativity.None, 1, "=", { x, y -> (x == y).toDouble() }),
        GreaterThan(Associativity.None, 1, ">", { x, y -> (x > y).toDouble() }),
        LessThan(Associativity.None, 1, "<", { x, y -> (x < y).toDouble() }),
        GreaterOrEquals(Associativity.None, 1, ">=", { x, y -> (x >= y).toDouble() }),
        LessOrEquals(Associativity.None, 1, "<=", { x, y -> (x <= y).toDouble() }),
        NotEquals(Associativity.None, 1, "<>", { x, y -> (x != y).toDouble() }),
        Add(Associativity.Left, 10, "+", { x, y -> SRMMath.sum(x, y) }),
        Minus(Associativity.Left, 10, "-", { x, y -> SRMMath.sub(x, y) }),
        Multiply(Associativity.Left, 20, "*", { x, y -> SRMMath.multiply(x, y) }),
        Divide(Associativity.Left, 20, "/", { x, y -> if (y == 0.0) throw ArithmeticException("Division by zero is not computable") else SRMMath.divide(x, y) }),
        Power(Associativity.Right, 40, "^", { x, y -> x.pow(y) }),
    }
}
