/*
 * Fetches one page of the user's messages with a synchronous GET to the community server, sending
 * the user's token, page and page size as parameters. It returns the request's DResult, or null
 * when the config or user is missing or the request throws; because it blocks on the network, the
 * presenter calls it from a worker thread.
 */
package com.renvafen.muxi.main.self.childfunc.mymessage.model;

import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.mvp.model.BaseModel;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;

import java.util.HashMap;

public class MyMessageModel extends BaseModel {

    public DResult fetchMessagePage(final WebConfig webConfig, final User user,
            final int page, final int pageSize) {
        if (webConfig == null) return null;
        if (user == null) return null;
        try {
            String url;
            url = webConfig.communityUrl + "/v1/qingcheng/community/mine/message_page";

            HashMap<String, String> params = new HashMap<>();
            params.put("token", user.token);
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(pageSize));
            DResult ret = new HttpRequest().get().setUrl(url)
                    .setParams(params).executeForResult();
            if (ret != null) {
                return ret;
            }
        } catch (Exception e) {
            // A failure is only printed, and control falls through to the null return.
            e.printStackTrace();
        }
        return null;

    }

}
