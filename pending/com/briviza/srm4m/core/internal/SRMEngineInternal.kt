// Temporary placeholder so that Lokator compiles until the real SRMEngineInternal joins the build; delete pending/ then.
package com.briviza.srm4m.core.internal

class SRMEngineInternal
