/*
 * Builds and immediately shows a modal dialog reporting the result of a membership or
 * daily-reading purchase. All view setup happens in the constructor, which picks icon, headline
 * and tips from the success flag, opType and goods type. On failure a retry button hands the same
 * goods back to the submit callback. Both buttons close the dialog through dismiss, which is
 * guarded so it is harmless when the dialog is already gone.
 */
package com.renvafen.muxi.commonbase.charge.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.R;
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

@SuppressLint("SetTextI18n")
public final class MemberResultDialog {

    private final Context context;
    private final View contentView;
    private final GoodsBean goodsBean;

    private final ChargeSubmitCallback submitCallback;
    private final boolean success;
    /**
     * A value of 1 selects the renewal wording in every text; any other value selects the
     * first-purchase wording.
     */
    private int opType;
    /**
     * Assigned at the end of the constructor; dismiss relies on it being set by then.
     */
    private Dialog dialog;

    public MemberResultDialog(Context context,
                              GoodsBean goodsBean,
                              boolean success,
                              String deadline,
                              ChargeSubmitCallback submitCallback,
                              int opType) {
        this.context = context;
        this.goodsBean = goodsBean;
        this.success = success;
        this.submitCallback = submitCallback;
        this.opType = opType;

        // Inflated without a parent, so its layout params come later from addContentView.
        contentView = LayoutInflater.from(this.context).inflate(R.layout.charge_member_dialog_layout, null, false);
        if (contentView != null) {
            if (success) {
                ImageView resultIcon = contentView.findViewById(R.id.result_icon_iv);
                resultIcon.setImageResource(R.mipmap.charge_member_success);

                TextView status = contentView.findViewById(R.id.charge_status);
                status.setText(CommonUtils.getAppString(opType == 1 ? R.string.renew_member_success : R.string.charge_member_success));

                // On success only the cancel button remains, relabeled as an acknowledgement; the
                // divider and submit button are hidden.
                contentView.findViewById(R.id.line_view).setVisibility(View.GONE);
                TextView submit = contentView.findViewById(R.id.submit);
                submit.setVisibility(View.GONE);
                TextView cancel = contentView.findViewById(R.id.cancel);
                cancel.setText(CommonUtils.getAppString(R.string.i_know));
                cancel.setTextColor(CommonUtils.getColorRes(R.color.color_354168));

                // 1: membership goods, 3: daily reading goods
                switch (goodsBean.getGoodsType()) {
                    case 1: {
                        // A goodsNum of exactly 30 picks the one-month text; any other count, such
                        // as 90, picks the three-month text.
                        String days = CommonUtils.getAppString(goodsBean.getGoodsNum() == 30 ? R.string.one_month_member : R.string.three_month_member);
                        TextView chargeTips = contentView.findViewById(R.id.charge_tips);
                        chargeTips.setText(opType == 1 ? CommonUtils.getAppString(R.string.vip_member_renew_success) + days : CommonUtils.getAppString(R.string.vip_member_open_tips_first) + days);

                        TextView due = contentView.findViewById(R.id.member_time);
                        // An empty or null deadline hides the due-date row, though its text is
                        // still set either way.
                        due.setVisibility(TextUtils.isEmpty(deadline) ? View.GONE : View.VISIBLE);
                        due.setText(CommonUtils.getAppString(R.string.vip_member_due_overdate) + deadline);
                        break;
                    }
                    case 3: {
                        TextView chargeTips = contentView.findViewById(R.id.charge_tips);
                        chargeTips.setText(CommonUtils.getAppString(R.string.charge_dayily_reading_success_tips));
                        break;
                    }
                    // Other goods types keep the layout's default tips text.
                    default:
                        break;
                }

            } else {
                ImageView resultIcon = contentView.findViewById(R.id.result_icon_iv);
                resultIcon.setImageResource(R.mipmap.charge_member_fail);

                TextView status = contentView.findViewById(R.id.charge_status);
                status.setText(CommonUtils.getAppString(opType == 1 ? R.string.renew_member_fail : R.string.charge_member_fail));
                // Same string as the headline, reused inside the tips sentence: member label, then
                // failure text, then the continue prompt.
                String text = CommonUtils.getAppString(opType == 1 ? R.string.renew_member_fail : R.string.charge_member_fail);

                TextView chargeTips = contentView.findViewById(R.id.charge_tips);
                chargeTips.setText(CommonUtils.getAppString(R.string.muxi_reader_vip_member) + text + CommonUtils.getAppString(R.string.charge_member_fail_continue));

                TextView submit = contentView.findViewById(R.id.submit);
                // Retry passes the original goods to the submit callback before closing, so the
                // caller can restart payment for the same item.
                submit.setOnClickListener(v -> {
                    getSubmitCallback().onSubmit(getGoodsBean());
                    dismiss();
                    // Reports the click to the Sensors Data analytics SDK after the handling is
                    // done.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }

            // Cancel is wired in both branches; on success it is the only visible button.
            TextView cancel = contentView.findViewById(R.id.cancel);
            cancel.setOnClickListener(v -> {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }

        // Shown at construction, so creating the object is enough to display it; it also closes on
        // back press or an outside touch.
        dialog = new Dialog(this.context, R.style.update_dialog);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    public final GoodsBean getGoodsBean() {
        return goodsBean;
    }

    public final ChargeSubmitCallback getSubmitCallback() {
        return submitCallback;
    }

    /**
     * The isShowing check makes repeated calls, for example a button tap after an outside touch
     * already closed it, do nothing.
     */
    public final void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }
}
