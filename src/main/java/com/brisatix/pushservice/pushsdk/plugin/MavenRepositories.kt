/*
 * Holds the fixed Maven repository addresses that the plugin registers on each project it is
 * applied to, alongside jcenter.
 */
package com.brisatix.pushservice.pushsdk.plugin

object MavenRepositories {
    val aliyunRepo: String = "https://maven.aliyun.com/nexus/content/repositories/releases/"
    val getuiRepo: String = "https://mvn.gt.igexin.com/nexus/content/repositories/releases/"
    val huaweiRepo: String = "https://developer.huawei.com/repo/"
    val brisatixRepo: String = "https://maven.vendor.example/nexus/content/groups/public/"
}
