/*
 * Reads and changes the user's profile over HTTP and uploads images. The fetch and update methods
 * join config.communityUrl with an endpoint path, send the user's token as a parameter and return
 * the request's DResult. Both return null when config or user is null, when the request throws, or
 * when it produces no result, so callers cannot tell these cases apart and must null-check.
 * uploadImage hands its arguments unchanged to the ImageUploader singleton.
 */
package com.renvafen.muxi.main.self.childfunc.selfinfo.network;

import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.bean.WebConfig;
import com.renvafen.muxi.commonbase.mvp.model.BaseModel;
import com.renvafen.muxi.commonbase.utils.imagepicker.ImageUploader;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;

import java.util.HashMap;

public class SelfInfoRepository extends BaseModel {

    /**
     * 获取个人信息
     *
     * @return DResult
     */
    public DResult fetchSelfInfo(final WebConfig config, final User user) {
        if (config == null) {
            return null;
        }
        if (user == null) {
            return null;
        }
        try {
            // The path is appended as is, so any separator between base and path must already be
            // in one of the two strings.
            String url = config.communityUrl + config.personalInfo;
            HashMap<String, String> param = new HashMap<>();
            param.put("token", user.token);
            // GET with the token as the only parameter.
            DResult result = new HttpRequest()
                    .get()
                    .setUrl(url)
                    .setParams(param)
                    .executeForResult();
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * 更新个人信息
     *
     * @return DResult
     */
    public DResult updateSelfInfo(final WebConfig config, final User user, int type, String content) {
        if (config == null) {
            return null;
        }
        if (user == null) {
            return null;
        }
        try {
            String url = config.communityUrl + config.modifyPersonalInfo;
            HashMap<String, String> param = new HashMap<>();
            param.put("token", user.token);
            // The type code is sent as decimal text, so 2 becomes "2". Content goes in unchanged,
            // and HashMap accepts a null content.
            param.put("type", String.valueOf(type));
            param.put("content", content);
            // Same flow as the fetch, but sent as POST.
            DResult result = new HttpRequest()
                    .post()
                    .setUrl(url)
                    .setParams(param)
                    .executeForResult();
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return null;
    }

    /**
     * Performs no null checks of its own and adds no token from a User; the caller supplies every
     * argument.
     */
    public UpImageBean uploadImage(String url,String filePath,int iconType,String token) {
        return ImageUploader.getInstance().uploadImage(url,filePath,iconType,token);
    }
}
