/*
 * Supplies the grid's span size for each position. It reads the item at that position from the
 * adapter held in the shared Ref.ObjectRef box, so the adapter must be stored in the box before
 * the grid lays out.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression;

import kotlin.jvm.internal.Ref;

import android.support.v7.widget.GridLayoutManager;

import com.renvafen.muxi.maker.workmanager.worksinfo.bean.TalkRoleSelectBean;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter.RoleSelectAdapter;

public final class RoleSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
   /**
    * Read on every call, so an adapter swapped into element is picked up on the next layout pass.
    */
   final Ref.ObjectRef $adapter;

   RoleSpanSizeLookup(Ref.ObjectRef adapter) {
      this.$adapter = adapter;
   }

   // Image rows span the whole grid width, role cells take one column.
   @Override
   public int getSpanSize(int position) {
      // Any type other than 0 is treated as a full row; the 5 must match the GridLayoutManager's
      // span count.
      return (((TalkRoleSelectBean)((RoleSelectAdapter)this.$adapter.element).getTalkRoleSelectBeans().get(position)).getType() == 0)?1:5;
   }
}
