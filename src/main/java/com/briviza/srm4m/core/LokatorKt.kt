@file:JvmName("LokatorKt")

package com.briviza.srm4m.core

import com.elbetor.atomik.AtomikMutableMap
import kotlin.reflect.KClass

/**
 * Holds cached singletons and registered instances, keyed by requested class.
 */
val store = AtomikMutableMap<KClass<*>, Any>()
