/*
 * Evaluates arithmetic and comparison expressions whose `${name}` placeholders are filled from the
 * user part of a `Context`, and also renders such templates as display text. `expandExpression`
 * first substitutes every placeholder recursively, converting doubles to ISU values for math or to
 * labelled text for display. `compute` then lexes the text, reorders the tokens into reverse
 * Polish notation with `tokensToRPN`, and reduces that list in place to a single number rounded to
 * six decimals. The public `boolean`, `double` and `string` methods are the entry points, and any
 * failure surfaces as a typed exception naming the tree URI and node id.
 */
package com.briviza.srm4m.core.internal.services.math

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.WARNING_NUMERICAL_VALUE
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeContextVariableNotFound
import com.briviza.srm4m.core.internal.exceptions.EmptyExpression
import com.briviza.srm4m.core.internal.exceptions.MismatchParenthesis
import com.briviza.srm4m.core.internal.exceptions.NotAnArithmeticExpressionException
import com.briviza.srm4m.core.internal.exceptions.ParserLexerException
import com.briviza.srm4m.core.internal.exceptions.TooManyComparisonsOperators
import com.briviza.srm4m.core.internal.extensions.toBoolean
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_DT_URI
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_NODE_ID
import com.briviza.srm4m.core.internal.models.Context

class InterpreterService {

  private val logger: ILogger = Lokator.instanciate(ILogger::class) as ILogger

  private fun compute(exp: String) = MathLexer(exp)
    .run { tokensToRPN(this) }
    .toMutableList()
    .run {
      // Counted on the RPN list before reduction, so a chained comparison such as `a < b < c` is
      // rejected up front.
      if (count {
          it is Operator && (it.type == Operator.Type.Equals
            || it.type == Operator.Type.NotEquals
            || it.type == Operator.Type.GreaterThan
            || it.type == Operator.Type.GreaterOrEquals
            || it.type == Operator.Type.LessThan
            || it.type == Operator.Type.LessOrEquals)
        } > 1) throw TooManyComparisonsOperators("Cannot use more than one comparison operator in an expression")

      val previousSize = size + 1

      // evaluate the RPN list by reducing the first operator or function found
      while (size > 1 && previousSize > size) {

        // Each pass scans from the left, reduces only the first operator or function it meets,
        // then breaks and rescans the mutated list.
        for ((i, token) in this.withIndex()) {
          when (token) {
            is Number -> if (i == size - 1) throw ParserLexerException("Could not reduce expression $exp to a numeric value. Please inspect the expression")
            is Operator -> {
              // A binary operator needs two tokens before it; for example, `[+, 1, 2]` fails here
              // at i = 0.
              if (i < 2) throw ParserLexerException("Could not parse expression $exp because of a misplaced token")

              if (this[i - 1] !is Number || this[i - 2] !is Number) throw ParserLexerException("Could not parse expression $exp because a token $token is missing operands")

              try {
                // The earlier token is the left operand: RPN `[8, 2, -]` calls `apply(8.0, 2.0)`.
                val result = token.type.apply((this[i - 2] as Number).value, (this[i - 1] as Number).value)
                // Removal goes from the highest index down so the lower indices stay valid; `[8,
                // 2, -, 3, *]` becomes `[6, 3, *]` once the result is inserted.
                this.removeAt(i) // remove token
                this.removeAt(i - 1) // remove operand
                this.removeAt(i - 2) // remove operand

                this.add(i - 2, Number(result)) // put result at first operand location
              } catch (e: ArithmeticException) {
                logger.e("[ERROR] ${e.message}")
                throw ArithmeticException(WARNING_NUMERICAL_VALUE)
              }
              // The list has changed size, so iterating further would use stale indices.
              break
            }
            is Function -> {
              if (i < token.type.operandsCount) throw ParserLexerException("Could not parse expression $exp because of a misplaced token")

              val operands = mutableListOf<Double>()

              // Operands are collected nearest first, so for RPN `a b f` the list passed to
              // `apply` is `[b, a]`.
              for (count in 1..token.type.operandsCount) {
                if (this[i - count] is Number) operands.add((this[i - count] as Number).value)
                else throw ParserLexerException("Could not parse expression $exp because a token $token is missing operands")
              }

              val result = token.type.apply(operands.toList())

              // Removes the function and its n operands (n + 1 tokens), counting down from i.
              for (count in 0..token.type.operandsCount) {
                this.removeAt(i - count)
              }
              this.add(i - token.type.operandsCount, Number(result))
              break
            }
            else -> {}
          }
        }
      }

      (this[0] as? Number)?.value ?: throw ParserLexerException("Could not reduce expression $exp to a numeric value. Please inspect the expression")
    }
    .run {
      // Rounds to six decimals: 0.1 + 0.2 = 0.30000000000000004 becomes 300000.00000000006 after
      // scaling, rint gives 300000, and the result is 0.3.
      Math.rint(this * 1e6) / 1e6
    }


