/*
 * Holds the views of a publish-result dialog, bound by ButterKnife, and closes the dialog when
 * i_know_tv is clicked.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvafen.muxi.maker.R;

/**
 * 作品发布最新界面
 */
public class QcWorksPushDialog {

    private Dialog dialog;

    @BindView(R.id.title_tv)
    TextView mTitleTv;
    @BindView(R.id.push_status_icon_iv)
    ImageView mPushStatusIconIv;
    @BindView(R.id.push_state_tv)
    TextView mPushStateTv;
    @BindView(R.id.tips_push_tv)
    TextView mTipsPushTv;
    @BindView(R.id.i_know_tv)
    TextView mIKnowTv;

    @OnClick(R.id.i_know_tv)
    public void onViewClicked() {
        dismissDialog();
    }

    /**
     * Cancels only when dialog is non-null and showing, so calling it repeatedly is harmless.
     */
    public void dismissDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.cancel();
            }
        }
    }

}
