/*
 * Binds one message row, pushing a MessageBean into the title, content, time and icon views and
 * into a "see" label whose visibility is toggled. setMessage registers the bean for change
 * callbacks in observer slot 0 and sets a dirty bit. onChangeMessage turns single property
 * notifications into separate bits. executeBindings takes a snapshot of those bits and refreshes
 * only the views whose mask they hit. Every read and write of the dirty bits goes through
 * synchronized(this), so setters and callbacks can run on other threads than the binding pass.
 */
package com.renvafen.muxi.main.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.renvafen.muxi.R;

public class MessageItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the notice box is found by id; the other views are located through their binding
        // tags, and the constructor clears those tags once it has the references.
        sViewsWithIds.put(R.id.notice_box, 6);
    }

    public final android.widget.TextView contentTv;
    public final android.widget.ImageView iconIv;
    public final android.widget.TextView seeTv;
    public final android.widget.TextView timeTv;
    public final android.widget.TextView titleTv;
    public final android.widget.ImageView noticeBoxIv;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean message;
    /**
     * Bits: 0x1 whole message, 0x2 title, 0x4 content, 0x8 createTime, 0x10 full invalidation.
     */
    private long dirtyFlags = -1;

    public MessageItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentTv = (android.widget.TextView) bindings[4];
        this.contentTv.setTag(null);
        this.iconIv = (android.widget.ImageView) bindings[1];
        this.iconIv.setTag(null);
        this.seeTv = (android.widget.TextView) bindings[3];
        this.seeTv.setTag(null);
        this.timeTv = (android.widget.TextView) bindings[5];
        this.timeTv.setTag(null);
        this.titleTv = (android.widget.TextView) bindings[2];
        this.titleTv.setTag(null);
        this.noticeBoxIv = (android.widget.ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Case 8 is the message variable id, the same id that setMessage passes to
            // notifyPropertyChanged.
            case 8:
                setMessage((com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean) variable);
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

    public void setMessage(com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean Message) {
        // Slot 0 must match case 0 in onFieldChange, so that the bean's property callbacks reach
        // onChangeMessage.
        updateRegistration(0, Message);
        this.message = Message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeMessage((com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean) object, fieldId);
        }
        return false;
    }

    // fieldId 0 marks the whole message as changed, the others single bindable properties
    private boolean onChangeMessage(com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean Message, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 13) {
            // fieldId 13 feeds only the title mask 0x13, 4 only the content mask 0x15, and 5 only
            // the time mask 0x19; any other id returns false and leaves the flags untouched.
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 4) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 5) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.renvafen.muxi.main.self.childfunc.mymessage.bean.MessageBean message = this.message;
        int seeTvVisibleMessageIconInt = 0;
        int messageIconInt = 0;
        java.lang.String createTime = null;
        java.lang.String content = null;
        java.lang.String title = null;
        boolean messageShowSee = false;

        // 0x1f covers every bit above. Values left at their defaults are still written whenever
        // their own mask matches, so a null message shows null text and passes icon resource 0.
        if ((dirtyFlags & 0x1f) != 0) {


            // The icon and the see label depend only on the message itself or on full
            // invalidation, since neither has a bit of its own per property.
            if ((dirtyFlags & 0x11) != 0) {


                // A null message leaves showSee false, so the label resolves to 8 and is hidden.
                if (message != null) {
                    // read message.showSee
                    messageShowSee = message.isShowSee();
                    // read message.icon
                    messageIconInt = message.getIcon();
                }
                if ((dirtyFlags & 0x11) != 0) {
                    if (messageShowSee) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }


                // read messageShowSee ? 0 : 8
                seeTvVisibleMessageIconInt = (messageShowSee) ? (0) : (8);
            }
            if ((dirtyFlags & 0x13) != 0) {


                if (message != null) {
                    // read message.title
                    title = message.getTitle();
                }
            }
            if ((dirtyFlags & 0x19) != 0) {


                if (message != null) {
                    // read message.createTime
                    createTime = message.getCreateTime();
                }
            }
            if ((dirtyFlags & 0x15) != 0) {


                if (message != null) {
                    // read message.content
                    content = message.getContent();
                }
            }
        }
        // Example: a title-only notification sets 0x2, which matches 0x13 but not 0x15, 0x11 or
        // 0x19, so only titleTv is rewritten.
        if ((dirtyFlags & 0x15) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.contentTv, content);
        }
        if ((dirtyFlags & 0x11) != 0) {

            com.renvafen.muxi.main.self.childfunc.selfinfo.image.ImageHelper.loadImageRes(this.iconIv, messageIconInt);
            // 0 is View.VISIBLE and 8 is View.GONE, chosen above from showSee.
            this.seeTv.setVisibility(seeTvVisibleMessageIconInt);
        }
        if ((dirtyFlags & 0x19) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, createTime);
        }
        if ((dirtyFlags & 0x13) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleTv, title);
        }
    }
}
