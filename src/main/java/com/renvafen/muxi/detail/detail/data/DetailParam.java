/*
 * Carries the token, gindex and version that DetailPresenter.loadDetail unpacks into the detail
 * query. Its log hook is empty, so logging one writes nothing.
 */
package com.renvafen.muxi.detail.detail.data;

import com.renvafen.muxi.commonbase.request.Loggable;

public class DetailParam implements Loggable {
    public String token;
    public String gindex;
    public int version;

    public DetailParam(String token, String gindex, int version) {
        this.token = token;
        this.gindex = gindex;
        this.version = version;
    }

    @Override
    public void log() {

    }
}
