/*
 * Builds and immediately shows a dialog that reports the outcome of a purchase, so constructing
 * the object is enough to display it. The constructor inflates the layout and picks the icon,
 * status text and tip text from success, actionType and the goods type. It then wires the buttons
 * and creates and shows the Dialog. On failure the submit button hands the same GoodsBean back to
 * the listener and then closes the dialog; cancel only closes it. dismissDialog uses the Dialog
 * created at the end of the constructor.
 */
package com.renvafen.muxi.main.charge.member.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.charge.member.GoodsSelectListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@SuppressLint("SetTextI18n")
public final class ChargeResultDialog {

    private View rootView;
    private Dialog dialog;
    private final Context context;
    private final GoodsBean goodsBean;
    /**
     * Chooses between the success and failure branches; it is read only in the constructor.
     */
    private final boolean success;
    /**
     * An actionType of 1 selects the renewal wording for status and tips. Any other value selects
     * the first-purchase wording.
     */
    private int actionType;
    private final GoodsSelectListener submitCallBack;

    /**
     * openTime is not stored. It is used only for goods type 1 on success, to show the expiry
     * line.
     */
    public ChargeResultDialog(Context context, GoodsBean goodsBean, boolean success, String openTime, GoodsSelectListener submitCallBack,int actionType) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(goodsBean, "goodsBean");
        Intrinsics.checkParameterIsNotNull(submitCallBack, "submitCallBack");
        this.context = context;
        this.goodsBean = goodsBean;
        this.success = success;
        this.submitCallBack = submitCallBack;
        this.actionType = actionType;

        // Inflated without a parent. Width and height come from the LayoutParams given later to
        // addContentView.
        View from = LayoutInflater.from(context).inflate(R.layout.charge_member_dialog_layout, null, false);
        Intrinsics.checkExpressionValueIsNotNull(from, "LayoutInflater.from(cont…alog_layout, null, false)");
        rootView = from;

        if (rootView != null) {
            if (success) {
                ((ImageView) rootView.findViewById(R.id.result_icon_iv)).setImageResource(R.mipmap.charge_member_success);
                TextView charge_status = rootView.findViewById(R.id.charge_status);
                Intrinsics.checkExpressionValueIsNotNull(charge_status, "charge_status");
                charge_status.setText((CharSequence) (actionType == 1 ? CommonUtils.getAppString(R.string.renew_member_success) : CommonUtils.getAppString(R.string.charge_member_success)));
                View line_view = rootView.findViewById(R.id.line_view);
                Intrinsics.checkExpressionValueIsNotNull(line_view, "line_view");
                // On success the divider and submit button are hidden, so only the cancel button
                // remains, relabelled and recoloured.
                line_view.setVisibility(View.GONE);
                TextView submit = rootView.findViewById(R.id.submit);
                Intrinsics.checkExpressionValueIsNotNull(submit, "submit");
                submit.setVisibility(View.GONE);
                TextView cancel = rootView.findViewById(R.id.cancel);
                Intrinsics.checkExpressionValueIsNotNull(cancel, "cancel");
                cancel.setText((CharSequence) CommonUtils.getAppString(R.string.i_know));
                ((TextView) rootView.findViewById(R.id.cancel)).setTextColor(CommonUtils.getColorRes(R.color.color_354168));
                // For goods type 1 this suffix depends on goodsNum. A goodsNum of 30 picks the
                // one-month text, and any other number picks the three-month text (for example, 90
                // gives three-month). For other goods types the suffix is empty.
                String extra = goodsBean.getGoodsType() == 1 ? CommonUtils.getAppString(goodsBean.getGoodsNum() == 30 ? R.string.one_month_member : R.string.three_month_member) : "";
                // Only goods types 1 and 3 set the tip text. Any other type keeps the layout's own
                // tip text.
                switch (goodsBean.getGoodsType()) {
                    case 1:
                        TextView charge_tips = rootView.findViewById(R.id.charge_tips);
                        Intrinsics.checkExpressionValueIsNotNull(charge_tips, "charge_tips");
                        charge_tips.setText((CharSequence) (actionType==1?(CommonUtils.getAppString(R.string.vip_member_renew_success) + extra):
                                (CommonUtils.getAppString(R.string.vip_member_open_tips_first) + extra)));
                        TextView member_time = rootView.findViewById(R.id.member_time);
                        Intrinsics.checkExpressionValueIsNotNull(member_time, "member_time");
                        // The line is hidden when openTime is null or empty. Its text is still set
                        // on the next lines, so a null openTime is concatenated as the text "null"
                        // into a hidden view.
                        member_time.setVisibility(openTime == null || openTime.length() == 0 ? View.GONE : View.VISIBLE);
                        TextView member_time2 = rootView.findViewById(R.id.member_time);
                        Intrinsics.checkExpressionValueIsNotNull(member_time2, "member_time");
                        member_time2.setText((CharSequence) (CommonUtils.getAppString(R.string.vip_member_due_overdate) + openTime));
                        break;
                    case 3:
                        TextView charge_tips3 = rootView.findViewById(R.id.charge_tips);
                        Intrinsics.checkExpressionValueIsNotNull(charge_tips3, "charge_tips");
                        charge_tips3.setText((CharSequence) CommonUtils.getAppString(R.string.charge_dayily_reading_success_tips));
                        break;
                }
            } else {
                ((ImageView) rootView.findViewById(R.id.result_icon_iv)).setImageResource(R.mipmap.charge_member_fail);
                TextView charge_status = rootView.findViewById(R.id.charge_status);
                Intrinsics.checkExpressionValueIsNotNull(charge_status, "charge_status");
                charge_status.setText((CharSequence) (actionType == 1 ? CommonUtils.getAppString(R.string.renew_member_fail) :
                        CommonUtils.getAppString(R.string.charge_member_fail)));
                // The failure tip joins three strings: the membership label, the same fail string
                // shown in the status line, and a continue prompt.
                String type = CommonUtils.getAppString(actionType == 1 ? R.string.renew_member_fail :R.string.charge_member_fail);
                TextView charge_tips = rootView.findViewById(R.id.charge_tips);
                Intrinsics.checkExpressionValueIsNotNull(charge_tips, "charge_tips");
                charge_tips.setText((CharSequence) (CommonUtils.getAppString(R.string.muxi_reader_vip_member) + type + CommonUtils.getAppString(R.string.charge_member_fail_continue)));
                // Submit is wired only on failure, because it is hidden on success. The listener
                // runs before the dialog closes, and click tracking runs last.
                rootView.findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View it) {
                        submitCallBack.onGoodsSelected(getGoodsBean());
                        dismissDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(it);
                    }
                });
            }

            // Cancel is wired in both branches. Its label is the layout default on failure and "i
            // know" on success.
            rootView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    dismissDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }

        // The Dialog is created only after the content is ready. It takes full width and wrapped
        // height, and it closes on back or an outside touch, without any button callback.
        dialog = new Dialog(context, R.style.update_dialog);
        dialog.addContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Read by the failure submit handler, so the listener receives the bean given to the
     * constructor.
     */
    public final GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public final GoodsSelectListener getSubmitCallBack() {
        return submitCallBack;
    }

    /**
     * The isShowing guard makes a second call, or a call after a back or outside dismissal, do
     * nothing.
     */
    public final void dismissDialog() {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
