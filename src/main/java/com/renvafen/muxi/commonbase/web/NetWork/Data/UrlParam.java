/*
 * Builds and parses the query parameters used by web requests. The getBaseUrlInfo methods seed a
 * request with device model, system build, token, action and timestamp entries. ValuseToHash
 * splits a raw query into DParamValue entries, sorthash orders them by key and getHashValues joins
 * them back with "&". UrlPage, TruncateUrlPage and URLRequest split a URL at "?" and turn its
 * query into a key-to-value map. The methods are static and keep no state.
 */
package com.renvafen.muxi.commonbase.web.NetWork.Data;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.utils.DeviceUtils2;
import com.renvafen.muxi.commonbase.utils.SystemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UrlParam {
    public static final String APP_VERE = "app_ver";
    public static final String APP_CHANNEL = "app_channel";
    public static final String AUTH_KEY = "auth";
    public static final String TS_KEY = "ts";
    public static final String DECIEC_ID_KEY = "device_id";
    public static final String TOKEN_KEY = "token";
    public static final String SKEY_KEY = "skey";
    public static final String DECIEC_SHUZILM_KEY = "device_shuzilm";
    public static final String ACTION_KEY = "action";
    public static final String PLAT = "app_plat";
    public static final String DEVICE = "device";
    public static final String ANDROID_CUR_VER = "android_cur_ver";
    public static final String OS = "os";
    public static final String MARKET = "market";
    public static final String NT_KEY = "nt";
    public static final String SYSTEM_VERSION_KEY = "sv";
    public static final String CHANNEL_KEY = "channel";
    public static final String PACK_NAME = "pack_name";
    public static final String UTF_8_KEY = "UTF-8";
    public static final String DEVICE_CODE_KEY = "device_code";
    public static final String DECIEC_UNIQUE_KEY = "device_unique";
    public static final String VM = "vm";
    public static final String X_SIGN = "x-sign";
    public static final String X_ENV = "x-env";
    public static final String X_TS = "x-ts";
    public static final String X_SKEY = "x-skey";
    public static final String X_ENV_VALUE = "android";
    public static final String PAGE = "page";
    public static final String LIMIT = "limit";
    public static final String SORT = "sort";
    public static final String APPShopID = "11";
    /**
     * Returns a new list in a fixed order: device_code, sv, token, action, ts.
     */
    public static List<DParamValue> getBaseUrlInfo(String token,String skey,String action,Long time){

        List<DParamValue> list = new ArrayList<>();

//添加基础配置
        list.add(new DParamValue(DEVICE_CODE_KEY, DeviceUtils2.getDeviceModel()));
        list.add(new DParamValue(SYSTEM_VERSION_KEY, SystemInfo.getBuildDisplay()));
        list.add(new DParamValue(TOKEN_KEY,token));
        list.add(new DParamValue(ACTION_KEY, action));
        // time is a boxed Long, so String.valueOf binds to its Object overload and a null time
        // becomes the text "null" instead of throwing.
        list.add(new DParamValue(TS_KEY, String.valueOf(time)));
        return list;
    }
    /**
     * Same entries as getBaseUrlInfo plus device_id, which is inserted before ts so that ts stays
     * last.
     */
    public static List<DParamValue> getBaseUrlInfoLogin(String token,String skey,String action,Long time,String deviceId){

        List<DParamValue> list = new ArrayList<>();

//添加基础配置
        list.add(new DParamValue(DEVICE_CODE_KEY, DeviceUtils2.getDeviceModel()));
        list.add(new DParamValue(SYSTEM_VERSION_KEY, SystemInfo.getBuildDisplay()));
        list.add(new DParamValue(TOKEN_KEY,token));
        list.add(new DParamValue(ACTION_KEY, action));
        list.add(new DParamValue(DECIEC_ID_KEY,  deviceId));
        list.add(new DParamValue(TS_KEY, String.valueOf(time)));
        return list;
    }

    /**
     * Puts device_code, sv and app_channel into the passed map and overwrites any values already
     * under those keys; results reach the caller only through that map, since nothing is returned.
     */
    public static void getBaseUrlInfo(String url, HashMap<String,String> hashMap){

        if(hashMap == null){
            hashMap = new HashMap<String,String>();
        }
        hashMap.put(DEVICE_CODE_KEY, DeviceUtils2.getDeviceModel());
        hashMap.put(SYSTEM_VERSION_KEY, SystemInfo.getBuildDisplay());
        hashMap.put(APP_CHANNEL, BaseApplication.getAppInfo().getChannelId(BaseApplication.getContext()));
    }

    /**
     * Splits on "&" and wraps each piece in a DParamValue, keeping their order, so "a=1&b=2" gives
     * two entries; any exception, such as one from null input, is logged and null is returned.
     */
    public static List<DParamValue> ValuseToHash(String values){

        try{
            List<DParamValue> mHashMap = new ArrayList<>();
            String[] ss = values.split("&");
            // split drops trailing empty pieces, so only input made wholly of "&", like "&&",
            // reaches length 0 and returns null; an empty string gives one empty piece.
            if(ss.length>0){
                for(int i = 0; i<ss.length; i++){
                    mHashMap.add(new DParamValue(ss[i]));
                }
                return mHashMap;
            }
            return null;
        }catch (Exception e ){
            ThrowableExtension.printStackTrace(e);
        }


        return null;
    }
    /**
     * Sorts the list in place by param using case-sensitive String.compareTo, so "Z" comes before
     * "a"; a null param throws NullPointerException.
     */
    public static <T> void sorthash(List<DParamValue> list){
       Collections.sort(list, new Comparator<DParamValue>() {
            @Override
            public int compare(DParamValue dParamValue, DParamValue t1) {
                return dParamValue.param.compareTo(t1.param);
            }
        });
    }

    /**
     * Joins each entry's getValues() with "&" in list order, with no leading or trailing
     * separator; an empty list gives "".
     */
    public static String getHashValues(List<DParamValue> hashMaps){

        String result ="";
        int size = hashMaps.size();
        for(int i = 0;i<size;i++){
            if(i != 0){
                result += "&"+ hashMaps.get(i).getValues();
            }else{
                result += hashMaps.get(i).getValues();
            }

        }

        return result;
    }
    //取得页面 位置
    public static String UrlPage(String strURL)
    {
        String strPage = null;
        strURL = strURL.trim().toLowerCase();

        String[] arrSplit = strURL.split("[?]");
        if(strURL.length() > 0)
        {
            if(arrSplit.length> 1)
            {
            if(arrSplit[0] != null)
            {
strPage = arrSplit[0];
        }
        }
        }

        return strPage;
        }

//去除页面位置
        private static String TruncateUrlPage(String strURL){
        // Returns the text between the first and second "?" with its case kept: "p?a=1?b=2" gives
        // "a=1", and a URL with no query gives null.
        String strAllParam = null;
        strURL = strURL.trim();
        String[] arrSplit = strURL.split("[?]");
        if(strURL.length() > 1)
        {
        if(arrSplit.length > 1)
        {
        if(arrSplit[1] != null)
        {
strAllParam = arrSplit[1];
        }
        }
        }

        return strAllParam;
        }

    /**
     * 获取URL參数
     *
     * @param strURL
     *            URL地址
     * @return         url請求參數部分
     */
    public static Map<String, String> URLRequest(String strURL)
    {
        // Keys and values are kept as written, with no URL decoding, and a repeated key keeps its
        // last value; a URL with no query gives an empty map, not null.
        Map<String, String> mapRequest = new HashMap();

        String[] arrSplit=null;

        String strUrlParam=TruncateUrlPage(strURL);

        if(strUrlParam==null)
        {
            return mapRequest;
        }
        //每个键值为一组
        arrSplit=strUrlParam.split("[&]");
        for(String strSplit:arrSplit)
        {
            String[] arrSplitEqual=null;
            // Only the first two pieces count: "k=v=w" maps k to v, and "=v" maps the empty key to
            // v.
            arrSplitEqual= strSplit.split("[=]");

            //解析出键值
            if(arrSplitEqual.length>1)
            {
                //正确解析
                mapRequest.put(arrSplitEqual[0], arrSplitEqual[1] );

            }
            else
            {
                // An empty segment from "&&" splits to a single empty piece and is skipped; a bare
                // "k" maps to "".
                if(!"".equals(arrSplitEqual[0]))
                {
                    //只有参数没有值时，值为空
                    mapRequest.put(arrSplitEqual[0], "");
                }
            }
        }
        return mapRequest;
    }
}
