/*
 * Shared string constants: log tag prefixes, solution descriptor file names and message texts,
 * some ending in a separator so a value can follow.
 */
package com.briviza.srm4m.core.external.models

//Tags definition
const val CORELIB_TAG = "[CORELIB] "
/**
 * Every tag ends with a space so the logged text can be appended directly.
 */
const val NAVIGATION_TAG = "[NAVIGATION] "
const val DECISION_TAG = "[DECISION] "
const val RESULT_TAG = "[RESULT] "
const val ERROR_TAG = "[ERROR] "
const val USER_INPUT_TAG = "[USER_INPUT] "

//Solutions descriptors
const val URI_INDEX_FILE = "index.json"
const val URI_MSN_MAPPING = "msn_mapping.json"

const val HELP_NOT_FOUND = "Help not found"
const val FIGURE_NOT_FOUND = "Illustration not found"
const val PDF_NOT_FOUND = "PDF File not found"
const val NEXT_NODE_NOT_FOUND = "Next question not found"
/**
 * Ends with " : " so the missing value reads after the colon when concatenated.
 */
const val DT_NOT_FOUND = "Decision tree solution not found : "
const val MANIFEST_PARSING_ERROR = "Could not parse the manifest file"
const val DT_PARSING_ERROR = "Could not parse the Decision tree because of missing data or unproperly named properties"
/**
 * Like the following constant, this is a prefix completed by appending a variable name or value.
 */
const val WRONG_INPUT_TYPE = "Wrong input type for the variable : "
const val ERROR_INVARIANT = "Wrong invariant id found in the Decision Tree with value : "

//Warnings
const val WARNING_WRONG_INPUT = "The value inserted for "
const val WARNING_NUMERICAL_VALUE = "Wrong numerical value"

//Warnings
const val RESTRICTION_NO_SOLUTION = "No solution available for variable :"
const val SWITCH_NO_SOLUTION = "No solution available for variable :"
