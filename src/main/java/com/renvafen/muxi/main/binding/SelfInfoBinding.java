/*
 * Binds the profile screen. A SelfUiBean supplies the avatar URL, nickname and birthday and sets
 * the two sex radio buttons, and a SelfInfoActivity receives every click. setBean registers the
 * bean in observer slot 0, so its property notifications arrive through onFieldChange and
 * onChangeBean, and each one sets a single dirty bit. setActivity only stores the activity, which
 * is read when a click arrives. executeBindings takes a snapshot of the bits and clears them,
 * calls only the bean getters that a set bit asks for, and then updates the matching views; click
 * listeners are attached on full invalidation and all lead into _internalCallbackOnClick by source
 * id.
 */
package com.renvafen.muxi.main.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvafen.muxi.R;
import com.renvafen.muxi.main.self.childfunc.selfinfo.image.ImageHelper;

public class SelfInfoBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views found by id fill slots 11 to 17; slots 1 to 10 come from binding tags that the
        // constructor clears, and slot 0 is the root.
        sViewsWithIds.put(R.id.common_title_rl, 11);
        sViewsWithIds.put(R.id.common_back_iv, 12);
        sViewsWithIds.put(R.id.common_title_tv, 13);
        sViewsWithIds.put(R.id.uid_tv, 14);
        sViewsWithIds.put(com.renvafen.muxi.main.R.id.more_iv, 15);
        sViewsWithIds.put(com.renvafen.muxi.main.R.id.nick_more_iv, 16);
        sViewsWithIds.put(com.renvafen.muxi.main.R.id.birthday_iv, 17);
    }

    public final android.widget.ImageView birthdayIv;
    public final android.widget.RelativeLayout birthdayLayout;
    public final android.widget.TextView birthdayTv;
    public final android.widget.ImageView commonBackIv;
    public final android.widget.RelativeLayout backLayout;
    public final android.widget.RelativeLayout commonTitleRl;
    public final android.widget.TextView commonTitleTv;
    public final com.makeramen.roundedimageview.RoundedImageView headImage;
    private final android.widget.LinearLayout rootLayout;
    private final android.widget.RelativeLayout uploadLayout;
    private final android.widget.RelativeLayout sexLayout;
    private final android.widget.RelativeLayout nickLayout;
    public final android.widget.ImageView moreIv;
    public final android.widget.ImageView nickMoreIv;
    public final android.widget.TextView nickNameTv;
    public final android.widget.RadioButton maleRadio;
    public final android.widget.RadioButton femaleRadio;
    public final android.widget.TextView uidTv;
    private final android.view.View.OnClickListener nickClickListener;
    private final android.view.View.OnClickListener backClickListener;
    private final android.view.View.OnClickListener birthdayClickListener;
    private final android.view.View.OnClickListener sexClickListener;
    private final android.view.View.OnClickListener maleClickListener;
    private final android.view.View.OnClickListener uploadClickListener;
    private final android.view.View.OnClickListener nickNameClickListener;
    private com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity;
    private com.renvafen.muxi.main.self.childfunc.selfinfo.bean.SelfUiBean bean;
    /**
     * Bits: 0x1 whole bean, 0x2 activity, 0x8 headUrl, 0x10 nickName, 0x20 sex fields, 0x40
     * birthDay, 0x80 full invalidation; the constructor replaces the -1 start value through
     * invalidateAll.
     */
    private long dirtyFlags = -1;

    public SelfInfoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observed field: the bean in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.birthdayIv = (android.widget.ImageView) bindings[17];
        this.birthdayLayout = (android.widget.RelativeLayout) bindings[9];
        this.birthdayLayout.setTag(null);
        this.birthdayTv = (android.widget.TextView) bindings[10];
        this.birthdayTv.setTag(null);
        this.commonBackIv = (android.widget.ImageView) bindings[12];
        this.backLayout = (android.widget.RelativeLayout) bindings[1];
        this.backLayout.setTag(null);
        this.commonTitleRl = (android.widget.RelativeLayout) bindings[11];
        this.commonTitleTv = (android.widget.TextView) bindings[13];
        this.headImage = (com.makeramen.roundedimageview.RoundedImageView) bindings[4];
        this.headImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.uploadLayout = (android.widget.RelativeLayout) bindings[2];
        this.uploadLayout.setTag(null);
        this.sexLayout = (android.widget.RelativeLayout) bindings[3];
        this.sexLayout.setTag(null);
        this.nickLayout = (android.widget.RelativeLayout) bindings[5];
        this.nickLayout.setTag(null);
        this.moreIv = (android.widget.ImageView) bindings[15];
        this.nickMoreIv = (android.widget.ImageView) bindings[16];
        this.nickNameTv = (android.widget.TextView) bindings[6];
        this.nickNameTv.setTag(null);
        this.maleRadio = (android.widget.RadioButton) bindings[7];
        this.maleRadio.setTag(null);
        this.femaleRadio = (android.widget.RadioButton) bindings[8];
        this.femaleRadio.setTag(null);
        this.uidTv = (android.widget.TextView) bindings[14];
        setRootTag(root);
        // listeners
        nickClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        backClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        birthdayClickListener = new android.databinding.generated.callback.OnClickListener(this, 7);
        sexClickListener = new android.databinding.generated.callback.OnClickListener(this, 6);
        maleClickListener = new android.databinding.generated.callback.OnClickListener(this, 5);
        uploadClickListener = new android.databinding.generated.callback.OnClickListener(this, 4);
        nickNameClickListener = new android.databinding.generated.callback.OnClickListener(this, 3);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only 0x80 is set here, yet every mask in executeBindings includes it, so one pass
            // refreshes every view and attaches the listeners.
            dirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Cases 1 and 11 match the ids the setters pass to notifyPropertyChanged.
            case 1:
                setActivity((com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity) variable);
                return true;
            case 11:
                setBean((com.renvafen.muxi.main.self.childfunc.selfinfo.bean.SelfUiBean) variable);
                return true;
        }
        return false;
    }

    public void setActivity(com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // No mask in executeBindings reacts to 0x2 alone, so setting the activity updates no
            // view; clicks read the field directly.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setBean(com.renvafen.muxi.main.self.childfunc.selfinfo.bean.SelfUiBean Bean) {
        // Observer slot 0 ties this bean to case 0 of onFieldChange.
        updateRegistration(0, Bean);
        this.bean = Bean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeBean((com.renvafen.muxi.main.self.childfunc.selfinfo.bean.SelfUiBean) object, fieldId);
        }
        return false;
    }

    // fieldId 0 marks the whole bean as changed, the others single bindable properties
    private boolean onChangeBean(com.renvafen.muxi.main.self.childfunc.selfinfo.bean.SelfUiBean Bean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 6) {
            // fieldId 6 maps to the avatar mask 0x89, 10 to the nickname mask 0x91, 7 to the sex
            // mask 0xa1 and 3 to the birthday mask 0xc1; unknown ids return false and set nothing.
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 10) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 7) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so notifications that arrive while
            // views are being updated set bits for the next pass instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity = this.activity;
        java.lang.String headUrl = null;
        com.renvafen.muxi.main.self.childfunc.selfinfo.bean.SelfUiBean bean = this.bean;
        java.lang.String maleHanzi = null;
        java.lang.String male = null;
        java.lang.String nickName = null;
        boolean femaleRadioCheckedBean = false;
        java.lang.String birthDay = null;
        boolean maleRadioCheckedBean = false;

        // 0xf9 is the union of the bean bit, full invalidation and the four property bits; the
        // activity bit 0x2 is left out because nothing here reads the activity.
        if ((dirtyFlags & 0xf9) != 0) {


            // The female radio is checked exactly when male equals maleHanzi, and the male radio
            // gets the opposite, so the two never show the same state; both values are read
            // together for that comparison.
            if ((dirtyFlags & 0xa1) != 0) {


                // With a null bean both strings stay null, and TextUtils.equals returns true for
                // two nulls, so the female radio is checked and the male one is cleared.
                if (bean != null) {
                    // read bean.maleHanzi
                    maleHanzi = bean.getMaleHanzi();
                    // read bean.male
                    male = bean.getMale();
                }


                // read TextUtils.equals(bean.male, bean.maleHanzi)
                femaleRadioCheckedBean = android.text.TextUtils.equals(male, maleHanzi);
                // read !TextUtils.equals(bean.male, bean.maleHanzi)
                maleRadioCheckedBean = !femaleRadioCheckedBean;
            }


            // An avatar-only notification (fieldId 6) sets 0x8, which hits 0x89 but none of 0xa1,
            // 0x91 or 0xc1, so only the head image is reloaded.
            if ((dirtyFlags & 0x89) != 0) {


                if (bean != null) {
                    // read bean.headUrl
                    headUrl = bean.getHeadUrl();
                }
            }
            if ((dirtyFlags & 0x91) != 0) {


                if (bean != null) {
                    // read bean.nickName
                    nickName = bean.getNickName();
                }
            }
            // Example: fieldId 3 sets 0x40, and 0x40 & 0xc1 is nonzero, so birthDay is read and
            // birthdayTv is updated while the other blocks are skipped.
            if ((dirtyFlags & 0xc1) != 0) {


                if (bean != null) {
                    // read bean.birthDay
                    birthDay = bean.getBirthDay();
                }
            }
        }
        // Listeners are attached only on full invalidation and stay on the views afterwards, since
        // no later pass replaces them. Through the source ids of the listeners they receive,
        // uploadLayout reaches copyUid, sexLayout reaches pickAvatar and nickLayout reaches
        // editNickName.
        if ((dirtyFlags & 0x80) != 0) {

            this.birthdayLayout.setOnClickListener(this.birthdayClickListener);
            this.backLayout.setOnClickListener(this.backClickListener);
            this.uploadLayout.setOnClickListener(this.nickClickListener);
            this.sexLayout.setOnClickListener(this.nickNameClickListener);
            this.nickLayout.setOnClickListener(this.uploadClickListener);
            this.maleRadio.setOnClickListener(this.maleClickListener);
            this.femaleRadio.setOnClickListener(this.sexClickListener);
        }
        if ((dirtyFlags & 0xc1) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.birthdayTv, birthDay);
        }
        if ((dirtyFlags & 0x89) != 0) {

            // The URL is null when the bean is null, and ImageHelper.loadImage receives it
            // unchanged.
            ImageHelper.loadImage(this.headImage, headUrl);
        }
        if ((dirtyFlags & 0x91) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nickNameTv, nickName);
        }
        if ((dirtyFlags & 0xa1) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.maleRadio, maleRadioCheckedBean);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.femaleRadio, femaleRadioCheckedBean);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Every case checks the activity for null first, so clicks before setActivity, or after
        // the activity is set to null, are ignored.
        switch (sourceId) {
            case 1: {
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity = this.activity;
                    activity.finish();
                }
                break;
            }
            case 7: {
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity = this.activity;
                    activity.showBirthdayPicker();
                }
                break;
            }
            // Sources 6 (female radio) and 5 (male radio) both call modifySex; the clicked view
            // passed as the argument is the only thing that differs.
            case 6: {
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity = this.activity;
                    activity.modifySex(callbackArg_0);
                }
                break;
            }
            case 5: {
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity = this.activity;
                    activity.modifySex(callbackArg_0);
                }
                break;
            }
            // Source 4 is the listener on nickLayout, so that row opens nickname editing; source
            // 3, on sexLayout, starts avatar picking.
            case 4: {
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity = this.activity;
                    activity.editNickName();
                }
                break;
            }
            case 3: {
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity = this.activity;
                    activity.pickAvatar();
                }
                break;
            }
            case 2: {
                boolean activityJavaLangObjectNull = false;


                activityJavaLangObjectNull = (activity) != (null);
                // Source 2 is the listener attached to uploadLayout, so tapping that row copies
                // the uid.
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.selfinfo.SelfInfoActivity activity = this.activity;
                    activity.copyUid();
                }
                break;
            }
        }
    }
}
