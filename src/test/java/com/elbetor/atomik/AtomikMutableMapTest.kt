/*
 * Checks that removals and insertions made at once from several threads on an AtomikMutableMap all
 * take effect.
 */
package com.elbetor.atomik

import org.junit.Assert.assertEquals
import org.junit.Test

class AtomikMutableMapTest {
    @Test
    fun threadsSettingAndRemovingAtOnceLoseNoChange() {
        val map = AtomikMutableMap<Int, Int>()
        for (key in 0 until 1000) map[-1 - key] = key
        val threads = (0 until 4).map { thread ->
            Thread { for (key in 0 until 1000) if (thread == 0) map.remove(-1 - key) else map[thread * 1000 + key] = key }
        }
        threads.forEach { it.start() }
        threads.forEach { it.join() }
        // Thread 0 removes all 1000 negative keys, and threads 1 to 3 add the keys 1000 to 3999,
        // leaving 3000 keys.
        assertEquals(listOf(3000, 1000, 3999), listOf(map.count(), map.keys.min(), map.keys.max()))
    }
}
