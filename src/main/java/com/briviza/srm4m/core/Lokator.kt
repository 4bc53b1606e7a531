/*
 * Resolves service objects by their Kotlin class, building them from a fixed table of no-argument
 * constructors and caching singletons in a top-level map. A request first checks that cache, then
 * the table. For a singleton entry, the object is built once and stored, so later requests get the
 * same object; for other entries, a new object is built on each call. Callers can put their own
 * object in the cache under any class, and reset clears cached objects through the store while
 * leaving the table unchanged.
 */
package com.briviza.srm4m.core

import com.briviza.srm4m.core.internal.PackageManagerInternal
import com.briviza.srm4m.core.internal.SRMEngineInternal
import com.briviza.srm4m.core.internal.services.DecisionTreeJSONParser
import com.briviza.srm4m.core.internal.services.EffectivityMatcher
import com.briviza.srm4m.core.internal.services.MSNResolverJSONParser
import com.briviza.srm4m.core.internal.services.ManifestJSONParser
import com.briviza.srm4m.core.internal.services.NavigationContext
import com.briviza.srm4m.core.internal.services.Navigator
import com.briviza.srm4m.core.internal.services.PackageJSONParser
import com.briviza.srm4m.core.internal.services.ResourceResolver
import com.briviza.srm4m.core.internal.services.SBListParser
import com.briviza.srm4m.core.internal.services.math.InterpreterService
import com.elbetor.atomik.AtomikMutableMap
import kotlin.reflect.KClass

/**
 * Top-level map shared by every caller of Lokator, keyed by the class that was asked for; it holds
 * both built singletons and instances registered by hand.
 */
val store = AtomikMutableMap<KClass<*>, Any>()

/**
 * Minimal IoC container: builds the services by type and caches the singletons.
 */

object Lokator {

    // The constructor lambda takes no arguments, so each service here must be buildable without
    // injected parameters.
    data class BeanDefinition(
        val constructor: () -> Any,
        val isSingleton: Boolean
    )

    // Keyed by each service's own class, so a lookup must use that exact class; NavigationContext
    // is the only entry that is not a singleton.
    private val definitions: MutableMap<KClass<*>, BeanDefinition> = mutableMapOf(
        SRMEngineInternal::class to BeanDefinition(
            constructor = { SRMEngineInternal() },
            isSingleton = true
        ),
        PackageManagerInternal::class to BeanDefinition(
            constructor = { PackageManagerInternal() },
            isSingleton = true
        ),
        SBListParser::class to BeanDefinition(
            constructor = { SBListParser() },
            isSingleton = true
        ),
        PackageJSONParser::class to BeanDefinition(
            constructor = { PackageJSONParser() },
            isSingleton = true
        ),
        EffectivityMatcher::class to BeanDefinition(
            constructor = { EffectivityMatcher() },
            isSingleton = true
        ),
        DecisionTreeJSONParser::class to BeanDefinition(
            constructor = { DecisionTreeJSONParser() },
            isSingleton = true
        ),
        ManifestJSONParser::class to BeanDefinition(
            constructor = { ManifestJSONParser() },
            isSingleton = true
        ),
        Navigator::class to BeanDefinition(
            constructor = { Navigator() },
            isSingleton = true
        ),
        InterpreterService::class to BeanDefinition(
            constructor = { InterpreterService() },
            isSingleton = true
        ),
        MSNResolverJSONParser::class to BeanDefinition(
            constructor = { MSNResolverJSONParser() },
            isSingleton = true
        ),
        ResourceResolver::class to BeanDefinition(
            constructor = { ResourceResolver() },
            isSingleton = true
        ),
        NavigationContext::class to BeanDefinition(
            constructor = { NavigationContext() },
            isSingleton = false
        ),
    )

    // Being reified, T::class is taken at the call site, so instanciate<Navigator>() looks up
    // Navigator::class and casts the result back to Navigator.
    inline fun <reified T : Any> instanciate(): T {
        return instanciate(T::class) as T
    }

    fun instanciate(objectType: KClass<out Any>): Any {
        try {

            // The cache is checked before the table, so an instance registered for a class wins
            // over its definition.
            store[objectType]?.let { return it }

            definitions[objectType]?.let {

                if (it.isSingleton) {

                    val instance = it.constructor()

                    store[objectType] = instance

                    return instance

                } else {

                    // Not stored, so each NavigationContext request gets a fresh object.
                    return it.constructor()

                }

            } ?: throw Exception("Missing bean definition for: $objectType")

        } catch (e: Throwable) {

            // Every failure, including the missing-definition exception above or one thrown by a
            // constructor, reaches the caller as this message.
            throw Exception("Unable to instanciate: $objectType")

        }
    }

    // The instance is not checked against interfaceType; a later instanciate for that class
    // returns it as is.
    fun registerSingletonInstance(interfaceType: KClass<*>, instance: Any) {

        store[interfaceType] = instance

    }

    fun reset() {

        // Only the store is touched; the definitions table stays as declared.
        store.reset()

    }
}
