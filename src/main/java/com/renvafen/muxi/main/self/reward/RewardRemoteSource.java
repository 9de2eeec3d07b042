/*
 * Wraps the reward-related HTTP calls. Each method builds its own String-to-String parameter map,
 * usually with the token. It sends the map through the inherited get or through HttpHelper's
 * postForm and getString. It then returns a DResult, a boolean, or a bean parsed with Gson. No
 * state is shared between calls, and failures surface differently per method: empty bean, empty
 * list, null or false.
 */
package com.renvafen.muxi.main.self.reward;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper;
import com.renvafen.muxi.main.self.bean.ContinuousLoginBean;
import com.renvafen.muxi.main.self.bean.CrystalTaskBean;
import com.renvafen.muxi.main.self.bean.InvitationCodeRewardBean;
import com.renvafen.muxi.main.self.bean.ReaderReward;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RewardRemoteSource extends NetworkRequester {
    public DResult requestSignIn(String url, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // The version code is sent as its decimal string, since the map only holds strings.
        map.put("vercode", String.valueOf(BaseApplication.getAppInfo().getVersionCode()));
        map.put("platType", "1");
        DResult result = get(url, map);
        // A null result from get is passed back as is, so callers must check for null themselves.
        return result;
    }

    public boolean submitFeedback(String url, String type, String content, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("content", content);
        map.put("token", token);
        DResult result = get(url, map);
        // A missing response counts as failure, so true means a response arrived and reported
        // isOk.
        return result == null ? false : result.isOk();
    }

    public InvitationCodeRewardBean requestInvitationReward(String url, String invitationCode, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("invitationCode", invitationCode);
        map.put("token", token);
        DResult result = get(url, map);
        // Only null checks guard this branch, not isOk, so a response with data is parsed whether
        // or not it reports success.
        if (result != null && result.getData() != null) {
            Gson gson = new Gson();
            // The untyped data object is written back to JSON and read again, which turns it into
            // an InvitationCodeRewardBean.
            String str = gson.toJson(result.getData());
            return gson.fromJson(str, InvitationCodeRewardBean.class);
        }
        // An empty bean stands for any missing result or data, so this method does not return
        // null.
        return new InvitationCodeRewardBean();
    }


    public List<CrystalTaskBean> requestCrystalTasks(String url, String userType, String token){
        List<CrystalTaskBean> crystalTaskBeanList = new ArrayList<>();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("userType", userType);
            map.put("token", token);
            // Parameters go out as a POST form, unlike the GET used by the methods above.
            DResult result = com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper.postForm(url, map);
            //若请求结果为空或者请求失败
            if (result==null||!result.isOk()){
                // A null or failed response yields an empty list, while an exception yields null,
                // so callers can tell the two apart.
                return crystalTaskBeanList;
            }

            Gson gson = new Gson();
            String str = gson.toJson(result.getData());
            // The anonymous TypeToken subclass keeps the List element type, so Gson builds
            // CrystalTaskBean items rather than generic maps.
            Type type = new TypeToken<List<CrystalTaskBean>>() {
            }.getType();
            crystalTaskBeanList= new Gson().fromJson(str, type);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return crystalTaskBeanList;
    }

    public boolean completeCrystalTask(String url,int taskId,int crysCount, String token){
        try {
            HashMap<String, String> map = new HashMap<>();
            // Both ints become decimal strings; for example taskId 7 is sent as "7".
            map.put("taskId", String.valueOf(taskId));
            map.put("crysCount", String.valueOf(crysCount));
            map.put("token", token);
            DResult result = com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper.postForm(url, map);
            return result==null?false:result.isOk();
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            return false;
        }
    }

    public ContinuousLoginBean requestContinuousLogin(String url, String token){
        ContinuousLoginBean bean = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("token", token);

            // The raw body is parsed straight into ContinuousLoginBean, with no DResult wrapper,
            // and a null body returns null.
            String str = com.renvafen.muxi.commonbase.web.NetWork.http.HttpHelper.getString(url, map);
            if (str == null)
                return null;
            Gson gson = new Gson();
            bean = gson.fromJson(str, ContinuousLoginBean.class);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return bean;
    }


    public DResult watchAdReward(String token, String adId){
        DResult result;
        try {
            HashMap<String,String> map= new HashMap<>();
            map.put("token",token);
            map.put("adId",adId);

            // The URL is the app config's communityUrl joined with its watchADReward path, so
            // callers pass no url here.
            result = HttpHelper.postForm(BaseApplication.getInstance().getUrlConfig().communityUrl + BaseApplication.getInstance().getUrlConfig().watchADReward, map);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        // A null result and an exception both come back as null.
        if (result==null)
            return null;
        return result;
    }

    public ReaderReward requestReaderReward() {
        ReaderReward readerReward;
        try {
            HashMap<String,String> map = new HashMap<>();
            // The current time in milliseconds makes the parameters differ on every call.
            map.put("time",System.currentTimeMillis()+"");
            String string = HttpHelper.getString(BaseApplication.getInstance().getUrlConfig().readerReward, map);
            Gson gson = new Gson();
            readerReward=gson.fromJson(string, ReaderReward.class);
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
            return null;
        }
        return readerReward;
    }
}
