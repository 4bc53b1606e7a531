/*
 * Serializable record for one msn entry, with three JSON keys renamed through @SerialName, plus a
 * mutable folder name set after construction and a zero-padded text form of msn.
 */
package com.briviza.srm4m.core.external.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MSN(
    val msn: Int,
    val version: String,
    val rank: Int,
    val model: String,
    @SerialName("registration")
    val planeRegistration: String,
    val engine: String,
    @SerialName("operator")
    val msnOperator: String,
    val std: String,
    @SerialName("weightvariant")
    val weightVariant: String
) {
    /**
     * Declared outside the primary constructor, so equals, hashCode, copy and toString ignore it;
     * it stays empty until a caller assigns packageFolderName.
     */
    private var _packageFolderName: String = ""

    var packageFolderName: String
        get() = _packageFolderName
        set(p) {
            _packageFolderName = p
        }

    /**
     * Pads to at least five characters: 42 gives "00042", while 123456 stays "123456".
     */
    val formattedMSN: String get() = msn.toString().padStart(5, '0')
}
