/*
 * Holds one chargeable item; when not given, the quantity defaults to a hundred times the price,
 * so a price of 3 gives 300.
 */
package com.renvafen.muxi.commonbase.charge.bean

import com.renvafen.muxi.commonbase.R
import com.renvafen.muxi.commonbase.utils.CommonUtils

data class GoodsBean(val goodsName: String = CommonUtils.getAppString(R.string.charge_goods_name),
                     val goodsPrice: Int = 1,
                     val goodsNum: Int = goodsPrice * 100,
                     val goodsType: Int = 0)
