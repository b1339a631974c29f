/*
 * Runs real offline Gradle builds of a throwaway project that applies the plugin, and checks what
 * the build prints. Each test goes through gradle, which serves one fixed JSON of version and
 * excludes over loopback HTTP and points pushConfig at it. It returns the build output, which
 * holds the repositories, the pushConfig.url read before the script reassigns it, and one line per
 * declared dependency.
 */
package com.brisatix.pushservice.pushsdk.plugin

import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File
import java.net.InetSocketAddress
import java.util.Properties

class PushSdkPluginTest {
    /** runs gradle on a project that applies [head] and the plugin */
    private fun gradle(head: String, served: Boolean = true): String {
        // Port 0 lets the system pick a free port, which the build script reads back through
        // server.address.port.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") {
            it.sendResponseHeaders(200, 0)
            it.responseBody.use { body -> body.write("""{"type":"t","version":"2.0","excludes":[{"group":"g","module":"m"},{"group":"h"}]}""".toByteArray()) }
        }
        // With served false the server is never started, so the build gets no config and must fall
        // back to Version.latestSDKVersion.
        if (served) server.start() else server.stop(0)
        val metadata = Properties()
        // The implementation-classpath entry is split on ':' inside the script and put on the
        // buildscript classpath, so the build can resolve the plugin under test.
        metadata.load(javaClass.getResourceAsStream("/plugin-under-test-metadata.properties"))
        val dir = createTempDir()
        File(dir, "local.properties").writeText("sdk.dir=" + File("stubs/android-sdk").absolutePath)
        File(dir, "build.gradle").writeText("""
            buildscript {
                repositories { maven { url '/usr/share/maven-repo' } }
                dependencies { classpath 'com.android.tools.build:gradle:2.2.2', 'org.glassfish.jaxb:jaxb-runtime:2.3.0.1', files('${metadata["implementation-classpath"]}'.split(':')) }
            }
            $head
            apply plugin: 'com.brisatix.pushservice.pushsdk'
            println([repositories*.url, pushConfig.url])
            pushConfig { url = 'http://127.0.0.1:${server.address.port}/' }
            configurations.each { c -> c.incoming.dependencies.each { println([c.name, it.group, it.name, it.version, it.artifacts*.classifier, it.artifacts*.type, it.transitive, it.excludeRules*.group, it.excludeRules*.module]) } }""")
        val process = ProcessBuilder("gradle", "--offline")
        // readText blocks until gradle exits, and stderr is merged in, so failure messages can be
        // matched too; only then is the server stopped.
        return process.directory(dir).redirectErrorStream(true).start().inputStream.bufferedReader().readText().also { server.stop(0) }
    }

    @Test
    fun applicationTakesServedSdkAndRepositories() {
        val repositories = MavenRepositories.run { listOf("https://jcenter.bintray.com/", aliyunRepo, huaweiRepo, getuiRepo, brisatixRepo) }
        val out = gradle("apply plugin: 'com.android.application'")
        // Version 2.0 comes from the served JSON; excludes {g,m} and {h} print as groups [g, h]
        // and modules [m, null], since the second has no module.
        assertTrue(out, out.contains("[compile, com.brisatix.pushservice, pushsdk, 2.0, [release], [aar], true, [g, h], [m, null]]"))
        assertTrue(out, out.contains("[$repositories, https://sdk-config.example/pushsdk-latest-003]") && "http:" !in "$repositories")
    }

    @Test
    fun libraryTakesServedSdk() = assertTrue(gradle("apply plugin: 'com.android.library'").contains("[compile, com.brisatix.pushservice, pushsdk, 2.0,"))

    @Test
    fun unreachableServerFallsBackToLatestVersion() =
        assertTrue(gradle("apply plugin: 'com.android.library'", false).contains("[compile, com.brisatix.pushservice, pushsdk, ${Version.latestSDKVersion},"))

    @Test
    fun projectWithoutAndroidPluginFails() = assertTrue(gradle("").contains("> 'com.android.application' or 'com.android.library' plugin required."))

    /**
     * Declaring api before the plugin moves the SDK dependency from compile into api.
     */
    @Test
    fun apiConfigurationTakesSdkWhenPresent() =
        assertTrue(gradle("configurations { api }\napply plugin: 'com.android.library'").contains("[api, com.brisatix.pushservice, pushsdk, 2.0,"))
}
