/*
 * Binds the message list screen. A back area and a right-hand text view forward their clicks to a
 * MyMessageActivity, and a RecyclerView receives a MessageAdapter. setAdapter and setActivity
 * store their values and set dirty bits. executeBindings attaches the click listeners only on full
 * invalidation, and hands the adapter to the list whenever the adapter or everything is dirty.
 * Clicks go through the generated OnClickListener back into _internalCallbackOnClick with a source
 * id, and the activity is read at click time rather than during binding.
 */
package com.renvafen.muxi.main.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.renvafen.muxi.R;

public class MyMessageBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Ids from two R classes are mapped to fixed slots; slots 1 to 3 are the tagged views
        // whose tags the constructor clears.
        sViewsWithIds.put(R.id.common_title_rl, 4);
        sViewsWithIds.put(R.id.common_back_iv, 5);
        sViewsWithIds.put(R.id.common_title_tv, 6);
        sViewsWithIds.put(com.renvafen.muxi.main.R.id.message_srl, 7);
        sViewsWithIds.put(com.renvafen.muxi.main.R.id.loading_rl, 8);
        sViewsWithIds.put(com.renvafen.muxi.main.R.id.load_lav, 9);
    }

    // views
    public final android.widget.ImageView commonBackIv;
    public final android.widget.RelativeLayout backLayout;
    public final android.widget.RelativeLayout commonTitleRl;
    public final com.airbnb.lottie.LottieAnimationView loadAnimation;
    public final android.widget.RelativeLayout loadingLayout;
    private final android.widget.RelativeLayout rootLayout;
    public final android.support.v7.widget.RecyclerView messageList;
    public final android.support.v4.widget.SwipeRefreshLayout refreshLayout;
    public final android.widget.TextView rightTv;
    private final android.view.View.OnClickListener backClickListener;
    private final android.view.View.OnClickListener sexClickListener;
    // variables
    private com.renvafen.muxi.main.self.childfunc.mymessage.adapter.MessageAdapter adapter;
    private com.renvafen.muxi.main.self.childfunc.mymessage.MyMessageActivity activity;
    /**
     * Bits: 0x1 activity, 0x2 adapter, 0x4 full invalidation.
     */
    private long dirtyFlags = -1;
    public final TextView commonTitleTv;

    public MyMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observed fields, which matches onFieldChange never reporting a change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.commonBackIv = (android.widget.ImageView) bindings[5];
        this.backLayout = (android.widget.RelativeLayout) bindings[1];
        this.backLayout.setTag(null);
        this.commonTitleRl = (android.widget.RelativeLayout) bindings[4];
        this.commonTitleTv = (android.widget.TextView) bindings[6];
        this.loadAnimation = (com.airbnb.lottie.LottieAnimationView) bindings[9];
        this.loadingLayout = (android.widget.RelativeLayout) bindings[8];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.messageList.setTag(null);
        this.refreshLayout = (android.support.v4.widget.SwipeRefreshLayout) bindings[7];
        this.rightTv = (android.widget.TextView) bindings[3];
        this.rightTv.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        sexClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Cases 2 and 9 are the same ids the setters pass to notifyPropertyChanged.
            case 2:
                setAdapter((com.renvafen.muxi.main.self.childfunc.mymessage.adapter.MessageAdapter) variable);
                return true;
            case 9:
                setActivity((com.renvafen.muxi.main.self.childfunc.mymessage.MyMessageActivity) variable);
                return true;
        }
        return false;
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

    public void setAdapter(com.renvafen.muxi.main.self.childfunc.mymessage.adapter.MessageAdapter Adapter) {
        this.adapter = Adapter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    public void setActivity(com.renvafen.muxi.main.self.childfunc.mymessage.MyMessageActivity Activity) {
        this.activity = Activity;
        synchronized (this) {
            // Only this bit is set, and no mask in executeBindings acts on 0x1 alone, so a new
            // activity rebinds no views; clicks pick it up the next time they run.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int i, Object o, int i2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reading the adapter into a local keeps this pass on one value even if setAdapter runs in
        // the meantime.
        com.renvafen.muxi.main.self.childfunc.mymessage.adapter.MessageAdapter adapter = this.adapter;
        com.renvafen.muxi.main.self.childfunc.mymessage.MyMessageActivity activity = this.activity;

        // Listeners are attached once, since only invalidateAll sets 0x4; the back area gets
        // source 1 and the right text gets source 2.
        if ((dirtyFlags & 0x4) != 0) {

            this.backLayout.setOnClickListener(this.sexClickListener);
            this.rightTv.setOnClickListener(this.backClickListener);
        }
        // 0x6 fires on a new adapter or on full invalidation, and a null adapter is passed to the
        // RecyclerView unchanged.
        if ((dirtyFlags & 0x6) != 0) {

            this.messageList.setAdapter(adapter);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                boolean activityJavaLangObjectNull = false;


                // A null activity makes the click do nothing, for example a tap that comes before
                // setActivity is called.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.mymessage.MyMessageActivity activity = this.activity;
                    activity.goBackPage();
                }
                break;
            }
            case 2: {
                boolean activityJavaLangObjectNull = false;


                // Same guard as case 1: without an activity, the right-hand text ignores clicks.
                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    com.renvafen.muxi.main.self.childfunc.mymessage.MyMessageActivity activity = this.activity;
                    activity.jumpToHomePage();
                }
                break;
            }
        }
    }
}
