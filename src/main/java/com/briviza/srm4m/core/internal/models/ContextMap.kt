package com.briviza.srm4m.core.internal.models

import com.briviza.srm4m.core.Lokator
import com.briviza.srm4m.core.external.models.ConvertibleUnit
import com.briviza.srm4m.core.external.models.MeasurementUnit
import com.briviza.srm4m.core.external.models.WRONG_INPUT_TYPE
import com.briviza.srm4m.core.external.services.ILogger
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeContextVariableNotFound
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeContextVariableOutOfBounds
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeImproperVariableName
import com.briviza.srm4m.core.internal.exceptions.DecisionTreeUnsupportedVariableType
import com.briviza.srm4m.core.internal.extensions.isADigit
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTBoolean
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTDouble
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTInt
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTList
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTMap
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTString
import com.briviza.srm4m.core.internal.models.decisiontree.variables.DTVariable
import com.briviza.srm4m.core.internal.models.decisiontree.variables.deserializeDTVariable
import com.briviza.srm4m.core.internal.models.decisiontree.variables.serializeDTVariable

import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Holds the decision tree variables of a context. A variable is addressed by a
 * dotted path made of map keys and list indexes (e.g. "a.0.b").
 *
 * @property map The root variables of the context.
 */
@Serializable(with = ContextMap.Companion::class)
data class ContextMap(
    internal val map: MutableMap<String, DTVariable> = mutableMapOf()
) {
    @Transient
    private val logger = Lokator.instanciate(ILogger::class) as ILogger

    /**
     * Walks the context along the given path and returns the variable found at its end.
     * When [create] is true, the missing parts of the path are created on the way.
     *
     * @param path the list of sub keys in the path that we will iterate through (either via key or index)
     * @param create whether missing variables are created
     * @return the variable at the end of the path, if it has the requested type
     */
    internal inline fun <reified T : DTVariable> resolve(
        path: List<VariablePathComponent>,
        create: Boolean = true
    ): T {

        if(path.isEmpty()) throw DecisionTreeContextVariableNotFound("Empty variable cannot be requested to the context")

        // The cast holds because path() rejects keys starting with a digit, so the first component
        // is always a Key.
        var currentVariable : DTVariable? = map[path[0].value as String]
        if (currentVariable == null && create) {
            // The root variable is missing: build it with the rest of the path
            map[path[0].value as String] = this.create<T>(path.takeLast(path.size - 1))
            currentVariable = map[path[0].value as String]
        }
        var i = 1
        // The loop stops early once a component is missing and create is false, leaving
        // currentVariable null.
        while (path.size > i && currentVariable != null) {
            val currentPart = path[i]
            if (currentPart is VariablePathComponent.Key && currentVariable is DTMap) {
                val nextValue : DTVariable? = currentVariable.value[currentPart.value]
                if (nextValue != null) {
                    currentVariable = nextValue
                } else if (create) {
                    // If we initialize the value for the key we also have to add it to the map.
                    val mutableMap = currentVariable.value
                    // takeLast keeps the components after position i; for "a.b.c" with "b" missing
                    // at i = 1 this builds the chain for ["c"] only.
                    mutableMap[currentPart.value] = this.create<T>(path.takeLast(path.size - (i + 1)))
                    currentVariable.value = mutableMap
                    currentVariable = currentVariable.value[currentPart.value]
                } else {
                    currentVariable = null
                }
            } else {
                // A Key on a list, an Index on a map, or any component on a scalar throws even
                // when create is false, unlike a missing key which only gives null.
                if (currentPart !is VariablePathComponent.Index || currentVariable !is DTList) {
                    logger.e("[ERROR] Variable ${path} is trying to reach sublevel values on non collection variables of with an improper key type")
                    throw DecisionTreeUnsupportedVariableType(WRONG_INPUT_TYPE, path.toString())
                }
                // Indexes past the end land in the catch; path() never produces negative indexes
                // because '-' is not an allowed character.
                try {
                    currentVariable = currentVariable.value[currentPart.value]
                } catch (e : IndexOutOfBoundsException) {
                    if (create) {
                        val list = currentVariable as DTList
                        val mutableList = list.value
                        // A new value can only be appended right after the last element.
                        if (mutableList.size != currentPart.value) {
                            throw(DecisionTreeContextVariableOutOfBounds("Adding a value out of bounds: index ${currentPart.value} in $path"))
                        }

                        // If we initialize the value for the index we also have to add it to the list.
                        mutableList.add(this.create<T>(path.takeLast(path.size - (i + 1))))
                        list.value = mutableList
                        currentVariable = list.value[currentPart.value]
                    } else {
                        currentVariable = null
                    }
                }
            }
            i++
        }
        // The reified check lets callers pass DTVariable to accept any type, as get and remove do.
        if (currentVariable is T) {
            return currentVariable
        }
        // Distinguishes a missing variable from one of the wrong type, though both throw the same
        // exception.
        if (currentVariable == null) {
            throw(DecisionTreeContextVariableNotFound("Could not find variable for path $path"))
        }
        throw(DecisionTreeContextVariableNotFound("Variable type is incorrect for path $path"))
    }


    /**
     * Builds a new variable of type [T] wrapped in the maps and lists described by the path.
     *
     * @param partialPath The remaining part of the path that is missing in the context
     * @return The outermost created variable
     */
    internal inline fun <reified T : DTVariable> create(partialPath: List<VariablePathComponent>): DTVariable {
        var missingVar: DTVariable = when (T::class) {
            DTString::class -> DTString("")
            DTInt::class -> DTInt(0)
            // New doubles start without a unit; setMeasurementUnit has to be called afterwards to
            // give one.
            DTDouble::class -> DTDouble(0.0, MeasurementUnit.None)
            DTBoolean::class -> DTBoolean(false)
            DTMap::class -> DTMap(mutableMapOf())
            DTList::class -> DTList(mutableListOf())
            else -> {
                logger.e("[ERROR] Unexpected variable type to be created in the context")
                throw DecisionTreeUnsupportedVariableType(WRONG_INPUT_TYPE, partialPath.toString())
            }
        }
        // Wrap the variable from the end of the path towards its beginning.
        for(key in partialPath.reversed()) {
            missingVar = when (key) {
                is VariablePathComponent.Key -> DTMap(mutableMapOf(key.value to missingVar))
                is VariablePathComponent.Index -> {
                    // A freshly created list is empty, so 0 is the only index that can be
                    // appended.
                    if (key.value != 0) { throw(DecisionTreeContextVariableOutOfBounds("Can only add to index 0 when creating a list")) }
                    // add it to a list at 0
                    DTList(mutableListOf(missingVar))
                }
            }
        }

        return missingVar
    }


    /**
     * Returns the value of the variable at the given key.
     *
     * @param key
     * @return the value, or null if the variable cannot be resolved
     */
    operator fun get(key: String): Any? = try {
        // create is false so reading never adds variables; any failure, including an improper key
        // or a wrong type, gives null.
        resolve<DTVariable>(path(key), false).value
    } catch (e: Throwable) {
        null
    }


    /**
     * Returns the measurement unit of the double variable at the given key.
     *
     * @param key
     * @return the unit, or null if the variable cannot be resolved as a double
     */
    fun getMeasurementUnitOrNull(key: String): ConvertibleUnit? = try {
        resolve<DTDouble>(path(key), false).unit
    } catch (e: Throwable) {
        null
    }


    /**
     * Sets the value at the end of the path for the key entered,
     * creating the missing variables along the way.
     *
     * @param key
     * @param obj
     */
    operator fun set(key: String, obj: Double) {
        // The old value must be read before resolve runs, because resolve creates the variable and
        // the log would then report an override of its default value.
        log(key, obj)
        val path = path(key)

        // An existing variable of another type is not replaced; resolve throws
        // DecisionTreeContextVariableNotFound because the type check fails, so a key holding an
        // Int cannot be set to a Double.
        val variable = resolve<DTDouble>(path, true)
        // Only the value is modified, the unit of the variable is kept
        variable.value = obj
    }

    /**
     * Sets the value at the end of the path for the key entered,
     * creating the missing variables along the way.
     *
     * @param key
     * @param obj
     */
    operator fun set(key: String, obj: Int) {
        log(key, obj)
        val path = path(key)

        val variable = resolve<DTInt>(path, true)
        variable.value = obj
    }

    /**
     * Sets the value at the end of the path for the key entered,
     * creating the missing variables along the way.
     *
     * @param key
     * @param obj
     */
    operator fun set(key: String, obj: Boolean) {
        log(key, obj)
        val path = path(key)

        val variable = resolve<DTBoolean>(path, true)
        variable.value = obj
    }

    /**
     * Sets the value at the end of the path for the key entered,
     * creating the missing variables along the way.
     *
     * @param key
     * @param obj
     */
    operator fun set(key: String, obj: String) {
        log(key, obj)
        val path = path(key)

        val variable = resolve<DTString>(path, true)
        variable.value = obj
    }

    /**
     * Sets the list at the end of the path for the key entered,
     * creating the missing variables along the way.
     *
     * @param key
     * @param obj
     */
    operator fun set(key: String, obj: List<DTVariable>) {
        log(key, obj)
        val path = path(key)

        val variable = resolve<DTList>(path, true)
        // The given list is copied, so later changes to the caller's list do not reach the
        // context.
        variable.value = obj.toMutableList()
    }

    /**
     * Sets the map at the end of the path for the key entered,
     * creating the missing variables along the way.
     *
     * @param key
     * @param obj
     */
    operator fun set(key: String, obj: Map<String, DTVariable>) {
        log(key, obj)
        val path = path(key)

        val variable = resolve<DTMap>(path, true)
        // The given map is copied, so later changes to the caller's map do not reach the context.
        variable.value = obj.toMutableMap()
    }


    /**
     * Sets the measurement unit of an existing double variable.
     *
     * @param key
     * @param unit
     */
    fun setMeasurementUnit(key: String, unit: ConvertibleUnit) {
        log("Units for $key", unit)
        val path = path(key)

        // create is false, so the double must already exist; a missing or non-double variable
        // throws.
        val variable = resolve<DTDouble>(path, false)

        variable.unit = unit
    }

    /**
     * Splits a dotted key into its keys and indexes.
     *
     * @param key The string key to split.
     * @return The components of the path.
     */
    internal fun path(key: String): List<VariablePathComponent> {
        if (key.isEmpty()) {
            throw DecisionTreeImproperVariableName("Variable path cannot be empty")
        }
        // If the key starts with a digit it's improper
        if (key.first().isADigit()) {
            throw DecisionTreeImproperVariableName("Variable path cannot start by an index")
        }
        // No '.' so the key is a single regular key.
        if (!key.contains('.')) return listOf(VariablePathComponent.Key(key))
        // There is a '.' so the key is split into its parts
        val splitKey = key.split('.').map {
            // Each subkey is evaluated to know if it is the name of an index or not
            val isDigitKey = it.firstOrNull()?.isADigit() == true

            // Then we check that this key is not empty and only contains allowed characters
            val isValidKey = it.contains(Regex("^[_0-9a-zA-Z]+$"))
            // If it starts with a digit it has to be a valid integer in string
            if (isDigitKey && it.toIntOrNull() == null || !isValidKey) {
                throw DecisionTreeImproperVariableName("The name $key is not suitable for a decision tree variable")
            }
            // Depending on the kind of key that we have, we will retrieve a Index or a Key
            // which is a child class of [VariablePathComponent]
            val variableType = if (it.toIntOrNull() != null) {
                VariablePathComponent.Index(it.toInt())
            } else VariablePathComponent.Key(it)

            // And then we add this value in an ordered list of [VariablePathComponent]
            return@map variableType
        }
        // Example: "a.0.b" gives [Key(a), Index(0), Key(b)].
        return splitKey
    }


    /**
     * Removes the variable at the given key from the map or list that holds it.
     *
     * @param key
     */
    fun remove(key: String) {
        try {
            resolve<DTVariable>(path(key), false)
        } catch(e: DecisionTreeContextVariableNotFound) {
            logger.d("[RESULT] The variable '${key}' did not exist so it couldn't be removed")
            return
        }
        val path = path(key)

        if(path.size > 1) {
            // Resolve the parent of the last component of the path.
            val currentVariable = resolve<DTVariable>(path(key).dropLast(1), false)
            when (currentVariable) {
                is DTMap -> {
                    val lastPart = path.last() as VariablePathComponent.Key
                    currentVariable.value.remove(lastPart.value)
                }
                is DTList -> {
                    val lastPart = path.last() as VariablePathComponent.Index
                    // Later elements shift down, so their indexes change after a removal.
                    currentVariable.value.removeAt(lastPart.value)
                }
                else -> {}
            }
        } else {
            // A single component path is always a Key, so the root variable is removed from map.
            val rootKey = path[0] as VariablePathComponent.Key
            map.remove(rootKey.value)

        }
        logger.d("[RESULT] The variable '${key}' has been removed")

    }


    /**
     * Logs the creation or the overriding of a context variable.
     * @param key The string key of the variable.
     * @param value The value for the final context var.
     */
    private fun log(key: String, value: Any) {
        val currentValue = get(key)
        if (currentValue != null) {
            logger.d("[RESULT] The variable '${key}' already exist with the value : '${currentValue}' and has been overriden by the value : '${value}'")
        } else{
            logger.d("[RESULT] The variable '${key}' has been created with the value : '${value}'")

        }
    }

    companion object: KSerializer<ContextMap> {
        override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("ContextMap", PrimitiveKind.STRING)

        override fun serialize(output: Encoder, obj: ContextMap) {
            // save the number of items we are going to save
            output.encodeInt(obj.map.size)

            val keys = obj.map.keys
            for (key in keys) {
                // store the key
                output.encodeString(key)
                // store the value based on it's DTtype
                obj.map[key]?.let { serializeDTVariable(it, output) }
            }

        }

        override fun deserialize(input: Decoder): ContextMap {
            val ctxtMap = ContextMap()

            var counter = input.decodeInt()

            // A count of zero or less yields an empty context.
            while (counter > 0) {
                // get the key
                val key = input.decodeString()
                // read the variable and store it in the context under the given key
                ctxtMap.map[key] = deserializeDTVariable(input)
                counter--
            }
            return ctxtMap
        }
    }

}
