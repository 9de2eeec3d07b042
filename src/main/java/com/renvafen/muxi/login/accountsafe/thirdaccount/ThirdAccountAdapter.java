/*
 * Shows a fixed list of three third-party account rows, WeChat, QQ and Sina Weibo, and marks which
 * ones are bound using the BindBean list. Each bind first resets its row to the platform's unbound
 * icon and name. It then looks up the entry whose bindType matches the row and, if one is found,
 * fills in that account's avatar, nickname and bound status. Tapping an unbound row passes that
 * row's ShareSDK Platform to the click listener set from outside; tapping a bound row only records
 * the click for analytics.
 */
package com.renvafen.muxi.login.accountsafe.thirdaccount;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.login.R;
import com.renvafen.muxi.login.model.BindBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ThirdAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Has no members; its single instance is created in the static block.
     */
    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Read at bind time by findAccountByType, so a list passed to setDataList shows up in rows
     * bound after it is set.
     */
    private List<BindBean> dataList;
    /**
     * Optional; when null, taps on unbound rows only record the click for analytics.
     */
    private Function1<? super Platform, Unit> platformClickListener;
    public static final Companion companion;

    static {
        companion = new Companion(null);
    }

    public ThirdAccountAdapter(List<BindBean> dataList) {
        super();
        this.dataList = dataList;
    }

    public final void setDataList(List<BindBean> list) {
        this.dataList = list;
    }

    public final Function1<Platform, Unit> getPlatformClickListener() {
        // Unchecked cast from the wildcard type; the adapter only invokes it with a Platform.
        return (Function1<Platform, Unit>) this.platformClickListener;
    }

    public final void setPlatformClickListener(Function1<? super Platform, Unit> function1) {
        this.platformClickListener = function1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share one layout and one view type; onBindViewHolder fills them by position.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_third_account_layout, parent, false);
        return new PlatformViewHolder(view);
    }

    /**
     * Linear search returning the first entry with the given bindType, or null when none matches
     * or the list is empty. Later entries of the same type are ignored.
     */
    private final BindBean findAccountByType(int type) {
        BindBean account = null;
        Iterator<BindBean> iterator = CollectionsKt.asSequence(this.dataList).iterator();
        while(true) {
            if(iterator.hasNext()) {
                BindBean obj = iterator.next();
                if(obj.getBindType() != type) {
                    continue;
                }
                account = obj;
                break;
            }
            else {
                break;
            }
        }

        return account;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View itemView;
        // Only PlatformViewHolder instances are filled; any other holder is left untouched.
        if(!(holder instanceof PlatformViewHolder)) {
            return;
        }
        else {
            itemView = holder.itemView;
            // Position fixes both the platform and the bindType searched: 0 is WeChat with type 1,
            // 1 is QQ with 2, and 2 is Sina Weibo with 3. For example, an entry with bindType 2
            // fills row 1.
            switch(position) {
                case 0: {
                    ((RoundedImageView)itemView.findViewById(R.id.avatar)).setImageResource(R.mipmap.wechat_unbind_image);
                    ((RoundedImageView)itemView.findViewById(R.id.avatar_thumbnail)).setImageResource(R.mipmap.wechat_thumbnail);
                    ((RoundedImageView)itemView.findViewById(R.id.avatar_thumbnail)).setVisibility(View.GONE);
                    ((TextView)itemView.findViewById(R.id.nick_name)).setText(CommonUtils.getAppString(R.string.wechat));
                    ((TextView)itemView.findViewById(R.id.bind_status)).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
                    // The unbound defaults above come first, so bindPlatform only overwrites them
                    // when an account is found.
                    this.bindPlatform(itemView, this.findAccountByType(1), ShareSDK.getPlatform(Wechat.NAME));
                    return;
                }
                case 1: {
                    ((RoundedImageView)itemView.findViewById(R.id.avatar)).setImageResource(R.mipmap.qq_unbind_image);
                    ((RoundedImageView)itemView.findViewById(R.id.avatar_thumbnail)).setImageResource(R.mipmap.qq_thumbnail);
                    ((RoundedImageView)itemView.findViewById(R.id.avatar_thumbnail)).setVisibility(View.GONE);
                    ((TextView)itemView.findViewById(R.id.nick_name)).setText(CommonUtils.getAppString(R.string.QQ));
                    ((TextView)itemView.findViewById(R.id.bind_status)).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
                    this.bindPlatform(itemView, this.findAccountByType(2), ShareSDK.getPlatform(QQ.NAME));
                    return;
                }
                case 2: {
                    ((RoundedImageView)itemView.findViewById(R.id.avatar)).setImageResource(R.mipmap.sina_unbind_image);
                    ((RoundedImageView)itemView.findViewById(R.id.avatar_thumbnail)).setImageResource(R.mipmap.sina_thumbnail);
                    ((RoundedImageView)itemView.findViewById(R.id.avatar_thumbnail)).setVisibility(View.GONE);
                    ((TextView)itemView.findViewById(R.id.nick_name)).setText(CommonUtils.getAppString(R.string.sina));
                    ((TextView)itemView.findViewById(R.id.bind_status)).setTextColor(CommonUtils.getColorRes(R.color.color_6B7490));
                    this.bindPlatform(itemView, this.findAccountByType(3), ShareSDK.getPlatform(SinaWeibo.NAME));
                    return;
                }
                default: {
                    break;
                }
            }

            return;
        }
    }

    private final void bindPlatform(View view, final BindBean account, final Platform platform) {
        // With no account, the row keeps the unbound look set in onBindViewHolder and the
        // thumbnail stays hidden.
        if(account == null) {
            ((RoundedImageView)view.findViewById(R.id.avatar_thumbnail)).setVisibility(View.GONE);
        }
        else {
            // Bound rows swap the icon for the account avatar, use the lighter status color and
            // hide the right arrow.
            ImageLoader.getInstance().displayImage(view.getContext(), 3, account.getBindAvatar(), ((RoundedImageView)view.findViewById(R.id.avatar)));
            ((TextView)view.findViewById(R.id.nick_name)).setText(account.getBindNickname());
            ((TextView)view.findViewById(R.id.bind_status)).setText(CommonUtils.getAppString(R.string.account_bind));
            ((TextView)view.findViewById(R.id.bind_status)).setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
            ((RoundedImageView)view.findViewById(R.id.avatar_thumbnail)).setVisibility(View.VISIBLE);
            ((ImageView)view.findViewById(R.id.grey_right)).setVisibility(View.INVISIBLE);
        }

        // Attached on every bind; it replaces the listener from the recycled view's previous row.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Bound rows stop here after tracking, so the platform listener is never called
                // for them.
                if(account != null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                Function1<Platform, Unit> platformClickListener = ThirdAccountAdapter.this.getPlatformClickListener();
                if(platformClickListener != null) {
                    platformClickListener.invoke(platform);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Always three rows, whatever the size of dataList; entries with any other bindType are
        // never shown.
        return 3;
    }

    public static final class PlatformViewHolder extends RecyclerView.ViewHolder {
        public PlatformViewHolder(View container) {
            super(container);
        }
    }
}
