/*
 * Declares chainable parameter setting and two ways to run a request: as raw text or as a parsed
 * DResult.
 */
package com.renvafen.muxi.commonbase.web.NetWork.http.request;

import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

import java.util.HashMap;

public interface RequestCall {
    RequestCall setParams(HashMap<String, String> params);

    DResult executeForResult() throws Exception;

    String execute() throws Exception;
}
