/*
 * Fallback push SDK version used when the configuration download fails.
 */
package com.brisatix.pushservice.pushsdk.plugin

/**
 * 最近一个版本
 */
object Version {
    val latestSDKVersion: String = "1.4.2-SNAPSHOT"
}
