package com.brisatix.pushservice.pushsdk.plugin

object MavenRepositories {
    public val aliyunRepo: String = "https://maven.aliyun.com/nexus/content/repositories/releases/"
    public val getuiRepo: String = "https://mvn.gt.igexin.com/nexus/content/repositories/releases/"
    public val huaweiRepo: String = "https://developer.huawei.com/repo/"
    public val brisatixRepo: String = "https://maven.vendor.example/nexus/content/groups/public/"
}
