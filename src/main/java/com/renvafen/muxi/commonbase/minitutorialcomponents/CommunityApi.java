/*
 * Declares Retrofit endpoints for uploading feedback images, replying to and completing email
 * verification, listing app update entries and posting help-usage info, each returning a Call of a
 * DResult wrapper. The nested holder builds the client against a base URL read once from the app
 * config. The defaults class fills argument values chosen by a bitmask before delegating to
 * requestUpdateInfo or upFeedBackPicture.
 */
package com.renvafen.muxi.commonbase.minitutorialcomponents;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.UpdateInfoBean;
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.HelpUseInfo;
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.PerfectProfileBean;
import com.renvafen.muxi.commonbase.network.OkHttpManager;
import com.renvafen.muxi.commonbase.utils.imagepicker.bean.UpImageBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;

import java.util.List;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

public interface CommunityApi {
    /**
     * Touching HOLDER initializes CommunityApiHolder, whose static block reads the main
     * application's config, so that application must exist by then.
     */
    CommunityApiHolder HOLDER = CommunityApiHolder.instance;

    final class CommunityApiHolder {
        static final CommunityApiHolder instance = new CommunityApiHolder();
        private static final String BASE_URL;

        static {
            BaseApplication mainApplication = BaseApplication.getMainApplication();
            // Read once when the holder class initializes, so later changes to the config's
            // aipToolUrl are not picked up.
            BASE_URL = mainApplication.getConfig().aipToolUrl;
        }

        private CommunityApiHolder() {
        }

        /**
         * Each call builds a new Retrofit instance and proxy, using the OkHttp client from
         * OkHttpManager and Gson for bodies and responses.
         */
        public final CommunityApi createApi(HttpUrl httpUrl) {
            Object api = new Retrofit.Builder()
                    .baseUrl(httpUrl).client(OkHttpManager.getInstance().getClient()).addConverterFactory(GsonConverterFactory.create()).build()
                    .create(CommunityApi.class);
            return (CommunityApi) api;
        }

        public final CommunityApi getApi() {
            // The trailing '/' is added because Retrofit requires a base URL ending in a slash for
            // relative paths such as v1/... to resolve under it. parse returns null for a
            // malformed or non-http URL, which surfaces here as a NullPointerException.
            HttpUrl httpUrl = HttpUrl.parse(BASE_URL + '/');
            if (httpUrl == null) {
                throw new NullPointerException();
            }
            return createApi(httpUrl);
        }
    }

    final class CommunityApiDefaults {

        /**
         * Replaces arguments whose bit is set in mask: 2 sets platType "1", 8 sets pageSize 10,
         * and 16 and 32 take the version code and name from the app info. Token and page are
         * always used as passed. Example: mask 40 keeps platType and versionCode but uses pageSize
         * 10 and the app's version name. A non-null handler throws.
         */
        public static Call requestUpdateInfo$default(CommunityApi communityApi, String token, String platType, int page, int pageSize, int versionCode, String appVersion, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestUpdateInfo");
            }
            if ((mask & 2) != 0) {
                platType = "1";
            }
            if ((mask & 8) != 0) {
                pageSize = 10;
            }
            if ((mask & 16) != 0) {
                versionCode = BaseApplication.getAppInfo().getVersionCode();
            }
            if ((mask & 32) != 0) {
                appVersion = BaseApplication.getAppInfo().getVersionName();
            }
            return communityApi.requestUpdateInfo(token, platType, page, pageSize, versionCode, appVersion);
        }

        /**
         * Bit 1 of mask replaces type with "3"; token and base64s always pass through unchanged.
         */
        public static Call upFeedBackPicture$default(CommunityApi communityApi, String type, String token, String base64s, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: upFeedBackPicture");
            }
            if ((mask & 1) != 0) {
                type = "3";
            }
            return communityApi.upFeedBackPicture(type, token, base64s);
        }
    }

    @POST(value = "v1/qingcheng/community/mine/upload_image")
    @Streaming
    @FormUrlEncoded
    Call<DResult<UpImageBean>> upFeedBackPicture(@Query(value = "type") String type, @Query(value = "token") String token, @Field(value = "base64s") String base64s);

    @POST(value = "v1/qingcheng/community/email/user_reply_email")
    Call<DResult<Boolean>> replyToEmail(@Query(value = "token") String token, @Query(value = "id") int id, @Query(value = "emailType") int emailType, @Query(value = "emailContent") String emailContent);

    @POST(value = "v1/qingcheng/community/email/complete_email")
    Call<DResult<PerfectProfileBean>> completeEmailVerification(@Query(value = "id") int id, @Query(value = "token") String token);

    @GET(value = "v1/web/community/AppUpdateInfo/getAllAppUpdateInfo")
    Call<DResult<List<UpdateInfoBean>>> requestUpdateInfo(@Query(value = "token") String token, @Query(value = "platType") String platType, @Query(value = "page") int page, @Query(value = "pageSize") int pageSize, @Query(value = "vercode") int versionCode, @Query(value = "app_ver") String appVersion);

    @POST(value = "api/helpInfo/insertHelpUseInfo")
    Call<DResult<String>> insertHelpUseInfo(@Body HelpUseInfo helpUseInfo);
}
