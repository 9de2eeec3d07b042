/*
 * Builds a cancelable payment dialog for one goods item: the constructor inflates and binds the
 * layout, fills in the count or name and the price, and wraps the view in a Dialog. Tapping the
 * pay option builds a request from the goods fields and hands it to the Wx payment manager, and
 * either tap closes the dialog. Results reach the caller through the static payCallback, which
 * forwards to whatever listener was set.
 */
package com.renvafen.muxi.main.charge.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.commonbase.charge.bean.GoodsBean;
import com.renvafen.muxi.commonbase.charge.ordercreate.data.PayRequestBean;
import com.renvafen.muxi.commonbase.charge.wxpay.WxPayManager;

import java.text.MessageFormat;

/** 充值支付的面板 pickerScreen */
public class PickerPayWaysScreen {

  private Context context;
  private Dialog dialog;
  private PayWaySelectListener listener;
  private GoodsBean goodsBean;
  //晶钻商品
  private final int crystalGoodsType = 0;
  //物品商品
  private final int itemGoodsType = 1;

  @BindView(R.id.iv_close)
  ImageView mIvClose;
  @BindView(R.id.charge_crystle_count_tv)
  TextView mChargeCrystleCountTv;
  @BindView(R.id.charge_price_tv)
  TextView mChargePriceTv;
  @BindView(R.id.wechat_ways_layout)
  LinearLayout mWechatWaysLayout;
  /**
   * Static, so each new instance replaces the callback, and a result is delivered only to the
   * listener of the most recently constructed screen.
   */
  public static PayWaySelectListener payCallback;

  public PickerPayWaysScreen(Context context, GoodsBean goodsBean) {
    this.context = context;
    this.goodsBean = goodsBean;
    // 加载布局并绑定控件
    View contentView = LayoutInflater.from(this.context).inflate(R.layout.charge_ways_dialog_layout, null);
    ButterKnife.bind(this, contentView);
    //绑定商品信息
    bindGoodsInfo();
    dialog = new Dialog(this.context, R.style.charge_ways_dialog);
    dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);

    //请求结果回调
    payCallback = (payWay, count, price) -> {
      // Results that arrive before setListener is called are dropped.
      if (listener != null) {
        listener.onPayResult(payWay, count, price);
      }
    };
  }

  public void setListener(PayWaySelectListener listener) {
    this.listener = listener;
  }

  /**
   * 绑定商品信息 给界面的textView设置显示的内容
   */
  private void bindGoodsInfo() {
    //判断是晶钻还是商品
    if (goodsBean.getGoodsType() == crystalGoodsType) {
      // Type 0 shows the numeric count with an icon on its left; the icon needs explicit 20dp
      // bounds because setCompoundDrawables draws at whatever bounds are already set.
      Drawable drawable = CommonUtils.getDrawableRes(R.mipmap.mx_self_page_crystle);
      mChargeCrystleCountTv.setText(String.valueOf(goodsBean.getGoodsNum()));
      drawable.setBounds(0, 0, CommonUtils.dp2px(20.0F), CommonUtils.dp2px(20.0F));
      mChargeCrystleCountTv.setCompoundDrawables(drawable, null, null, null);
    } else if (goodsBean.getGoodsType() == itemGoodsType) {
      // Type 1 shows the name and clears any icon; any other type leaves the count text as
      // inflated.
      mChargeCrystleCountTv.setText(goodsBean.getGoodsName());
      mChargeCrystleCountTv.setCompoundDrawables(null, null, null, null);
    }
    // The price line is set for every goods type, with the price substituted into the {0}
    // placeholder.
    mChargePriceTv.setText(MessageFormat.format("¥{0}", goodsBean.getGoodsPrice()));
  }

  /**
   * 显示Dialog
   */
  public void show() {
    // The isShowing checks make repeated show or dismiss calls do nothing.
    if (dialog != null && !dialog.isShowing()) {
      dialog.show();
    }
  }

  /**
   * 关闭Dialog
   */
  public void dismiss() {
    if (dialog != null && dialog.isShowing()) {
      // cancel is used, so any cancel listener on the dialog also fires before it is dismissed.
      dialog.cancel();
    }
  }

  /** 退出关闭页面 */
  @OnClick({R.id.iv_close, R.id.wechat_ways_layout})
  public void onViewClicked(View view) {
    // A tap on the close icon skips the request and only reaches the dismiss below.
    if (view.getId() == R.id.wechat_ways_layout) {
      //创建支付请求
      PayRequestBean payRequestBean =
          new PayRequestBean(
              goodsBean.getGoodsName(),
              goodsBean.getGoodsPrice(),
              goodsBean.getGoodsNum(),
              goodsBean.getGoodsType());
      // A new payment manager is created for each tap, using this screen's context.
      WxPayManager payRequestSender = new WxPayManager(context);
      //发送微信支付请求
      payRequestSender.pay(payRequestBean);
    }
    dismiss();
  }
}
