package com.renvafen.muxi.maker.playconfiguration.numericalbar;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 常用配置service
 */
public interface ConfigService {

    /**
     * 加载常用配置
     */
    @GET("cms/cms_json/t_1/{index}.json")
    Call<ConfigBean> requestOfenConfigData(@Path("index") int index,
                                           @Query("time") long time);
}
