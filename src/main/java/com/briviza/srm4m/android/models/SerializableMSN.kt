/*
 * Wraps an MSN in a java.io.Serializable value and converts in both directions. Most fields copy
 * straight across, but registration and operator map to planeRegistration and msnOperator.
 * formattedMSN is read from the MSN but never passed back.
 */
package com.briviza.srm4m.android.models

import com.briviza.srm4m.core.external.models.MSN
import java.io.Serializable

data class SerializableMSN(
    val msn: Int,
    val version: String,
    val rank: Int,
    val model: String,
    val registration: String,
    val engine: String,
    val operator: String,
    val std: String,
    val weightVariant: String,
    val packageFolderName: String,
    val formattedMSN: String,
) : Serializable {
    fun toMSN(): MSN =
        MSN(
            msn = msn,
            version = version,
            rank = rank,
            model = model,
            planeRegistration = registration,
            engine = engine,
            msnOperator = operator,
            std = std,
            weightVariant = weightVariant,
        ).apply {
            // packageFolderName is assigned on the built instance after construction rather than
            // passed to the MSN constructor.
            this.packageFolderName = this@SerializableMSN.packageFolderName
        }
}

fun MSN.toSerializableMSN(): SerializableMSN =
    SerializableMSN(
        msn = msn,
        version = version,
        rank = rank,
        model = model,
        registration = planeRegistration,
        engine = engine,
        operator = msnOperator,
        std = std,
        weightVariant = weightVariant,
        packageFolderName = packageFolderName,
        formattedMSN = formattedMSN,
    )
