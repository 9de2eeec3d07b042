/*
 * Binds the name text and select button of a select-chapter row into the holder's fields by
 * resource id, and clears them on unbind. The constructor fails if either view is missing or is
 * not a TextView. unbind can succeed once, because a repeat call sees the cleared target and
 * throws IllegalStateException.
 */
package com.renvafen.muxi.maker.creatarea.jumpendset;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

public class SelectEndChapterAdapter$SelectEndChapterHolder_ViewBinding<T extends SelectEndChapterAdapter.SelectEndChapterHolder> implements Unbinder {
   /**
    * The holder being bound. It is set to null by unbind, which marks the binding as cleared.
    */
   protected T target;

   public SelectEndChapterAdapter$SelectEndChapterHolder_ViewBinding(T target, View source) {
      this.target = target;
      target.mQcMakerCreateAreaJumpEndNameSelectItemTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_jumpEnd_name_selectItem_tv, "field 'mQcMakerCreateAreaJumpEndNameSelectItemTv'", TextView.class);
      target.mQcMakerCreateAreaJumpEndSelectItemTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_jumpEnd_select_item_tv, "field 'mQcMakerCreateAreaJumpEndSelectItemTv'", TextView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.mQcMakerCreateAreaJumpEndNameSelectItemTv = null;
         target.mQcMakerCreateAreaJumpEndSelectItemTv = null;
         this.target = null;
      }
   }
}
