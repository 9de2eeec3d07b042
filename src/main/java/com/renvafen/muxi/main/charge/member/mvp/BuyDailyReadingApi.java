/*
 * Requests a daily-reading purchase through the inherited GET helper and maps the response data
 * onto a BuyDayilyReadingBean. buyDailyReading sends every argument as a string query parameter.
 * It returns null unless a result arrives and its isOk is true. The static default helper fills in
 * channel type and platform type from mask bits when the caller leaves them unset.
 */
package com.renvafen.muxi.main.charge.member.mvp;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.main.charge.member.bean.BuyDayilyReadingBean;

public final class BuyDailyReadingApi extends NetworkRequester {

    // 默认参数：mask 0x20 时取当前渠道类型，0x40 时 plat_type 为 "1"
    public static BuyDayilyReadingBean buyDailyReading$default(BuyDailyReadingApi api, String url, String type, String num, String buyTime, String token, Integer channelType, String plat_type, int mask, Object marker) {
        // With mask 0x60 both defaults apply. The channel type is looked up in the config's
        // channelHash by this app's channel id, and plat_type becomes "1".
        return api.buyDailyReading(url, type, num, buyTime, token,
                (mask & 0x20) != 0
                ? BaseApplication.getInstance().getConfig().channelHash.get(BaseApplication.getAppInfo().getChannelId((Context) BaseApplication.getInstance()))
                : channelType, (mask & 0x40) != 0 ? "1" : plat_type);
    }

    public final BuyDayilyReadingBean buyDailyReading(String url, String type, String num, String buyTime, String token, Integer channelType, String plat_type) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(num, "num");
        Intrinsics.checkParameterIsNotNull(buyTime, "buyTime");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(plat_type, "plat_type");
        // String.valueOf turns a null channelType into the text "null" rather than leaving the
        // parameter out.
        DResult result = get(url, MapsKt.hashMapOf(TuplesKt.to("type", type), TuplesKt.to("num", num),
                TuplesKt.to("buyTime", buyTime), TuplesKt.to("token", token), TuplesKt.to("channel_type", String.valueOf(channelType)),
                TuplesKt.to("plat_type", plat_type)));
        // A null result, or an isOk that is null or false, leads to the null return below.
        if (Intrinsics.areEqual(result != null ? result.isOk : null, true)) {
            // The data is serialized back to JSON and parsed again, which converts whatever
            // generic structure getData holds into the typed bean.
            return new Gson().fromJson(new Gson().toJson(result.getData()), BuyDayilyReadingBean.class);
        }
        return null;
    }

}
