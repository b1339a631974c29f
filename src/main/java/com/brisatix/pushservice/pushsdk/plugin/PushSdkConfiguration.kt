package com.brisatix.pushservice.pushsdk.plugin

/**
 * 插件扩展 pushConfig，持有配置服务器地址
 */
open class PushSdkConfiguration(var url: String)
