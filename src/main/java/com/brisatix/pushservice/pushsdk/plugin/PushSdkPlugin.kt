/*
 * Adds the push SDK to an Android app or library project. On apply, it checks for an Android
 * plugin, picks the 'api' or 'compile' configuration, creates the pushConfig extension with a
 * default URL, and registers extra Maven repositories. When Gradle first needs that
 * configuration's dependencies, it fetches a JSON scheme from pushConfig.url, so a URL set later
 * in the build script still takes effect. A parsed scheme supplies the SDK version and exclusions,
 * and any failure falls back to Version.latestSDKVersion with no exclusions.
 */
package com.brisatix.pushservice.pushsdk.plugin

import com.android.build.gradle.AppPlugin
import com.android.build.gradle.LibraryPlugin
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.fuel.core.response
import com.github.kittinunf.result.Result
import org.gradle.api.GradleException
import org.gradle.api.Plugin
import org.gradle.api.Project
import org.gradle.api.artifacts.ExternalModuleDependency
import org.gradle.api.artifacts.UnknownConfigurationException
import org.gradle.kotlin.dsl.exclude
import org.gradle.kotlin.dsl.maven

open class PushSdkPlugin : Plugin<Project> {
    companion object {
        /**
         * getByName throws UnknownConfigurationException when 'api' is absent, which selects
         * 'compile'; this is checked at apply time, so 'api' must already exist then.
         */
        fun getDependencyConfigurationName(project: Project): String {
            val newDependencyName = "api"
            val oldDependencyName = "compile"

            return try {
                project.configurations.getByName(newDependencyName)
                newDependencyName
            } catch (e: UnknownConfigurationException) {
                oldDependencyName
            }
        }
    }

    override fun apply(project: Project) {
        // make sure 'com.android.application' or 'com.android.library' required
        val appPlugins = project.plugins.withType(AppPlugin::class.java)
        val libraryPlugins = project.plugins.withType(LibraryPlugin::class.java)
        // Only plugins applied so far are seen, so this plugin must be applied after the Android
        // plugin.
        if (appPlugins.isEmpty() && libraryPlugins.isEmpty()) {
            throw GradleException("'com.android.application' or 'com.android.library' plugin required.")
        }

        // sdk dependency configuration, maybe 'compile' or 'api' in different gradle version
        val dependencyConfigurationName = getDependencyConfigurationName(project)

        // plugin extension, defaulting to the configuration server url
        val pushConfig = project.extensions.create(
            "pushConfig",
            PushSdkConfiguration::class.java,
            "https://sdk-config.example/pushsdk-latest-003"
        )

        // add custom repos to repositories
        project.repositories.add(project.repositories.jcenter())
        // Gradle searches repositories in the order added, after any the build script declared
        // earlier.
        project.repositories.add(project.repositories.maven(MavenRepositories.aliyunRepo))
        project.repositories.add(project.repositories.maven(MavenRepositories.huaweiRepo))
        project.repositories.add(project.repositories.maven(MavenRepositories.getuiRepo))
        project.repositories.add(project.repositories.maven(MavenRepositories.brisatixRepo))

        // download configuration
        project.configurations.getByName(dependencyConfigurationName).withDependencies {
            project.logger.info("download config from ${pushConfig.url}")
            // This is a blocking request; only the Result is kept, and it is a Failure on a
            // network error or when the deserializer throws on the body.
            val (_, _, result) = pushConfig.url.httpGet().response(PushSdkPluginSchemeDeserializer())
            when (result) {
                is Result.Failure -> {
                    project.logger.info("network unavailable... use sdk version ${Version.latestSDKVersion}")
                    // The "@aar" notation fetches only the artifact, so isTransitive is set to
                    // true to still pull the SDK's own dependencies.
                    val dependency = project.dependencies.create("com.brisatix.pushservice:pushsdk:${Version.latestSDKVersion}:release@aar") as ExternalModuleDependency
                    dependency.isTransitive = true
                    project.dependencies.add(dependencyConfigurationName, dependency)
                }
                is Result.Success -> {
                    // The upper-cased type is used only as a label in the log.
                    val type = result.get().type.toUpperCase()
                    project.logger.info("[${type}] will use sdk version ${result.get().version}")
                    val dependency = project.dependencies.create("com.brisatix.pushservice:pushsdk:${result.get().version}:release@aar") as ExternalModuleDependency
                    dependency.isTransitive = true

                    // A null excludes list adds no exclusions; a null group or module leaves that
                    // part open, so a rule with only a module of "x" excludes x from every group.
                    result.get().excludes?.forEach { rule ->
                        val groupDesc = rule.group ?: "all"
                        val moduleDesc = rule.module ?: "all"
                        project.logger.info("exclude group $groupDesc and module $moduleDesc")
                        dependency.exclude(rule.group, rule.module)
                    }

                    project.dependencies.add(dependencyConfigurationName, dependency)
                }
            }
        }
    }
}
