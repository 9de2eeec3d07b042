/*
 * Posts the given build code to the configured update endpoint and hands back the parsed result.
 */
package com.renvafen.muxi.commonbase.update;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

import java.util.HashMap;

class UpdateApi extends NetworkRequester {

    DResult requestUpdateInfo(String code_num) {
        HashMap paramMap = new HashMap<>();
        paramMap.put("code_num",code_num);
        // The URL is the community base URL joined with the update path from the web config, and
        // whatever post returns is passed back, null included.
        DResult dResult = post(BaseApplication.getInstance().getWebConfig().communityUrl + BaseApplication.getInstance().getWebConfig().updateAndroid, paramMap);
        if (dResult != null) {
            return dResult;
        }
        return null;
    }
}
