/*
 * Callback through which a result dialog hands back the goods item the user picks.
 */
package com.renvafen.muxi.main.charge.member;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;

public interface GoodsSelectListener {
    void onGoodsSelected(GoodsBean goodsBean);
}
