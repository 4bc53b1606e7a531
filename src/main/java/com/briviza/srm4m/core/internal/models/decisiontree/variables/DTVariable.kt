package com.briviza.srm4m.core.internal.models.decisiontree.variables

/**
 * Sealed, so a when over these variable kinds can be exhaustive.
 */
sealed class DTVariable {
    abstract val value:Any
}
