/*
 * Builds a new RetrofitClient on each call, using the configured cms JSON URL cut just before
 * "/cms/cms_json/" as the server base.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar

import com.renvafen.muxi.commonbase.BaseApplication
import com.renvafen.muxi.commonbase.network.RetrofitClient

internal object ServerConfigProvider : () -> RetrofitClient {
    override fun invoke(): RetrofitClient {
        // 常用配置在服务器的 cms/cms_json 下，服务器地址取自设置(WebConfig)
        val serverConfig = RetrofitClient(BaseApplication.getInstance().webConfig.cmsJsonUrl.substringBefore("/cms/cms_json/"))
        return serverConfig
    }
}
