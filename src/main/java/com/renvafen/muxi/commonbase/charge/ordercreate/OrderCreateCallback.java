/*
 * Reports order creation: a pay result on success, or an error code and description.
 */
package com.renvafen.muxi.commonbase.charge.ordercreate;

import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayResultBean;

public interface OrderCreateCallback {
    void onSuccess(PayResultBean result);

    void onError(int code, String desc);
}
