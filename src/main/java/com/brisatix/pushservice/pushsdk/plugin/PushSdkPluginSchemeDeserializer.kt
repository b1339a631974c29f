/*
 * Parses the configuration server's JSON response body into a PushSdkPluginScheme with Gson, so
 * Fuel can hand the plugin a typed result or failure.
 */
package com.brisatix.pushservice.pushsdk.plugin

import com.github.kittinunf.fuel.core.ResponseDeserializable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Reader

class PushSdkPluginSchemeDeserializer : ResponseDeserializable<PushSdkPluginScheme> {
    override fun deserialize(reader: Reader): PushSdkPluginScheme {
        val type = object : TypeToken<PushSdkPluginScheme>() {}.type
        return Gson().fromJson(reader, type)
    }
}
