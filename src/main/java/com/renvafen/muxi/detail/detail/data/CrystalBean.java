/*
 * Holds one crystal count that Gson reads from the JSON key crystal_num, with a constructor, a
 * getter and a setter around a single mutable int.
 */
package com.renvafen.muxi.detail.detail.data;

import com.google.gson.annotations.SerializedName;

public final class CrystalBean {
    @SerializedName("crystal_num")
    private int crystalNum;

    public CrystalBean(int crystalNum) {
        this.crystalNum = crystalNum;
    }


    public final int getCrystalNum() {
        return crystalNum;
    }

    public final void setCrystalNum(int crystalNum) {
        this.crystalNum = crystalNum;
    }
}
