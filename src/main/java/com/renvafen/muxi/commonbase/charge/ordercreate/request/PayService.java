package com.renvafen.muxi.commonbase.charge.ordercreate.request;

import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayResultBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;

import java.util.HashMap;

/*
创建订单支付签名
*/
public class PayService {

    public PayResultBean requestPay(PayRequestBean request) {

        try {
            Gson gson = new Gson();

            HashMap<String, String> map = new HashMap<>();
            map.put("reqJson", gson.a(request));
            map.put("token", BaseApplication.getInstance().getUserInfo().token);

            DResult dResult = new HttpRequest().post()

                    .url(BaseApplication.getInstance().getConfig().communityUrl + BaseApplication.getInstance().getConfig().chargeSignature)
                    .params(map)
                    .execute();

            String json = gson.a(dResult.getData());
            PayResultBean result = gson.a(json, PayResultBean.class);
            return result;

        } catch (Exception ex) {
            a_2.a(ex);
        }

        return null;
    }
}
