/*
 * Shows a screen of six crystal packages in a three-column grid and hands its outcome back to the
 * caller when it closes. onCreate builds the package list and gives it to GoodsAdapter, whose
 * cells open the payment choice. The public setters store result values that finish packs into the
 * result Intent. A flag set through setShowFailOnResume makes the next onResume show a
 * charge-failure dialog with the stored order number.
 */
package com.renvafen.muxi.main.charge;

import kotlin.collections.CollectionsKt;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.charge.adapter.GoodsAdapter;
import com.renvafen.muxi.main.charge.dialog.ChargeFailDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.List;

@Route(path = "/main/qingcheng/crystal_charge")
public final class ChargePager extends BaseActivity<BasePresenter<?, Model>, ViewDataBinding> {

    private boolean showFailOnResume;
    /**
     * Starts at -1, which equals Activity.RESULT_OK, so finishing without any setter call still
     * returns that code.
     */
    private int resultCode = -1;
    private int status = 6;
    private int success;
    private String orderNumber;
    /**
     * Created lazily on first lookup; it maps a view id to the view found for it and is used only
     * by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;

    public final void setShowFailOnResume(boolean showFailOnResume) {
        this.showFailOnResume = showFailOnResume;
    }

    public final void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public final void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setSuccess(int success) {
        this.success = success;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStatusBarColor(-1);
        setContentView(R.layout.activity_crystle_charge_pager);
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.charge_recycler);
        // Three columns, so the six packages lay out as two rows of three.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // GoodsBean's defaults (mask 13): the default goods name, goodsNum = goodsPrice * 100, goodsType 0 (crystals)
        String goodsName = CommonUtils.getAppString(R.string.charge_goods_name);
        // Prices run 5, 10, 30, 50, 100 and 200, so the crystal counts are 500, 1000, 3000, 5000,
        // 10000 and 20000; the list order is the grid order.
        List goods = CollectionsKt.mutableListOf(new GoodsBean(goodsName, 5, 5 * 100, 0), new GoodsBean(goodsName, 10, 10 * 100, 0), new GoodsBean(goodsName, 30, 30 * 100, 0), new GoodsBean(goodsName, 50, 50 * 100, 0), new GoodsBean(goodsName, 100, 100 * 100, 0), new GoodsBean(goodsName, 200, 200 * 100, 0));
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.charge_recycler);
        recyclerView2.setAdapter(new GoodsAdapter(goods));
        ((ImageView) _$_findCachedViewById(R.id.back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // finish is overridden below, so leaving through the back icon also sets the
                // activity result.
                ChargePager.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.showFailOnResume) {
            // The flag is cleared before the dialog is built, so a later resume shows nothing
            // unless the setter is called again.
            this.showFailOnResume = false;
            showChargeFail(this.orderNumber);
        }
    }

    /**
     * With the cancel button and its divider hidden, the relabelled continue button is the only
     * button left; the dialog gets no pay request.
     */
    public final void showChargeFail(String orderNumber) {
        ChargeFailDialog chargeFailDialog = new ChargeFailDialog(this, null);
        chargeFailDialog.hideCancelButton();
        // The order number is appended straight after the label, so a null order number shows as
        // the text "null".
        chargeFailDialog.setOrderText(CommonUtils.getAppString(R.string.muxi_order_number) + orderNumber);
        chargeFailDialog.setContinueText(CommonUtils.getAppString(R.string.i_know));
        chargeFailDialog.setFailTips(CommonUtils.getAppString(R.string.muxi_charge_fail_tips));
        chargeFailDialog.show();
    }

    @Override
    public void finish() {
        // Every exit through finish sends resultCode with the status and success extras; unless
        // set, status is 6 and success is 0.
        setResult(this.resultCode, new Intent().putExtra("status", this.status).putExtra("success", this.success));
        super.finish();
    }

    @Override
    public void showMessage2(String message) {
    }

    // Looks a view up by id once and caches it for later calls.
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // A cached null, for an id that was not found, reads the same as a miss, so such ids are
        // looked up again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
