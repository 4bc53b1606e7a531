/*
 * Keeps a map behind a swappable reference; remove and set lock the instance, edit a copy and swap
 * it in, so maps or key sets read earlier stay unchanged.
 */
package com.elbetor.atomik

class AtomikMutableMap<K, V> {

    private var storeInstance: MutableMap<K, V> = mutableMapOf()

    fun count(): Int {
        return storeInstance.count()
    }

    operator fun get(key: K): V? {
        return storeInstance[key]
    }

    val keys: Set<K>
        get() = storeInstance.keys

    val map: MutableMap<K, V>
        get() = storeInstance

    @Synchronized
    fun remove(key: K) {
        val newStore = storeInstance.toMap().toMutableMap()
        // A missing key yields null rather than a failure, so a copy is still swapped in.
        val test = kotlin.runCatching { newStore[key] }
        if (test.isSuccess) {
            newStore.remove(key)
            storeInstance = newStore
        }
    }

    fun reset() {
        storeInstance = mutableMapOf()
    }

    @Synchronized
    operator fun set(key: K, obj: V) {
        val newStore = storeInstance.toMap().toMutableMap()
        newStore[key] = obj
        storeInstance = newStore
    }
}
