/*
 * A dialog that shows a role's image styles in a grid and reports the user's choice through two
 * abstract callbacks that a subclass supplies. The constructor inflates and binds the layout, then
 * builds the grid adapter from the role and the current image id. With exactly one style, the
 * description text becomes a clickable line that hands back the whole role and closes the dialog.
 * Confirming reads the adapter's selection and calls back only when it differs from the id given
 * at construction.
 */
package com.renvafen.muxi.maker.creatarea.dialog.moroimage;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class ModifyDefauImage extends Dialog {
    private Context context;
    @BindView(R.id.image_rv)
    RecyclerView imageRv;
    @BindView(R.id.image_dsp_tv)
    TextView imageDspTv;
    @BindView(R.id.cancel_tv)
    TextView cancelTv;
    @BindView(R.id.line_iv)
    ImageView lineIv;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    private View contentView;
    /**
     * Id passed in at construction; the adapter receives it, and submitSelection compares the
     * final choice against it.
     */
    private String currentImageId;

    public ModifyDefauImage(Context context, int themeResId, RoleBean roleBean, String currentImageId) {
        super(context, themeResId);
        this.context = context;
        this.currentImageId = currentImageId;
        // setupView runs inside the constructor, so currentImageId must already be assigned here,
        // since the adapter is created with it.
        setupView(roleBean);
    }

    public void setupView(RoleBean roleBean) {
        contentView = LayoutInflater.from(context).inflate(R.layout.qc_maker_select_role_defau_image, null);
        addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Binding happens after the content is added so the annotated fields resolve against the
        // inflated layout.
        ButterKnife.bind(this);
        ModiDeFauAmageAdapter adapter = new ModiDeFauAmageAdapter(roleBean, currentImageId) {
        };

        // With a null or empty style list, the description keeps whatever text the layout gives
        // it.
        if (roleBean.imageStyleListBeans != null && roleBean.imageStyleListBeans.size() > 0) {
            if (roleBean.imageStyleListBeans.size() <= 1) {
                String tx1 = CommonUtils.getAppString(R.string.only_one_image);
                // The span offsets assume the string has at least four characters.
                Spannable span = new SpannableString(tx1);
                // the last four characters act as a link
                span.setSpan(new URLSpan(""), tx1.length() - 4, tx1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                //设置文字的前景色
                span.setSpan(new ForegroundColorSpan(CommonUtils.getColorRes(R.color.color_648af5)), tx1.length() - 4, tx1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                imageDspTv.setText(span);
                // The listener covers the whole text view, not just the styled tail.
                imageDspTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        onRoleBeanSelected(roleBean);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                imageDspTv.setText(R.string.modify_image_tip);
            }
        }

        int imageCount = roleBean.imageStyleListBeans == null ? 0 : roleBean.imageStyleListBeans.size();
        // Columns follow the image count up to three: 0 or 1 image gives 1 column, 2 gives 2, and
        // 5 gives 3.
        int spanCount = imageCount <= 2 ? Math.max(imageCount, 1) : 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        imageRv.setLayoutManager(gridLayoutManager);
        imageRv.setAdapter(adapter);

    }

    @OnClick({R.id.cancel_tv, R.id.sure_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv:
                dismiss();
                break;
            case R.id.sure_tv:
                // The choice is reported before the dialog is dismissed.
                submitSelection();
                dismiss();
                break;
            default:
                break;
        }
    }

    private void submitSelection() {
        // The only adapter set on the list is the one created in setupView; the null check returns
        // early if none is present.
        ModiDeFauAmageAdapter adapter = (ModiDeFauAmageAdapter) imageRv.getAdapter();
        if (adapter == null) {
            return;
        }
        String imageId = adapter.getSelectedImageId();
        // TextUtils.equals treats two nulls as equal, so nothing is reported when neither side has
        // an id; "a" against "b" triggers the callback.
        if (!TextUtils.equals(currentImageId, imageId)) {
            onImageIdChanged(imageId);
        }
    }

    /**
     * Called with the role when the single-image description is tapped.
     */
    public  abstract void onRoleBeanSelected(RoleBean roleBean);

    /**
     * Called with the newly selected id only when it differs from the original.
     */
    public abstract void onImageIdChanged(String imageId);
}