  /**
   * Replaces one placeholder per call and recurses until none remain; text brought in by a
   * replacement is scanned again. An unknown name, or a double without a measurement unit, throws
   * `DecisionTreeContextVariableNotFound`.
   */
  private fun expandExpression(exp: String, context: Context, forMath: Boolean, appendISU: Boolean = false): String {
    var start = -1
    var end = -1

    for ((index, char) in exp.withIndex()) {
      // A later `${` seen before any `}` moves start forward, so in `${a${b}}` the inner `${b}` is
      // expanded first.
      if (char == '$' && index + 1 < exp.length && exp[index + 1] == '{') start = index
      if (char == '}' && start != -1) end = index
      if (start != -1 && end != -1) break
    }

    return if (start != -1 && end != -1) {
      val name = exp.substring(start+2 until end)
      val replacementExpression = context.user[name]

      if (replacementExpression != null) {
        val replacementValue = if (replacementExpression is Double) {
          if (forMath) {
            // For math, a double becomes its value converted to ISU, keeping formulas in one unit
            // system.
            context.user.getMeasurementUnitOrNull(name)?.let {
              it.toISU(replacementExpression).toString()
            } ?: throw DecisionTreeContextVariableNotFound("The variable $name has been requested as a double but has no associated measurement unit", null, context.`private`[CONTEXT_KEY_DT_URI].toString(), context.`private`[CONTEXT_KEY_NODE_ID].toString())
          } else {
            // For display, a double becomes `value label`, plus ` (isuValue isuLabel)` when
            // appendISU is set and the unit is not already ISU.
            context.user.getMeasurementUnitOrNull(name)?.let {
              "${replacementExpression}${if (it.label.isNotEmpty()) " ${it.label}" else ""}${if (!it.isISU && appendISU) " (${it.toISU(replacementExpression)} ${it.isu.label})" else ""}"
            } ?: throw DecisionTreeContextVariableNotFound("The variable $name has been requested as a double but has no associated measurement unit", null, context.`private`[CONTEXT_KEY_DT_URI].toString(), context.`private`[CONTEXT_KEY_NODE_ID].toString())
          }
        } else "$replacementExpression"

        expandExpression(
          exp.replaceRange(
            startIndex = start,
            endIndex = end + 1,
            replacement = replacementValue
          ),
          context,
          forMath,
          appendISU
        )
      } else throw DecisionTreeContextVariableNotFound("The variable $name has been requested in the decision tree but not found in the current context", null, context.`private`[CONTEXT_KEY_DT_URI].toString(), context.`private`[CONTEXT_KEY_NODE_ID].toString())
    } else {
      exp
    }

  }

