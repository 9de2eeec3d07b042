package com.renvafen.muxi.commonbase.charge.queryorder.mvp;

import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.request.NetworkRequester;
import com.renvafen.muxi.commonbase.charge.queryorder.mvp.data.QueryOrderBean;
import com.renvafen.muxi.commonbase.web.NetWork.Data.DResult;
import com.renvafen.muxi.commonbase.web.NetWork.http.request.HttpRequest;

import java.util.HashMap;

/*
查询订单状态
*/
public class QueryOrderService extends NetworkRequester {

    public QueryOrderBean queryOrder(String orderNo) {

        QueryOrderBean result = null;

        try {

            HashMap<String, String> map = new HashMap<>();
            map.put("orderId", orderNo);

            DResult queryResult = new HttpRequest()
                    .get()
                    .url(BaseApplication.getInstance().getConfig().communityUrl + "/v1/qc/paycrys/getOrderState")
                    .params(map)
                    .execute();

            if (queryResult != null) {
                Gson gson = new Gson();
                String json = gson.a(queryResult);
                result = gson.a(json, QueryOrderBean.class);
            }

        } catch (Exception ex) {
            a_2.a(ex);
        }

        return result;

    }

}
