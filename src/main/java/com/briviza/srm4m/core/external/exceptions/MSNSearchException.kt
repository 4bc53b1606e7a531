/*
 * Final SRMError subclass whose only state is the inherited description message.
 */
package com.briviza.srm4m.core.external.exceptions

class MSNSearchException(srmErrorDescription: String) : SRMError(srmErrorDescription)
