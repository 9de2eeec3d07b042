/*
 * Requests a payment signature for an order: the bean is turned into JSON and sent with the
 * current user's token in a POST to the configured community and charge-signature address, and the
 * response data is mapped onto a PayResultBean.
 */
package com.renvafen.muxi.commonbase.charge.ordercreate.request;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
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
            map.put("reqJson", gson.toJson(request));
            map.put("token", BaseApplication.getInstance().getUserInfo().token);

            DResult dResult = new HttpRequest().post()

                    .setUrl(BaseApplication.getInstance().getConfig().communityUrl + BaseApplication.getInstance().getConfig().chargeSignature)
                    .setParams(map)
                    .executeForResult();

            // Round-trips the response data through JSON so that Gson can map whatever object
            // getData returns onto PayResultBean fields.
            String json = gson.toJson(dResult.getData());
            PayResultBean result = gson.fromJson(json, PayResultBean.class);
            return result;

        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }

        // Any failure, including a missing user, config or response, is printed and comes back as
        // null, so callers must check for it.
        return null;
    }
}
