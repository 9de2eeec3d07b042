/*
 * Reports a share to the server for counting: requestCountShare copies the CountShareBean fields
 * and the logged-in user's token into a parameter map and posts it to the community host's
 * share-count path, returning the parsed result.
 */
package com.renvafen.muxi.commonbase.share.count;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.share.bean.CountShareBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;

import java.util.HashMap;

public class CountShareApi extends NetworkRequester {

    /**
     * Returns the DResult from executeForResult, or null when building or sending the request
     * throws anything, for example when no user info is available; callers must check for null.
     */
    public DResult requestCountShare(CountShareBean countShareBean) {
        try {
            HashMap map = new HashMap<>();
            map.put("gindex", countShareBean.gindex);
            map.put("type", countShareBean.type);
            map.put("tid", countShareBean.tid);
            map.put("version", countShareBean.version);
            map.put("channel", countShareBean.channel);
            map.put("sign", "");
            map.put("plat", countShareBean.plat);
            map.put("token", BaseApplication.getInstance().getUserInfo().token);

            // The URL is the community base URL joined directly with the countSharing path, with
            // no separator added.
            DResult result = new HttpRequest().post()
                    .setUrl(BaseApplication.getInstance().getUrlConfig().communityUrl + BaseApplication.getInstance().getUrlConfig().countSharing)
                    .setParams(map)
                    .executeForResult();
            return result;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }

    }

}
