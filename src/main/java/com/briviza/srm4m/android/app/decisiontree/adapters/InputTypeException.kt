/*
 * Defines an exception that carries only a message, passed to Exception.
 */
package com.briviza.srm4m.android.app.decisiontree.adapters

class InputTypeException(message: String) : Exception(message)
