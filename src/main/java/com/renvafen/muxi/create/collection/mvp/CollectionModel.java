/*
 * Makes the blocking GET requests for the recycle bin through NetworkRequester.get. The base URL
 * comes from the application's web config, and the query parameters are built from the arguments.
 * Any exception is printed and turned into a null result. The caller must run these methods off
 * the main thread.
 */
package com.renvafen.muxi.create.collection.mvp;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

import java.util.HashMap;

public class CollectionModel extends NetworkRequester {

    public DResult fetchWorks(int page, String pageSize, String token) {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The page number is sent as a string, and sign is always sent empty for listing.
            map.put("page", String.valueOf(page));
            map.put("pageSize", pageSize);
            map.put("token", token);
            map.put("sign", "");
            return super.get(BaseApplication.getInstance().getWebConfig().communityUrl + BaseApplication.getInstance().getWebConfig().getCollectionWorks, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }

    /**
     * The project id is sent under the key project_id. sign is passed through as given; the
     * activity passes an empty string.
     */
    public DResult restoreWork(String token, String sign, String projectId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);
            map.put("sign", sign);
            map.put("project_id", projectId);
            return super.get(BaseApplication.getInstance().getWebConfig().communityUrl + BaseApplication.getInstance().getWebConfig().restoreWork, map);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }
    }
}
