/*
 * Shared string constants: resource paths for the manifest and ATA breakdown JSON, keys for
 * entries in the execution context, and user-facing messages for failed MSN lookups. The four
 * manifest.* keys match the four fields of JSONManifest.
 */
package com.briviza.srm4m.core.internal.models

const val URI_MANIFEST = "/manifest.json"

/**
 * Most keys carry a dotted prefix such as navigation., manifest. or root.; UNIT and DISTANCE do
 * not. Context.canGoBack reads CONTEXT_KEY_CURRENT_STEP from the private map as an Int.
 */
const val CONTEXT_KEY_DT_URI = "navigation.decision_tree_uri"
const val CONTEXT_KEY_NODE_ID = "navigation.node_id"
const val CONTEXT_KEY_PACKAGE = "manifest.package_version"
const val CONTEXT_KEY_SRM_REVISION = "manifest.srm_revision"
const val CONTEXT_KEY_SRM4M_REVISION = "manifest.srm4m_revision"
const val CONTEXT_KEY_SRM_TASK = "manifest.srm_task"
const val CONTEXT_KEY_PREVIOUS_NAVIGATION_COMMAND = "root.previous_navigation_command"
const val CONTEXT_KEY_ONGOING_SB = "navigation.ongoingsb"
const val CONTEXT_KEY_CURRENT_STEP = "navigation.currentStep"
const val CONTEXT_KEY_UNITS = "UNIT"
const val CONTEXT_KEY_UNITS_DISTANCE = "DISTANCE"
///- MSN
const val CONTEXT_KEY_MSN = "root.msn"
const val CONTEXT_KEY_MODEL = "root.model"
const val CONTEXT_KEY_STANDARD = "root.standard"
const val CONTEXT_KEY_REGISTRATION = "root.registration"
const val CONTEXT_KEY_VERSION = "root.version"
const val CONTEXT_KEY_ENGINE = "root.engine"
const val CONTEXT_KEY_WEIGHTVARIANT = "root.weightvariant"
const val CONTEXT_KEY_OPERATOR = "root.msnOperator"
const val CONTEXT_KEY_RANK = "root.rank"
const val CONTEXT_KEY_MSNPACKAGEFOLDER = "root.msnpackagefolder"


const val URI_ATA_BREAKDOWN = "/main.json"


const val NOT_APPLICABLE_VALUE = ""
const val MSN_NOT_AVAILABLE_BY_REGISTRATION =
    "Aircraft registration number not available in SRM for Mechanics database. Please check by MSN"
const val MSN_NOT_AVAILABLE_BY_MSN =
    "MSN number not available in SRM for Mechanics database"
const val SEVERAL_MSN = "Aircraft registration number is associated to several MSN"

/**
 * Ends with a colon and space so a type name can follow.
 */
const val CONTEXT_SERIALIZATION_EXCEPTION = "Unable to serialize the execution context. Unknown type: "

const val CONTEXT_TASK_NUMBER = "TASK_REF"
