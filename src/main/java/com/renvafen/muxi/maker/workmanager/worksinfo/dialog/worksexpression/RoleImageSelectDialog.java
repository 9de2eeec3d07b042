/*
 * Builds and immediately shows a bottom-anchored dialog whose five-column grid lists a leading
 * empty cell, then every role in the shared QcMakerConstant.sRoleListBean.roleBeans list. When the
 * current role has more than one image style and an image id was given, a full-width row of that
 * role's image styles is also inserted. The constructor does all the work: buildRoleList makes the
 * item list, a RoleSelectAdapter gets the matching role and current selections, and
 * RoleSelectListener and RoleSpanSizeLookup are wired to the same adapter. The callback can only
 * be set after construction, so it is assigned while the dialog is already visible.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.TalkRoleSelectBean;
import com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression.adapter.RoleSelectAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public final class RoleImageSelectDialog {
   private SelectionCallback callback;
   private Context context;
   private Dialog dialog;
   private final View rootView;
   private String roleImageId;
   private String roleId;

   public RoleImageSelectDialog(Context context, String roleId, String roleImageId) {
      this.context = context;
      this.roleId = roleId;
      this.roleImageId = roleImageId;
      this.dialog = new Dialog(context, R.style.Theme_dialog);
      rootView = LayoutInflater.from(this.context).inflate(R.layout.express_role_image_select_dialog_layout, null);
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height for the inflated layout.
      this.dialog.addContentView(this.rootView, new WindowManager.LayoutParams(-1, -2));
      this.rootView.findViewById(R.id.role_select_close_iv).setOnClickListener(new View.OnClickListener() {
         @SensorsDataInstrumented
         public final void onClick(View view) {
            RoleImageSelectDialog.this.dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
         }
      });
      // The list and the adapter are held in Ref.ObjectRef boxes so RoleSelectListener and
      // RoleSpanSizeLookup share the same holders; whatever is stored in element is what both of
      // them read.
      Ref.ObjectRef talkRoleSelectBeans = new Ref.ObjectRef();
      talkRoleSelectBeans.element = this.buildRoleList();
      Ref.ObjectRef adapter = new Ref.ObjectRef();
      adapter.element = new RoleSelectAdapter((List)talkRoleSelectBeans.element);
      // If several roles carry the same roleid, the adapter ends up with the last match; if none
      // matches, setRoleBean is never called.
      int talkRoleSelectBeansCount = QcMakerConstant.sRoleListBean.roleBeans.size();

      for(int manager = 0; manager < talkRoleSelectBeansCount; ++manager) {
         RoleBean spanSizeLookup = QcMakerConstant.sRoleListBean.roleBeans.get(manager);
         if (Intrinsics.areEqual(spanSizeLookup.roleid, roleId)) {
            ((RoleSelectAdapter)adapter.element).setRoleBean(spanSizeLookup);
         }
      }

      ((RoleSelectAdapter)adapter.element).setSelectedImageId(roleImageId);
      ((RoleSelectAdapter)adapter.element).setSelectedRoleId(roleId);
      ((RoleSelectAdapter)adapter.element).setListener(new RoleSelectListener(adapter, talkRoleSelectBeans, this));
      // The span count of 5 must agree with the 5 used for row arithmetic in buildRoleList and
      // with the full-row span returned by RoleSpanSizeLookup.
      GridLayoutManager manager1 = new GridLayoutManager(this.context, 5);
      manager1.setSpanSizeLookup(new RoleSpanSizeLookup(adapter));
      RecyclerView i = (RecyclerView)this.rootView.findViewById(R.id.role_select_rv);
      Intrinsics.checkExpressionValueIsNotNull(i, "role_select_rv");
      i.setLayoutManager((RecyclerView.LayoutManager)manager1);
      i = (RecyclerView)this.rootView.findViewById(R.id.role_select_rv);
      Intrinsics.checkExpressionValueIsNotNull(i, "role_select_rv");
      i.setAdapter((RecyclerView.Adapter)adapter.element);
      Dialog currentDialog = this.dialog;
      Window window = currentDialog.getWindow();
      if (window != null) {
         WindowManager.LayoutParams wl = window.getAttributes();
         if (wl != null) {
            WindowManager.LayoutParams wl1 = wl;
            // The window takes the full screen width, and gravity 80 (Gravity.BOTTOM) pins it to
            // the bottom, so it pairs with the bottom slide animation.
            wl.width = ScreenUtils.getScreenWidth(currentDialog.getContext());
            wl1.gravity = 80;
            Window dialogWindow = currentDialog.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(dialogWindow, "window");
            dialogWindow.setAttributes(wl1);
            currentDialog.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
         }
      }
      // Back press and a touch outside the window both cancel the dialog, the same path
      // dismissDialog uses.
      this.dialog.setCancelable(true);
      this.dialog.setCanceledOnTouchOutside(true);
      currentDialog.show();
   }

   public final SelectionCallback getCallback() {
      return callback;
   }

   public final void setCallback(SelectionCallback callback) {
      this.callback = callback;
   }

   /**
    * Index 0 is a type-0 item with no role, so the role at roleBeans index k sits at list index
    * k+1. At most one type-1 image row is added.
    */
   private final List<TalkRoleSelectBean> buildRoleList() {
      List noRoleIndex = (List)(new ArrayList());
      noRoleIndex.add(new TalkRoleSelectBean(0, null, null));
      int talkRoleSelectBeansCount = QcMakerConstant.sRoleListBean.roleBeans.size();
      int selectedRoleIndex = -1;

      RoleBean roleBean;
      for(int spanSize = 0; spanSize < talkRoleSelectBeansCount; ++spanSize) {
         roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(spanSize);
         noRoleIndex.add(new TalkRoleSelectBean(0, roleBean, null));
         if (Intrinsics.areEqual(roleBean.roleid, roleId)) {
            // Records the last role whose roleid equals roleId; -1 means no role matched and no
            // image row is added.
            selectedRoleIndex = spanSize;
         }
      }

      if (selectedRoleIndex > -1) {
         roleBean = QcMakerConstant.sRoleListBean.roleBeans.get(selectedRoleIndex);
         // Image styles are offered only for a role with more than one style and only when a
         // current image id is present.
         if (roleBean.imageStyleListBeans.size() > 1 && !TextUtils.isEmpty(roleImageId)) {
            // Targets the list index at the end of a five-column row. Example: selectedRoleIndex 7
            // gives (7/5+1)*5 = 10. That role sits at index 8, in the row 5..9, so the image row
            // goes right after that row.
            talkRoleSelectBeansCount = (selectedRoleIndex / 5 + 1) * 5;
            // When the target index is past the end, as in a short last row, the row is appended
            // instead. Example: with 3 roles the list has size 4, so selectedRoleIndex 1 gives 5
            // and the row is appended.
            if (noRoleIndex.size() >= talkRoleSelectBeansCount) {
               noRoleIndex.add(talkRoleSelectBeansCount, new TalkRoleSelectBean(1, null, roleBean.imageStyleListBeans));
            } else {
               noRoleIndex.add(new TalkRoleSelectBean(1, null, roleBean.imageStyleListBeans));
            }
         }
      }

      return noRoleIndex;
   }

   /**
    * The null and isShowing check lets this be called repeatedly, for example from the close icon
    * after the dialog is already gone, without cancelling twice.
    */
   public final void dismissDialog() {
      if (this.dialog != null && this.dialog.isShowing()) {
         this.dialog.cancel();
      }

   }

   /**
    * Receives the chosen role id and image id.
    */
   public interface SelectionCallback {
      void onImageSelected(String roleId, String imageBeanId);
   }
}
