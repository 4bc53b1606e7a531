/*
 * Final SRMError subclass whose only state is the inherited description message.
 */
package com.briviza.srm4m.core.external.exceptions

class ProgramSearchException(srmErrorDescription: String) : SRMError(srmErrorDescription)
