package com.renvafen.muxi.commonbase.charge.bean

import com.renvafen.muxi.commonbase.R
import com.renvafen.muxi.commonbase.utils.QcUtils

data class GoodsBean(val goodsName: String = QcUtils.getString(R.string.charge_goods_name),
                     val goodsPrice: Int = 1,
                     val goodsNum: Int = goodsPrice * 100,
                     val goodsType: Int = 0)
