package com.renvafen.muxi.main.self.bean

/**
 * 个人页的一栏，type 为该栏的视图类型
 */
class SelfFunBean(val name: String, @JvmField var type: Int)
