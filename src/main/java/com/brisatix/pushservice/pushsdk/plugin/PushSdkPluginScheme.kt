/*
 * Holds the server's answer: the SDK type label, the version and optional exclusion rules.
 */
package com.brisatix.pushservice.pushsdk.plugin

data class PushSdkPluginScheme(
    val type: String,
    val version: String,
    val excludes: List<PushSdkPluginExcludeRule>?
)
