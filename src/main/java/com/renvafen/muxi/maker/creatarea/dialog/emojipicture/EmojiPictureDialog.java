/*
 * Declares a bottom sheet holding a radio button, a radio group and an emoji RecyclerView. The
 * annotated fields stay null until ButterKnife binds them, and the constructor only passes the
 * context on.
 */
package com.renvafen.muxi.maker.creatarea.dialog.emojipicture;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.renvafen.muxi.maker.R;

/**
 * <p>
 *     说明:图片表情
 * </p>
 */
public abstract class EmojiPictureDialog extends android.support.design.widget.BottomSheetDialog {

    @BindView(R.id.emoji_picture_rg) RadioButton mEmojiPictureRg;
    @BindView(R.id.emoji_rg)
    RadioGroup mEmojiRg;
    @BindView(R.id.emoji_rv) RecyclerView mEmojiRv;

    protected EmojiPictureDialog(Context context) {
        super(context);
    }

}
