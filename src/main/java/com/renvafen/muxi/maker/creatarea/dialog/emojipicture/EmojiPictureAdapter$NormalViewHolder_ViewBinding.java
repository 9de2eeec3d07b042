/*
 * Binds the adapter row holder's image field to the emoji_iv view in the row, and clears it again
 * on unbind.
 */
package com.renvafen.muxi.maker.creatarea.dialog.emojipicture;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class EmojiPictureAdapter$NormalViewHolder_ViewBinding<T extends EmojiPictureAdapter.NormalViewHolder> implements Unbinder {
    protected T mTarget;

    public EmojiPictureAdapter$NormalViewHolder_ViewBinding(T target, View source) {
        this.mTarget = target;

        target.mEmojiIv = Utils.findRequiredViewAsType(source, R.id.emoji_iv, "field 'mEmojiIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.mTarget;
        // A second unbind, or one after the target was cleared, fails here rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEmojiIv = null;

        this.mTarget = null;
    }
}
