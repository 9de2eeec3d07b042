/*
 * Feeds a RecyclerView with up to three visitor avatars for a comment area. The constructor does
 * all the list work once: it copies the given visitors, puts the logged-in user first with any
 * entry that has the same uid removed, and keeps the first three. onCreateViewHolder inflates an
 * item layout, and onBindViewHolder loads the avatar of the visitor at that position into the
 * item's rounded image view. getItemCount and getVisitors both read the same trimmed list.
 */
package com.renvafen.muxi.detail.comment.adapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.comment.data.CommentVisitorBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class VisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list as passed in; only the constructor reads it.
     */
    private List<CommentVisitorBean> visitors;
    /**
     * Trimmed display list; getItemCount, onBindViewHolder and getVisitors all read it.
     */
    private List<CommentVisitorBean> recentVisitors;

    public VisitorAdapter(List<CommentVisitorBean> visitorBeans) {
        Intrinsics.checkParameterIsNotNull(visitorBeans, "visitorBeans");
        this.visitors = visitorBeans;
        // Working on a copy means a not-logged-in user's display list does not share storage with
        // the caller's list.
        List list = new ArrayList(visitorBeans);
        BaseApplication app = BaseApplication.getInstance();
        if (app != null) {
            User userInfo = app.getUserInfo();
            if (userInfo != null && userInfo.isLogin()) {
                String uid = String.valueOf(userInfo.getUid());
                String nickName = userInfo.getNickName();
                Intrinsics.checkExpressionValueIsNotNull(nickName, "nickName");
                String avatar = userInfo.getAvatar();
                Intrinsics.checkExpressionValueIsNotNull(avatar, "avatar");
                CommentVisitorBean myInfoBean = new CommentVisitorBean(uid, nickName, avatar);
                // The logged-in user is shown first, without a duplicate entry among the visitors
                Iterable allVisitors = this.visitors;
                Collection otherVisitors = new ArrayList();
                // Uids are compared as strings, so the user's uid is turned into text first; for
                // example visitors [A, me, B, C] become [A, B, C] before the user is put in front.
                for (Object visitor : allVisitors) {
                    if (!Intrinsics.areEqual(((CommentVisitorBean) visitor).getUid(), String.valueOf(userInfo.getUid()))) {
                        otherVisitors.add(visitor);
                    }
                }
                list = TypeIntrinsics.asMutableList((List) otherVisitors);
                list.add(0, myInfoBean);
            }
        }
        // At most three visitors are displayed
        List candidates = list;
        // Trace: [me, A, B, C] has four entries, so take keeps [me, A, B]; a list of three or
        // fewer is used as is, and an empty list gives zero items.
        this.recentVisitors = candidates.size() > 3 ? CollectionsKt.take((Iterable) candidates, 3) : list;
    }

    public final List<CommentVisitorBean> getVisitors() {
        return this.recentVisitors;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_visitor_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…or_layout, parent, false)");
        return new VisitorViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.recentVisitors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        if (holder instanceof VisitorViewHolder) {
            View container = ((VisitorViewHolder) holder).getContainer();
            // Holders of any other type are skipped; the avatar of the entry at this position is
            // loaded into the image view found by id inside the inflated item.
            ImageLoader.getInstance().displayImage(container.getContext(), 6, this.recentVisitors.get(position).getAvatar(), (RoundedImageView) container.findViewById(R.id.comment_visitor_head_iv));
        }
    }

    /**
     * Holder that only keeps the inflated item root so binding can look up the avatar view inside
     * it.
     */
    public static final class VisitorViewHolder extends RecyclerView.ViewHolder {
        private View container;

        public VisitorViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }

        public final View getContainer() {
            return this.container;
        }
    }
}
