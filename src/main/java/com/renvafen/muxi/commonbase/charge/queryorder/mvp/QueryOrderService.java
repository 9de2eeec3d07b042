/*
 * Fetches an order's state with a GET to the community server's order-state path, passing the
 * order number as orderId. It converts the whole response into a QueryOrderBean.
 */
package com.renvafen.muxi.commonbase.charge.queryorder.mvp;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
                    .setUrl(BaseApplication.getInstance().getConfig().communityUrl + "/v1/qc/paycrys/getOrderState")
                    .setParams(map)
                    .executeForResult();

            if (queryResult != null) {
                Gson gson = new Gson();
                // Unlike PayService, this round-trips the entire DResult through JSON and not only
                // its data, so QueryOrderBean's fields mirror the response envelope.
                String json = gson.toJson(queryResult);
                result = gson.fromJson(json, QueryOrderBean.class);
            }

        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        // Null when the request throws or yields no result; QueryOrderPoller treats null as not
        // yet finished and keeps counting.
        return result;

    }

}
