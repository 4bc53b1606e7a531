// Stand-in for Koin 1.x's module DSL (org.koin.dsl.module): hands each declaration on to
// koin-core's Module.
package org.koin.dsl.module

import org.koin.core.definition.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import kotlin.reflect.KClass
import org.koin.dsl.bind as bindAlso
import org.koin.dsl.module as koinModule

fun module(declarations: ModuleDefinition.() -> Unit): Module = koinModule { ModuleDefinition(this).declarations() }

class ModuleDefinition(val module: Module) {

    /** One instance, made on first use and shared. */
    inline fun <reified T> single(noinline definition: Definition<T>): KoinDefinition<T> = module.single(definition = definition)

    /** A new instance on each use. */
    inline fun <reified T> factory(noinline definition: Definition<T>): KoinDefinition<T> = module.factory(definition = definition)

    /** Makes the definition resolvable as clazz too. */
    infix fun <S : Any> KoinDefinition<out S>.bind(clazz: KClass<S>): KoinDefinition<out S> = bindAlso(clazz)
}
