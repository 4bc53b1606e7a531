/*
 * Keeps the current navigation Context together with a history of earlier contexts stored as JSON
 * strings. historicize saves the current context and advances, and goBackIfPossible restores a
 * saved context and moves the index back. Entries after the index stay available for moving
 * forward again. The step number in the context's private map follows the index, and the companion
 * writes and reads the whole object.
 */
package com.briviza.srm4m.core.internal.services

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.models.CONTEXT_KEY_CURRENT_STEP
import com.briviza.srm4m.core.internal.models.Context

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable(NavigationContext.Companion::class)
class NavigationContext {
    private var nextContext: Context? = null
    var currentContext: Context = Context()
    /**
     * -1 means nothing is saved; otherwise it is the newest history entry still in effect, and
     * later entries are kept until a different step is saved.
     */
    private var lastSavedContextIndex = -1
    private var history = mutableListOf<String>()
    private val json = Json { encodeDefaults = true }
    private val logger : ILogger = Lokator.instanciate(ILogger::class) as ILogger

    init {
        currentContext.private[CONTEXT_KEY_CURRENT_STEP] = 1
    }

    fun fromString(value : String) {
        val decoded = json.decodeFromString(serializer(), value)
        this.currentContext = decoded.currentContext
        this.lastSavedContextIndex = decoded.lastSavedContextIndex
        this.history = decoded.history
    }

    fun getNextContext() : Context? {
        return if (lastSavedContextIndex != history.size - 1)
                    json.decodeFromString(Context.serializer(), history[lastSavedContextIndex + 1])
                 else
                    null
    }

    /**
     * Restores the entry at the index before decrementing: with index 2 the context becomes
     * history[2] and the index 1; at -1 nothing happens.
     */
    fun goBackIfPossible() {
        if (lastSavedContextIndex >= 0) {
            restoreStepContext(lastSavedContextIndex)
            lastSavedContextIndex--
        }
    }

    fun historicize() {
        val newContext = json.encodeToString(Context.serializer(), currentContext)
        if (lastSavedContextIndex != history.size - 1) { // we are not at the latest saved step
            // Moving forward onto an already saved step keeps the history, but only with at least
            // two entries past the index: with 4 entries, only an index below 2 qualifies.
            if ((newContext == history[lastSavedContextIndex + 1]) && (lastSavedContextIndex < history.size - 2)) { // the new step matches the next saved one
                lastSavedContextIndex += 1
                restoreStepContext(lastSavedContextIndex + 1)
            } else {
                // Otherwise the entries after the index are cut: with 4 entries and index 0,
                // dropLast(3) leaves 1 entry, the new context makes 2, and the index becomes 1.
                history = history.dropLast(history.size - 1 - lastSavedContextIndex).toMutableList()
                history.add(newContext)
                lastSavedContextIndex += 1
            }
        } else {
            history.add(newContext)
            lastSavedContextIndex += 1
        }
        // The step starts at 1 in init and becomes 2 after the first save, since the index is then
        // 0.
        currentContext.private [CONTEXT_KEY_CURRENT_STEP] = lastSavedContextIndex + 2
    }

    fun isAtPresentTimeInHistory() : Boolean {
        return lastSavedContextIndex == history.size - 1
    }

    fun restoreStepContext(index : Int) {
        this.currentContext = json.decodeFromString(Context.serializer(), history[index])
    }

    fun setNextContext(nextContext: Context?) {
        this.nextContext = nextContext
    }

    companion object : KSerializer<NavigationContext> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("NavigationContext", PrimitiveKind.STRING)

        /**
         * Reads in the exact order serialize writes: the context, the index, the '|' separator,
         * the history size, then each entry.
         */
        override fun deserialize(input: Decoder): NavigationContext {
            val navContext = NavigationContext()

            navContext.currentContext = input.decodeSerializableValue(Context.serializer())
            navContext.lastSavedContextIndex = input.decodeInt()
            // separator written by serialize
            input.decodeChar()
            val length = input.decodeInt()
            for (i in 0 until length)
                navContext.history.add(input.decodeString())

            return navContext
        }

        override fun serialize(output: Encoder, obj: NavigationContext) {
            output.encodeSerializableValue(Context.serializer(), obj.currentContext)
            output.encodeInt(obj.lastSavedContextIndex)
            output.encodeChar('|')
            output.encodeInt(obj.history.size)
            obj.history.forEach { output.encodeString(it) }
        }
    }

    override fun toString(): String {
        return json.encodeToString(serializer(), this)
    }
}
