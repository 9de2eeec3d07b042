/*
 * Shows one VIP privilege. Factory.newInstance stores the bean as a serializable argument, and the
 * constructor binds a property delegate to the same key to read it back. onViewCreated copies the
 * icon, title, short description, body text and image into the views. View lookups go through
 * findCachedView, an id-keyed HashMap cache that onDestroyView clears, so a recreated view does
 * not get references from the old one.
 */
package com.renvafen.muxi.main.charge.member.privilege;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.charge.member.MemberExtensionsKt;
import com.renvafen.muxi.main.charge.member.bean.VipPrivilegeBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.Serializable;
import java.util.HashMap;

public final class VipPrivilegeFragment extends BaseFragment {
    /**
     * Maps view id to the found View. It is created on first lookup and emptied in onDestroyView.
     */
    private HashMap _$_findViewCache;

    /**
     * The marker constructor only forwards to the private one, so passing null is enough.
     */
    public static final VipPrivilegeFragment.Factory FACTORY = new VipPrivilegeFragment.Factory((DefaultConstructorMarker)null);
    /**
     * Property metadata for privilegeBean. Its only entry, index 0, is passed both to
     * provideDelegate and to each getValue call.
     */
    static final KProperty[] $$delegatedProperties = new KProperty[]{(KProperty)Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(VipPrivilegeFragment.class), "privilegeBean", "getPrivilegeBean()Lcom/renvafen/muxi/main/charge/member/bean/VipPrivilegeBean;"))};
    // 当前特权的bean
    private final ReadOnlyProperty privilegeBean;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vip_privilege_layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        // init
        VipPrivilegeBean bean = this.getPrivilegeBean();
        RoundedImageView iconIv = (RoundedImageView)this.findCachedView(R.id.icon_iv);
        iconIv.setImageResource(bean.getIconId());
        TextView titleTv = (TextView)this.findCachedView(R.id.title);
        titleTv.setText((CharSequence)bean.getName());
        TextView shortDesTv = (TextView)this.findCachedView(R.id.privilege_short_des);
        shortDesTv.setText((CharSequence)bean.getDescription());
        TextView contentTv = (TextView)this.findCachedView(R.id.privilege_content);
        contentTv.setText((CharSequence)bean.getContent());
        ImageView imageShowIv = (ImageView)this.findCachedView(R.id.privilege_image_show);
        // Both resource ids come from the bean; the fragment does no checking of them.
        imageShowIv.setImageResource(bean.getImageId());
    }

    private final VipPrivilegeBean getPrivilegeBean() {
        // Each call goes through the delegate's getValue; nothing is cached in this class.
        return (VipPrivilegeBean)this.privilegeBean.getValue(this, $$delegatedProperties[0]);
    }

    public void clearFindViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    protected void initView(View view) {
    }

    // 按 id 缓存查找到的 view
    public View findCachedView(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View cached = (View)this._$_findViewCache.get(Integer.valueOf(viewId));
        // A missing entry, or a cached null from an earlier failed lookup, triggers a fresh
        // findViewById.
        if (cached == null) {
            View root = this.getView();
            // Before the view exists or after it is destroyed there is nothing to search. It
            // returns null and caches nothing.
            if (root == null) {
                return null;
            } else {
                cached = root.findViewById(viewId);
                this._$_findViewCache.put(Integer.valueOf(viewId), cached);
            }
        }
        return cached;
    }

    @Override
    public void handleEventData(String jsFunctionName) {
    }

    public static final class Factory {
        private Factory() {}

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        public final VipPrivilegeFragment newInstance(VipPrivilegeBean vipPrivilegeBean) {
            Intrinsics.checkParameterIsNotNull(vipPrivilegeBean, "vipPrivilegeBean");
            VipPrivilegeFragment fragment = new VipPrivilegeFragment();
            Bundle bundle = new Bundle();
            // The key must match the one passed to bindArgument in the constructor, or the
            // delegate cannot find the bean.
            bundle.putSerializable("VipPrivilegeBean", (Serializable)vipPrivilegeBean);
            fragment.setArguments(bundle);
            return fragment;
        }


    }

    @Override
    public  void onDestroyView() {
        super.onDestroyView();
        // Clearing after the view is destroyed means the next onViewCreated looks up views in the
        // new hierarchy.
        this.clearFindViewCache();
    }

    public VipPrivilegeFragment() {
        // The delegate is created here, before newInstance calls setArguments. The bean is
        // therefore obtained later through getValue in getPrivilegeBean.
        this.privilegeBean = MemberExtensionsKt.bindArgument(this, "VipPrivilegeBean").provideDelegate(this, $$delegatedProperties[0]);
    }
}
