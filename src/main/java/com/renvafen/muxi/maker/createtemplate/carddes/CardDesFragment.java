/*
 * Shows one selectable card: an icon, a title and a preview image, loaded from the maker resource
 * host using paths that newInstance packs into the argument Bundle and initView reads back.
 * Tapping the select image or the select text marks the card as selected and plays a frame
 * animation. After the total frame time, it reports the card's CREATE_POSITION and INDEX to the
 * CardSelectListener given to the constructor. updateArguments rewrites the same Bundle keys in
 * place, so the new values show the next time initView runs. The listener lives only in a field,
 * not in the Bundle.
 */
package com.renvafen.muxi.maker.createtemplate.carddes;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.maker.R;

/**
 * Suppresses the lint check that objects to a fragment with a constructor taking arguments, as the
 * listener constructor below does.
 */
@SuppressLint("ValidFragment")
public class CardDesFragment extends BaseFragment {


    /**
     * icon
     */
    private ImageView desIcon;
    /**
     * 文字说明
     */
    private TextView desText;
    /**
     * 效果图
     */
    private ImageView desImage;
    /**
     * 选择图片
     */
    private ImageView selectImage;
    /**
     * 根布局
     */
    private RelativeLayout cardLayout;
    /**
     * 已选择文字
     */
    private TextView selectedText;
    /**
     * 选择文字
     */
    private TextView selectText;
    /**
     * icon地址
     */
    private String iconUrl;
    /**
     * 文字标题
     */
    private String titleDes;
    /**
     * 效果图地址
     */
    private String imageDes;
    /**
     * 是否已经点击
     */
    private boolean selected;

    /**
     * Set only by the one-argument constructor; when it is null, the selection callback in
     * initWebConfig is skipped.
     */
    private CardSelectListener listener;

    public CardDesFragment() {
    }

    public CardDesFragment(CardSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView(View view) {
        if (view == null)
            return;
        desIcon = view.findViewById(R.id.qc_maker_create_desIcon_iv);
        desText = view.findViewById(R.id.qc_maker_create_des_tv);
        desImage = view.findViewById(R.id.qc_maker_create_des_iv);
        selectImage = view.findViewById(R.id.qc_maker_create_select_iv);
        cardLayout = view.findViewById(R.id.qc_maker_create_card_rl);
        selectedText = view.findViewById(R.id.qc_maker_create_cardSelected_tv);
        selectText = view.findViewById(R.id.qc_maker_create_select_tv);
        // Without arguments the three paths stay null and selected stays false.
        if (getArguments() != null) {
            iconUrl = getArguments().getString("IMG_ICON");
            titleDes = getArguments().getString("TITLE_DES");
            imageDes = getArguments().getString("IMG_DES");
            selected = getArguments().getBoolean("IS_SELECT");
        }
        // Each URL is the configured host followed by the relative path taken from the arguments.
        ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + iconUrl, desIcon);
        desText.setText(titleDes);
        ImageLoader.getInstance().displayImage(getContext(), 1, BaseApplication.getInstance().getConfig().makerResourceHost + imageDes, desImage);
        // Restores the selected look (pink stroke, selected label shown, select label hidden) that
        // initWebConfig produces, but with no animation and no callback.
        if (selected) {
            // setBackground needs API 16; on older devices only the labels change.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                cardLayout.setBackground(getResources().getDrawable(R.drawable.shape_rounded_rectangle_pinkstroke));
            }
            selectedText.setVisibility(View.VISIBLE);
            selectText.setVisibility(View.GONE);
        }
        // Both select controls run the same selection routine.
        selectImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWebConfig();
            }
        });
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initWebConfig();
            }
        });
    }

    /**
     * 标记为已选择，播放选择动画，动画结束后通知监听
     */
    private void initWebConfig() {


        // Same visual changes as the selected branch of initView, applied at tap time.
        selectText.setVisibility(View.GONE);
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            cardLayout.setBackground(getResources().getDrawable(R.drawable.shape_rounded_rectangle_pinkstroke));
        }
        selectedText.setVisibility(View.VISIBLE);
        // The cast on the next line needs create_choose to be an animation-list drawable; any
        // other drawable throws ClassCastException.
        selectImage.setImageResource(R.drawable.create_choose);
        final AnimationDrawable drawable = (AnimationDrawable) selectImage.getDrawable();
        // Starting is posted to the view's queue, so it runs after the click handler returns.
        selectImage.post(new Runnable() {
            public void run() {
                drawable.start();
            }
        });
        int i = 0;
        int count = 0;
        // Sums every frame's duration, for example 10 frames of 50 ms give count 500, so the
        // callback fires about 500 ms after the tap, near the end of the animation.
        for (i = 0; i < drawable.getNumberOfFrames(); i++) {
            count += drawable.getDuration(i);
        }
        // The Handler uses the looper of the calling thread, which is the UI thread for a click;
        // getArguments is read only when the delay ends, so an updateArguments call in between
        // changes the reported values.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    // CREATE_POSITION goes out as the type and INDEX as the index.
                    listener.onCardSelected(getArguments().getInt("CREATE_POSITION"), getArguments().getInt("INDEX"));
                }
            }
        }, count);
    }

    @Override
    public int getLayoutId() {
        return R.layout.qc_maker_card_des_fragment;
    }

    @Override
    public void handleEventData(String event) {

    }

    /**
     * The Bundle keys written here must match those read in initView and initWebConfig.
     */
    public static CardDesFragment newInstance(String iconUrl, String des, String desImage, int createPosition, boolean selected, int index, CardSelectListener listener) {
        CardDesFragment fragment = new CardDesFragment(listener);
        Bundle args = new Bundle();
        args.putString("IMG_ICON", iconUrl);
        args.putString("TITLE_DES", des);
        args.putString("IMG_DES", desImage);
        args.putInt("CREATE_POSITION", createPosition);
        args.putBoolean("IS_SELECT", selected);
        args.putInt("INDEX", index);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only overwrites values in an existing Bundle and does nothing when none was set; views
     * already built keep showing the old data until initView runs again.
     */
    public void updateArguments(String iconUrl, String des, String desImage, int createPosition, boolean selected, int index, CardSelectListener listener) {
        if (getArguments() != null) {
            getArguments().putString("IMG_ICON", iconUrl);
            getArguments().putString("TITLE_DES", des);
            getArguments().putString("IMG_DES", desImage);
            getArguments().putInt("CREATE_POSITION", createPosition);
            getArguments().putBoolean("IS_SELECT", selected);
            getArguments().putInt("INDEX", index);
        }
    }

    public interface CardSelectListener {
        void onCardSelected(int type, int index);
    }
}
