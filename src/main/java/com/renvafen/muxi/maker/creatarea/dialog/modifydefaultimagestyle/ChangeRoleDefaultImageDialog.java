/*
 * A popup that lists a role's image styles above an anchor and reports a newly chosen default
 * image. All setup, including showing, happens in the constructor, so the selection listener is
 * attached afterwards and is read only when an item is tapped. A tap always dismisses the popup.
 * The callback fires only for an image id that differs from the default captured when the popup
 * opened.
 */
package com.renvafen.muxi.maker.creatarea.dialog.modifydefaultimagestyle;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;

/**
 * @desc 修改角色默认图片
 */
public class ChangeRoleDefaultImageDialog extends PopupWindow{
    private Context context;
    private RoleBean role;
    private int width, height;

    @BindView(R.id.muxi_modify_image_style_rv)
    RecyclerView mMuxiModifyImageStyleRv;

    private ImageSelectListener listener;
    private View anchorView;
    private ChangeRoleDefaultImageAdapter adapter;
    private String defaultImageId;
    public ChangeRoleDefaultImageDialog(Context context, RoleBean role, View anchor){
        super(context);
        this.context = context;
        this.role = role;
        this.anchorView = anchor;
        setupAndShow();
    }

    /**
     * 安装并展示
     */
    private void setupAndShow() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.muxi_modify_default_image_style_layout, null);
        setContentView(rootView);

        ButterKnife.bind(this, rootView);

        // The default id is captured once here, so later changes to the role's default are not
        // seen by the click comparison.
        defaultImageId = role.getDefaultImage().imageBeanId;
        //实例化适配器
        adapter = new ChangeRoleDefaultImageAdapter(context, role);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        mMuxiModifyImageStyleRv.setLayoutManager(manager);
        mMuxiModifyImageStyleRv.setAdapter(adapter);
        // This is set before any row can be bound, because the adapter attaches click handlers
        // only when a listener exists at bind time.
        adapter.setOnItemClickListener(new ChangeRoleDefaultImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                //只有选择了与默认图不同的图片才回调
                if(!TextUtils.equals(defaultImageId, role.imageStyleListBeans.get(position).roleImageId) && listener != null){
                        listener.onImageSelected(role.imageStyleListBeans.get(position).roleImageId);
                }
                dismiss();
            }
        });

        //设置Popupwindow背景
        this.setBackgroundDrawable(new ColorDrawable(0));
        //设置PopupWindow外部是否可以点击
        this.setOutsideTouchable(true);
        //设置PopupWindow是否可以获取焦点
        this.setFocusable(true);
        //设置PopupWindow动画
        this.setAnimationStyle(R.style.dialogWindowBottomAnim);
        //设置宽度
        this.setWidth(CommonUtils.dp2px(54f));
        //设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        //获取View的高宽
        rootView.measure(0, 0);
        // Measuring with 0 for both specs (UNSPECIFIED) gives the content's natural height, which
        // is needed to place the popup above the anchor.
        height = rootView.getMeasuredHeight();
        width = rootView.getMeasuredWidth();
        //获取view在屏幕的位置
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);

        //展示
        showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0] - (this.getWidth() - anchorView.getWidth())/2, location[1] - height - CommonUtils.dp2px(8f));
    }


    public void setOnImageSelectListener(ImageSelectListener listener){
        this.listener = listener;
    }

    public interface ImageSelectListener{
        void onImageSelected(String imageId);
    }
}
