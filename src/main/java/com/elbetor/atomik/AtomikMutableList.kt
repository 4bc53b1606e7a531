/*
 * Keeps a list behind a swappable reference; remove and set lock the instance, edit a copy and
 * swap it in, so a list read earlier via list stays unchanged, while addItem edits the current
 * list in place.
 */
package com.elbetor.atomik

class AtomikMutableList<T> {

    private var storeInstance: MutableList<T> = mutableListOf()

    fun addItem(item: T) {
        storeInstance.add(item)
    }

    fun count(): Int {
        return storeInstance.count()
    }

    operator fun get(index: Int): T {
        return storeInstance[index]
    }

    val list: MutableList<T>
        get() = storeInstance

    @Synchronized
    fun remove(index: Int) {
        val newStore = storeInstance.toList().toMutableList()
        // For an out-of-range index the lookup fails, so nothing is removed and nothing is thrown;
        // for example, index 3 of a 3-item list is ignored.
        val test = kotlin.runCatching { newStore[index] }
        if (test.isSuccess) {
            newStore.removeAt(index)
            storeInstance = newStore
        }
    }

    fun replaceList(list: MutableList<T>) {
        storeInstance = list
    }

    fun reset() {
        storeInstance = mutableListOf()
    }

    @Synchronized
    operator fun set(index: Int, obj: T) {
        val newStore = storeInstance.toList().toMutableList()
        newStore[index] = obj
        storeInstance = newStore
    }
}
