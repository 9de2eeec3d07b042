/*
 * Looks up the radio button, radio group and RecyclerView by id in the given root view and stores
 * them in the dialog's fields. unbind sets all three back to null.
 */
package com.renvafen.muxi.maker.creatarea.dialog.emojipicture;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class EmojiPictureDialog_ViewBinding<T extends EmojiPictureDialog> implements Unbinder {
    protected T mTarget;

    public EmojiPictureDialog_ViewBinding(T target, View source) {
        this.mTarget = target;

        // Each lookup throws if the id is absent from source or the view has another type, so the
        // layout must contain all three.
        target.mEmojiPictureRg = Utils.findRequiredViewAsType(source, R.id.emoji_picture_rg, "field 'mEmojiPictureRg'", RadioButton.class);
        target.mEmojiRg = Utils.findRequiredViewAsType(source, R.id.emoji_rg, "field 'mEmojiRg'", RadioGroup.class);
        target.mEmojiRv = Utils.findRequiredViewAsType(source, R.id.emoji_rv, "field 'mEmojiRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.mTarget;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEmojiPictureRg = null;
        target.mEmojiRg = null;
        target.mEmojiRv = null;

        this.mTarget = null;
    }
}
