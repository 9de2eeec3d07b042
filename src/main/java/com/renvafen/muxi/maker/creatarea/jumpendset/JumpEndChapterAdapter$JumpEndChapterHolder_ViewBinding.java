/*
 * Binds the two child views of a jump-chapter row into the holder's fields by resource id, and
 * clears them again on unbind. The constructor looks up each view and fails if a view is absent or
 * of the wrong type. unbind can succeed once per binding, because a second call finds the target
 * already cleared and throws.
 */
package com.renvafen.muxi.maker.creatarea.jumpendset;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class JumpEndChapterAdapter$JumpEndChapterHolder_ViewBinding<T extends JumpEndChapterAdapter.JumpEndChapterHolder> implements Unbinder {
   /**
    * The holder whose fields get filled. It is null once unbind has run, and that is the condition
    * the repeat-call check tests.
    */
   protected T target;

   public JumpEndChapterAdapter$JumpEndChapterHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.mQcMakerCreateAreaJumpEndNameJumpItemTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_jumpEnd_name_jumpItem_tv, "field 'mQcMakerCreateAreaJumpEndNameJumpItemTv'", TextView.class);
      target.mQcMakerCreateAreaJumpEndChapterRemoveItemTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_jumpEnd_chapterRemove_item_tv, "field 'mQcMakerCreateAreaJumpEndChapterRemoveItemTv'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // Both view fields are nulled before the target reference is dropped, so the holder no
         // longer reaches the row's views.
         target.mQcMakerCreateAreaJumpEndNameJumpItemTv = null;
         target.mQcMakerCreateAreaJumpEndChapterRemoveItemTv = null;
         this.target = null;
      }
   }
}
