package com.elbetor.atomik

class AtomikMutableMap {

    private var storeInstance: MutableMap<Any, Any> = mutableMapOf()

    fun count(): Int {
        return storeInstance.count()
    }

    operator fun get(key: Any): Any? {
        return storeInstance[key]
    }

    val keys: Set<Any>
        get() = storeInstance.keys

    val map: MutableMap<Any, Any>
        get() = storeInstance

    /**
     * Edits a copy and swaps it in, so a map obtained earlier from map keeps the old entries; a
     * missing key leaves the contents unchanged.
     */
    fun remove(key: Any) {
        val newStore = storeInstance.toMap().toMutableMap()
        val test = kotlin.runCatching { newStore[key] }
        if (test.isSuccess) {
            newStore.remove(key)
            storeInstance = newStore
        }
    }

    fun reset() {
        storeInstance = mutableMapOf()
    }

    operator fun set(key: Any, obj: Any) {
        val newStore = storeInstance.toMap().toMutableMap()
        newStore[key] = obj
        storeInstance = newStore
    }
}