  /**
   * Shunting-yard conversion: numbers go straight to output, while functions, parentheses and
   * operators wait on a stack until precedence or a closing token releases them.
   */
  private fun tokensToRPN(tokens: Iterable<Token>): List<Token> {
    val output = mutableListOf<Token>()
    var stack: MutableList<Token> = mutableListOf()

    tokens.forEach { token ->
      when (token) {
        is Number -> {
          output.add(token)
        }
        is Function -> {
          stack.add(token)
        }
        is Operator -> {
          when (token.type) {
            Operator.Type.LPar -> stack.add(token)
            // Pops everything down to the nearest left parenthesis, throwing if the stack runs out
            // first.
            Operator.Type.RPar -> {
              if (stack.size > 0)
                do {
                  var top = stack.last()
                  while (stack.size > 0 && ((top is Operator && top.type != Operator.Type.LPar) || top is Function)) {
                    output.add(top)
                    stack = stack.dropLast(1).toMutableList()
                    if (stack.size > 0) top = stack.last()
                  }

                  if (stack.size <= 0) throw MismatchParenthesis("Please inspect your expression. Mismatched parenthesis have been encountered")
                } while (false)
              // Discards the matching left parenthesis; a function below it stays on the stack
              // until a later operator or the final flush moves it to output.
              stack = stack.dropLast(1).toMutableList()
            }
            // A comma flushes the current argument but keeps the left parenthesis, because the
            // call's closing parenthesis still needs it.
            Operator.Type.Comma -> {
              if (stack.size > 0)
                do {
                  var top = stack.last()
                  while (stack.size > 0 && ((top is Operator && top.type != Operator.Type.LPar) || top is Function)) {
                    output.add(top)
                    stack = stack.dropLast(1).toMutableList()
                    if (stack.size > 0) top = stack.last()
                  }

                  if (stack.size <= 0) throw MismatchParenthesis("Please inspect your expression. Comma used outside of parenthesis")
                } while (false)
            }
            else -> {
              // Pops functions and operators of higher precedence, or equal precedence when
              // left-associative; `2 - 3 - 4` thus yields `2 3 - 4 -`.
              if (stack.size > 0) do {
                var top = stack.last()
                while (
                  stack.size > 0 &&
                  (
                    top is Function ||
                      (
                        (top is Operator)
                          && top.type != Operator.Type.LPar
                          && (top.type.precedence > token.type.precedence ||
                          (top.type.precedence == token.type.precedence
                            && top.type.associativity == Associativity.Left))
                        )
                    )
                ) {
                  output.add(top)
                  stack = stack.dropLast(1).toMutableList()
                  if (stack.size > 0) top = stack.last()
                }
              } while (false)
              stack.add(token)
            }

          }
        }
      }
    }
    // Flushes the remaining stack; any parenthesis still present means an unmatched opening.
    while (stack.size > 0) {
      val token = stack.last()
      if (token is Operator && (token.type == Operator.Type.LPar || token.type == Operator.Type.RPar)) throw MismatchParenthesis("Please inspect your expression. Mismatched parenthesis have been encountered")
      output.add(token)
      stack = stack.dropLast(1).toMutableList()
    }

    return output.toList()
  }

  /**
   * Substitutes values, maps the words true and false to 1 and 0, and computes the result, which
   * must be exactly 0.0 or 1.0 before it is converted.
   */
  fun boolean(exp: String, context: Context): Boolean {
    if (exp.isEmpty()) throw EmptyExpression("Boolean expression should not be empty")
    val computed = compute(
      expandExpression(exp, context, true)
        .replace("true", " 1 ")
        .replace("false", " 0 ")
    )

    // A result such as 2.5 has no boolean meaning and is rejected.
    if (computed != 0.0 && computed != 1.0) {
      throw NotAnArithmeticExpressionException("The expression $exp is not an arithmetic comparison")
    }
    return computed.toBoolean()
  }

  fun double(exp: String, context: Context): Double {
    if (exp.isEmpty()) throw EmptyExpression("Double expression should not be empty")
    return compute(expandExpression(exp, context, true))
  }

  /**
   * Only substitutes placeholders, without evaluating anything; doubles are shown in their own
   * unit, not converted to ISU.
   */
  fun string(exp: String, context: Context, appendISU: Boolean = false): String {
      return expandExpression(exp, context, false, appendISU)
  }
}
