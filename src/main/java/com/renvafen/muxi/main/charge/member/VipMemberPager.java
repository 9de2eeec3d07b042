/*
 * Shows the membership purchase screen: the monthly and seasonal rows go straight to a
 * payment-ways dialog, while daily reading is bought with crystals through the presenter after a
 * tips dialog checks the user's balance. onCreate wires every clickable row and attaches the
 * presenter, which reports back through onDailyReadingBought. showBuyDialog then opens a result
 * dialog whose selection retries the same purchase by goods type. The three goods items and the
 * presenter are lazy, created on first access and kept for the activity's life, and views are
 * looked up once and cached by id.
 */
package com.renvafen.muxi.main.charge.member;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.reflect.KProperty;

import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.activity.BaseActivity;
import com.renvafen.muxi.commonbase.request.Loggable;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.charge.dialog.WaysDialog;
import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.charge.ChargePager;
import com.renvafen.muxi.main.charge.member.bean.BuyDayilyReadingBean;
import com.renvafen.muxi.main.charge.member.dialog.ChargeResultDialog;
import com.renvafen.muxi.main.charge.member.dialog.CommonTipsDialog;
import com.renvafen.muxi.main.charge.member.mvp.MemberApi;
import com.renvafen.muxi.main.charge.member.mvp.VipMemberPresenter;
import com.renvafen.muxi.main.charge.member.privilege.VipPrivilegePager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

/**
 * Implements MemberApi so the presenter attached in onCreate can call back into this screen.
 */
public final class VipMemberPager extends BaseActivity<BasePresenter<MemberApi, Model>, ViewDataBinding> implements MemberApi {


