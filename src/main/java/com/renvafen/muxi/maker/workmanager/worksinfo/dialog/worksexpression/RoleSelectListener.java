/*
 * Turns clicks in the role picker into either a reported role and image choice or an expanded
 * image row. A direct image pick, a role with one image style, or a role-less entry sends ids to
 * the dialog's optional callback and closes the dialog. A role with several image styles instead
 * inserts a type-1 image row into the list and marks that role as selected in the adapter. The
 * adapter and the bean list are read through shared reference holders, so each click uses whatever
 * they hold at that moment.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.TalkRoleSelectBean;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter.RoleSelectAdapter;

import java.util.List;

public final class RoleSelectListener implements RoleSelectAdapter.RoleClickListener {
   final Ref.ObjectRef $adapter;
   final Ref.ObjectRef $talkRoleSelectBeans;
   final RoleImageSelectDialog dialog;

   RoleSelectListener(Ref.ObjectRef adapter, Ref.ObjectRef talkRoleSelectBeans, RoleImageSelectDialog dialog) {
      this.$adapter = adapter;
      this.$talkRoleSelectBeans = talkRoleSelectBeans;
      this.dialog = dialog;
   }

   @Override
   public void onRoleImageSelected(String newRoleId, String newImageBeanId) {
      Intrinsics.checkParameterIsNotNull(newRoleId, "newRoleId");
      Intrinsics.checkParameterIsNotNull(newImageBeanId, "newImageBeanId");
      // The callback may be unset, and the dialog is closed either way.
      RoleImageSelectDialog.SelectionCallback callback = this.dialog.getCallback();
      if (callback != null) {
         callback.onImageSelected(newRoleId, newImageBeanId);
      }

      this.dialog.dismissDialog();
   }

   @Override
   public void onRoleSelected(int position) {
      // The size is read once, which is sound because the loop stops right after its single
      // removal.
      int roleBeans = ((RoleSelectAdapter)this.$adapter.element).getTalkRoleSelectBeans().size();

      for(int roleBean = 0; roleBean < roleBeans; ++roleBean) {
         // Only the first type-1 row found is removed, so an earlier expansion is cleared before a
         // new one is added.
         if (((TalkRoleSelectBean)((RoleSelectAdapter)this.$adapter.element).getTalkRoleSelectBeans().get(roleBean)).getType() == 1) {
            ((RoleSelectAdapter)this.$adapter.element).getTalkRoleSelectBeans().remove(roleBean);
            // The removal shifts later entries left, so a click behind it moves down to the same
            // bean. For example, removing index 5 turns a click at 8 into 7.
            if (position > roleBean) {
               --position;
            }
            break;
         }
      }

      // Entries of any other type do nothing here and leave the dialog open.
      if(((TalkRoleSelectBean)((RoleSelectAdapter)this.$adapter.element).getTalkRoleSelectBeans().get(position)).getType() == 0) {
         if(((TalkRoleSelectBean)((RoleSelectAdapter)this.$adapter.element).getTalkRoleSelectBeans().get(position)).getRoleBean()!=null){
            RoleBean roleBean = ((TalkRoleSelectBean)((RoleSelectAdapter)this.$adapter.element).getTalkRoleSelectBeans().get(position)).getRoleBean();
            if(roleBean.imageStyleListBeans.size()>1){
               // The image row goes at the start of the next group of five. For example, position
               // 7 gives (7/5+1)*5 = 10.
               roleBeans = (position / 5 + 1) * 5;
               // If the list is shorter than that index, say 8 entries against 10, the row is
               // appended at the end instead.
               if(((List)this.$talkRoleSelectBeans.element).size()>=roleBeans){
                  ((List)this.$talkRoleSelectBeans.element).add(roleBeans,new TalkRoleSelectBean(1,null,roleBean.imageStyleListBeans));
               }else{
                  ((List)this.$talkRoleSelectBeans.element).add(new TalkRoleSelectBean(1,null,roleBean.imageStyleListBeans));
               }
               ((RoleSelectAdapter)this.$adapter.element).setRoleBean(roleBean);
               RoleSelectAdapter adapter = ((RoleSelectAdapter)this.$adapter.element);
               String roleid = roleBean.roleid;
               Intrinsics.checkExpressionValueIsNotNull(roleid, "roleBean.roleid");
               adapter.setSelectedRoleId(roleid);
               ((RoleSelectAdapter)this.$adapter.element).setSelectedImageId("");
               ((RoleSelectAdapter)this.$adapter.element).notifyDataSetChanged();
            }else{
               // With a single image style, its first image is reported at once.
               RoleImageSelectDialog.SelectionCallback callback = this.dialog.getCallback();
               if(callback!=null){
                  String id = roleBean.roleid;
                  Intrinsics.checkExpressionValueIsNotNull(id, "roleBean.roleid");
                  String imageBeanId = roleBean.imageStyleListBeans.get(0).imageBeanId;
                  Intrinsics.checkExpressionValueIsNotNull(imageBeanId, "roleBean.imageStyleListBeans[0].imageBeanId");
                  callback.onImageSelected(id, imageBeanId);
               }
               this.dialog.dismissDialog();
            }
         }else {
            // An entry without a role bean is reported as empty role and image ids.
            RoleImageSelectDialog.SelectionCallback callback = this.dialog.getCallback();
            if (callback != null) {
               callback.onImageSelected("", "");
            }
            this.dialog.dismissDialog();
         }
      }
   }

}
