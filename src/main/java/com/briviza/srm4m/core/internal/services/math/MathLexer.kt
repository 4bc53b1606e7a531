/*
 * Turns an expression string into Number, Operator and Function tokens, one per next() call.
 * Whitespace and line breaks are stripped first. A pointer then walks the text, and each returned
 * token is appended to a history, which decides whether a minus is unary. Other symbols are
 * matched by prefix against the Operator.Type and Function.Type symbols.
 */
package com.briviza.srm4m.core.internal.services.math

import com.briviza.srm4m.core.internal.exceptions.UnknownTokenException
import com.briviza.srm4m.core.internal.extensions.isADigit
import com.briviza.srm4m.core.internal.extensions.isNumeric

internal class MathLexer(val _exp: String) : Iterable<Token> {

    /**
     * Each call gives a fresh pointer and history; with spaces removed, "1 2" reads as the number
     * 12.
     */
    override fun iterator() = LexerIterator(_exp.replace(" ", "").replace("\n", "").replace("\r", ""))

    class LexerIterator(val exp: String) : Iterator<Token> {
        private var pointer = 0
        // Read only to classify minus signs.
        private val history = mutableListOf<Token>()

        override fun hasNext(): Boolean {
            return pointer < exp.length
        }

        override fun next(): Token {
            if (!hasNext()) throw IllegalStateException("No more characters available in the expression")

            var sub = exp[pointer++].toString()

            // Traitement spécial pour les nombres négatifs
            if (sub == "-") {
                // Vérifier le contexte précédent pour déterminer si c'est un négatif unaire
                if (history.size <= 0) {
                    val token = Function(Function.Type.Negative)
                    history.add(token)
                    return token
                }

                // Functions are skipped, so in "2*-3" the Multiply operator decides.
                val last = history.reversed().firstOrNull { it is Number || it is Operator }
                // After a number or ")", as in "4-1", the minus is binary and falls through to
                // symbol matching, as it also does when only functions precede it; after any other
                // operator, such as "(" or ",", it is Negative.
                if (last == null || last is Number || (last is Operator && last.type == Operator.Type.RPar)) {
                    // Ce n'est pas un négatif unaire, mais un opérateur binaire
                } else {
                    val token = Function(Function.Type.Negative)
                    history.add(token)
                    return token
                }
            }

            if (sub.isNumeric()) {
                while (hasNext() && (exp[pointer].isADigit() || exp[pointer] == '.')) {
                    sub += exp[pointer]
                    pointer++
                }

                return Number(sub.toDouble()).also { history += it }
            }

            var operators = Operator.Type.values().filter { it.symbol.startsWith(sub) }
            var functions = Function.Type.values().filter { it.symbol.startsWith(sub) }

            // Position du premier caractère du jeton courant
            val tokenStart = pointer - 1
            // The text grows while several candidates remain: among operators "<" matches three
            // symbols, but "<=" matches only LessOrEquals.
            while (hasNext() && (operators.size + functions.size) > 1) {
                sub += exp[pointer++]
                operators = Operator.Type.values().filter { it.symbol.startsWith(sub) }
                functions = Function.Type.values().filter { it.symbol.startsWith(sub) }
            }

            when (Pair(operators.size, functions.size)) {
                // With one candidate left, characters are consumed while they stay a prefix of its
                // symbol; a mismatch or the end of the text throws UnknownTokenException.
                // Functions are handled the same way below.
                Pair(1,0) -> {
                    while (operators[0].symbol.startsWith(sub)) {
                        if (operators[0].symbol == sub) {
                            return Operator(operators[0]).also { history += it }
                        } else {
                            if (hasNext()) {
                                sub += exp[pointer]

                                if (operators[0].symbol.startsWith(sub)) {
                                    pointer++
                                    continue
                                }
                            }

                            throw UnknownTokenException("A token used in the expression $exp at position $pointer is unknown : $sub")
                        }
                    }
                }
                Pair(0,1) -> {
                    while (functions[0].symbol.startsWith(sub)) {
                        if (functions[0].symbol == sub) {
                            return Function(functions[0]).also { history += it }
                        } else {
                            if (hasNext()) {
                                sub += exp[pointer]

                                if (functions[0].symbol.startsWith(sub)) {
                                    pointer++
                                    continue
                                }
                            }

                            throw UnknownTokenException("A token used in the expression $exp at position $pointer is unknown : $sub")
                        }
                    }
                }
                else -> {
                    // With no candidate, or several at the end of the text, characters are given
                    // back and the pointer moves back with them until the text exactly equals one
                    // symbol. For example, if no function starts with "<", then "<3" shrinks to
                    // "<" and returns LessThan with the pointer on the 3.
                    while (pointer > tokenStart) {
                        operators = Operator.Type.values().filter { it.symbol == sub }
                        functions = Function.Type.values().filter { it.symbol == sub }

                        if (operators.size == 1 && functions.size <= 0)
                            return Operator(operators[0]).also { history += it }
                        else if (operators.size <= 0 && functions.size == 1)
                            return Function(functions[0]).also { history += it }

                        sub = sub.substring(0, sub.length - 1)
                        pointer--
                    }

                    throw UnknownTokenException("A token used in the expression $exp at position $pointer is unknown : $sub")
                }
            }

            throw UnknownTokenException("A token used in the expression $exp at position $pointer is ambiguous : $sub")
        }
    }
}