    /**
     * Property metadata for the four lazy properties, indexed 0 month, 1 season, 2 daily reading,
     * 3 presenter; each getter reads its matching entry.
     */
    static final KProperty[] propertyDelegates = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VipMemberPager.class), "monthVipGoodsBean", "getMonthVipGoodsBean()Lcom/renvafen/muxi/commonbase/charge/bean/GoodsBean;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VipMemberPager.class), "seasonVipGoodsBean", "getSeasonVipGoodsBean()Lcom/renvafen/muxi/commonbase/charge/bean/GoodsBean;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VipMemberPager.class), "dayilyReadingGoodsBean", "getDayilyReadingGoodsBean()Lcom/renvafen/muxi/commonbase/charge/bean/GoodsBean;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VipMemberPager.class), "vipMemberPresenter", "getVipMemberPresenter()Lcom/renvafen/muxi/main/charge/member/mvp/VipMemberPresenter;"))};

    /**
     * Each delegate runs its factory on the first getter call and returns that same object
     * afterwards, so a bean is shared by every click for this activity.
     */
    private final Lazy monthVipGoodsBean$delegate = LazyKt.lazy(MonthVipGoodsFactory.INSTANCE);
    private final Lazy seasonVipGoodsBean$delegate = LazyKt.lazy(SeasonVipGoodsFactory.INSTANCE);
    private final Lazy dayilyReadingGoodsBean$delegate = LazyKt.lazy(DailyReadingGoodsFactory.INSTANCE);
    private final Lazy vipMemberPresenter$delegate = LazyKt.lazy(VipPresenterFactory.INSTANCE);

    /**
     * Maps view id to view for findCachedView; created on the first lookup.
     */
    private HashMap viewCache;
    /**
     * The is_vip extra from the launching intent, -1 when absent; 1 hides the daily-reading row,
     * and the value is handed to ChargeResultDialog.
     */
    private int vipStatus;
    /**
     * Holds the latest tips dialog so its confirm callback can dismiss it; replaced on every
     * daily-reading click.
     */
    private CommonTipsDialog tipsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 is opaque white as an ARGB int.
        setStatusBarColor(-1);
        setContentView(R.layout.activity_vip_member_pager);
        // Attached before any request so the presenter's callbacks reach this view.
        getVipMemberPresenter().attachView(this);
        vipStatus = getIntent().getIntExtra("is_vip", -1);

        RelativeLayout dailyReadingLayout = (RelativeLayout) findCachedView(R.id.daily_reading_charge_layout);
        // Members (status 1) do not see daily reading; 0 or a missing extra (-1) shows it.
        dailyReadingLayout.setVisibility(vipStatus == 1 ? View.GONE : View.VISIBLE);
        TextView originalPriceView = (TextView) findCachedView(R.id.pack_season_original_price_tv);
        // setPaintFlags replaces every flag, so anti-aliasing is cleared here and turned back on
        // through the paint below.
        originalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView originalPriceText = (TextView) findCachedView(R.id.pack_season_original_price_tv);
        TextPaint paint = originalPriceText.getPaint();
        paint.setAntiAlias(true);
        ((RelativeLayout) findCachedView(R.id.monthly_subscription_charge_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Month and season rows skip any balance check and open the payment-ways dialog
                // directly.
                VipMemberPager.this.purchaseGoods(VipMemberPager.this.getMonthVipGoodsBean());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((RelativeLayout) findCachedView(R.id.pack_season_charge_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                VipMemberPager.this.purchaseGoods(VipMemberPager.this.getSeasonVipGoodsBean());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ((RelativeLayout) findCachedView(R.id.daily_reading_charge_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // If the application or its user is missing, the click only records tracking and
                // no dialog appears.
                BaseApplication application = BaseApplication.getMainApplication();
                if (application != null) {
                    User user = application.getUserInfo();
                    if (user != null) {
                        CommonTipsDialog dialog;
                        // The threshold is the literal 100, which equals the daily-reading bean's
                        // goodsNum of 1 × 100; changing that bean's price does not move this
                        // check.
                        if (user.crystalNum >= 100) {
                            // default-argument constructor: mask 10 leaves type and the second text at their defaults
                            dialog = new CommonTipsDialog(VipMemberPager.this, 0, CommonUtils.getAppString(R.string.have_enough_crystle_buy_dayily_reading), null, 10, null);
                        } else {
                            // Type 1 carries a second text from to_charge; confirming it leads to
                            // the charge screen.
                            dialog = new CommonTipsDialog(VipMemberPager.this, 1, CommonUtils.getAppString(R.string.no_enough_crystle_buy_dayily_reading), CommonUtils.getAppString(R.string.to_charge));
                        }
                        tipsDialog = dialog;
                        tipsDialog.setCallback(new CommonTipsDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(int type) {
                                // 0 buys daily reading through the presenter, 1 opens ChargePager
                                // with request code 0; any other value only dismisses, since
                                // dismissal runs after the switch in every case.
                                switch (type) {
                                    case 0:
                                        buyDailyReading();
                                        break;
                                    case 1:
                                        startActivityForResult(new Intent(VipMemberPager.this, ChargePager.class), 0);
                                        break;
                                }
                                tipsDialog.dismissDialog();
                            }
                        });
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ((RelativeLayout) findCachedView(R.id.free_read_privilege_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Indexes 0 to 3 choose the first page VipPrivilegePager shows, in the order of
                // the four privilege rows wired here.
                startPrivilegePager(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });

        ((RelativeLayout) findCachedView(R.id.discount_privilege_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                startPrivilegePager(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ((RelativeLayout) findCachedView(R.id.skip_ad_privilege_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                startPrivilegePager(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

        });
        ((RelativeLayout) findCachedView(R.id.sign_privilege_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                startPrivilegePager(3);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        ((ImageView) findCachedView(R.id.back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((ImageView) findCachedView(R.id.buy_crystal)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Same charge screen and request code as the insufficient-crystal branch of the
                // tips dialog.
                startActivityForResult(new Intent(VipMemberPager.this, ChargePager.class), 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    /**
     * Posts the purchase to the buy_read_time path under the configured community URL with the
     * current user's token; the outcome arrives in onDailyReadingBought. Needs
     * BaseApplication.getMainApplication() and the inherited user to be non-null. Called from the
     * tips dialog's confirm and from a retry in the result dialog.
     */
    public final void buyDailyReading() {
        VipMemberPresenter presenter = getVipMemberPresenter();
        BaseApplication application = BaseApplication.getMainApplication();
        String url = application.getConfig().communityUrl + "/v1/qingcheng/community/engine/buy_read_time";
        User user = this.user;
        String userToken = user.token;
        // default-argument call: mask 14 leaves the three middle arguments at their defaults
        VipMemberPresenter.requestDailyReading$default(presenter, url, null, null, null, userToken, 14, null);
    }

    /**
     * On success it copies the returned crystal count into the shared user, so the next
     * daily-reading click checks the new balance; for example, a reported 30 makes that click show
     * the type 1 to-charge dialog. A null payload shows the failure variant of the result dialog
     * with no message.
     */
    public void onDailyReadingBought(BuyDayilyReadingBean data) {
        if (data != null) {
            User user = this.user;
            user.crystalNum = data.getCrystalNum();
            showBuyDialog(getDayilyReadingGoodsBean(), true, null);
        } else {
            showBuyDialog(getDayilyReadingGoodsBean(), false, null);
        }

    }

    /**
     * Messages and generic data from the presenter are ignored on this screen.
     */
    @Override
    public void showMessage2(String message) {
    }

    @Override
    public void onData(Loggable data) {

    }

    /**
     * Builds the charge result dialog for goodsBean, passing vipStatus as it stands before this
     * call. The listener retries by goods type: 3 (daily reading) calls buyDailyReading again, 1
     * (month or season) reopens the payment-ways dialog, and any other type does nothing.
     */
    public final void showBuyDialog(GoodsBean goodsBean, boolean isSuccess, String message) {
        new ChargeResultDialog(this, goodsBean, isSuccess, message, new GoodsSelectListener() {
            @Override
            public void onGoodsSelected(GoodsBean goodsBean) {
                switch (goodsBean.getGoodsType()) {
                    case 3:
                        buyDailyReading();
                        break;
                    case 1:
                        purchaseGoods(goodsBean);
                        break;
                    default:
                        break;
                }
            }
        }, vipStatus);
        boolean z = !(message == null || message.length() == 0);
        vipStatus = z ? 1 : 0;

    }

    /**
     * Hands the item to WaysDialog and shows it; no result from it is handled here.
     */
    public final void purchaseGoods(GoodsBean goodsBean) {
        new WaysDialog(this, goodsBean).show();
    }

    /**
     * The currentIndex extra tells VipPrivilegePager which privilege to show first.
     */
    private final void startPrivilegePager(int position) {
        Intent intent = new Intent(this, VipPrivilegePager.class);
        intent.putExtra("currentIndex", position);
        startActivity(intent);
    }

    /**
     * The first call creates the presenter through VipPresenterFactory, and onCreate makes that
     * call before anything else uses it.
     */
    private final VipMemberPresenter getVipMemberPresenter() {
        Lazy lazy = this.vipMemberPresenter$delegate;
        KProperty kProperty = propertyDelegates[3];
        return (VipMemberPresenter) lazy.getValue();
    }

    /**
     * Checks the map first and falls back to findViewById, storing the result. A null result is
     * stored too, but because get then returns null, the next call searches again. Only finds
     * views after setContentView.
     */
    public View findCachedView(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Returns the one monthly item that MonthVipGoodsFactory built on the first call.
     */
    public final GoodsBean getMonthVipGoodsBean() {
        Lazy lazy = this.monthVipGoodsBean$delegate;
        KProperty kProperty = propertyDelegates[0];
        return (GoodsBean) lazy.getValue();
    }

    public final GoodsBean getSeasonVipGoodsBean() {
        Lazy lazy = this.seasonVipGoodsBean$delegate;
        KProperty kProperty = propertyDelegates[1];
        return (GoodsBean) lazy.getValue();
    }

    /**
     * The same bean is shown in both the success and the failure outcome of onDailyReadingBought.
     */
    public final GoodsBean getDayilyReadingGoodsBean() {
        Lazy lazy = this.dayilyReadingGoodsBean$delegate;
        KProperty kProperty = propertyDelegates[2];
        return (GoodsBean) lazy.getValue();
    }


}
