/*
 * Callback invoked with the goods the user chose to submit for payment.
 */
package com.renvafen.muxi.commonbase.charge.dialog;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;

public interface ChargeSubmitCallback {
    void onSubmit(GoodsBean goods);
}
