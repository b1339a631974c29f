package com.brisatix.pushservice.pushsdk.plugin

/**
 * 依赖时排除的规则
 */
data class PushSdkPluginExcludeRule(
    val module: String?,
    val group: String?
)
