package com.brisatix.pushservice.pushsdk.plugin

object MavenRepositories {
    public val aliyunRepo: String = "http://maven.aliyun.com/nexus/content/repositories/releases/"
    public val getuiRepo: String = "http://mvn.gt.igexin.com/nexus/content/repositories/releases/"
    public val huaweiRepo: String = "http://developer.huawei.com/repo/"
    public val brisatixRepo: String = "http://maven.vendor.example/nexus/content/groups/public/"
}
