/*
 * Callback that receives a payment outcome: success flag, platform code and description.
 */
package com.renvafen.muxi.commonbase.charge.dialog;

public interface ChargeResultListener {
    void onResult(boolean success, int platformCode, String desc);
}
