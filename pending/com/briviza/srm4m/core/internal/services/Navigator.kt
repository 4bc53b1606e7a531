// Temporary placeholder so that Lokator compiles until the real Navigator lands; delete pending/ then.
package com.briviza.srm4m.core.internal.services

class Navigator
