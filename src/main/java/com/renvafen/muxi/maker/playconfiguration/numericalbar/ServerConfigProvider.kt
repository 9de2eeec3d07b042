package com.renvafen.muxi.maker.playconfiguration.numericalbar

import com.renvafen.muxi.commonbase.network.RetrofitClient

internal object ServerConfigProvider : () -> RetrofitClient {
    override fun invoke(): RetrofitClient {
        val serverConfig = RetrofitClient("https://config.example")
        return serverConfig
    }
}
