/*
 * Reports a boolean flag together with the list of checked resources.
 */
package com.renvafen.muxi.maker.resourceslib.callback;

import com.renvafen.muxi.maker.resourceslib.bean.ResSelectBean;

import java.util.List;

public interface ResCallback {
    void callback(boolean isClickSelect, List<ResSelectBean> checkList);
}
