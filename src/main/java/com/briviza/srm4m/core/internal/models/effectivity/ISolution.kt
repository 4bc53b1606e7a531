/*
 * Gives solution types one shared applicability property, as FigureInvariant.Solution implements
 * it.
 */
package com.briviza.srm4m.core.internal.models.effectivity

interface ISolution {
    val applicability: Applicability
}
