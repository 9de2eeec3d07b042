/*
 * Feeds a RecyclerView with the rows of the user's own page, including a header, a crystal wallet,
 * task and invitation blocks, a Wi-Fi loading switch and app info rows. The row order comes from
 * an integer array resource read once in the constructor, and each entry's type is also its view
 * type. The owner pushes data in through the setters, which only store references. Every holder's
 * bind() reads those shared adapter fields directly, so new data appears only after the owner asks
 * the RecyclerView to rebind. The rows handle no user actions themselves and forward them to one
 * SelfActionListener.
 */
package com.renvafen.muxi.main.self.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.User;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.R2;
import com.renvafen.muxi.main.self.bean.ContinuousLoginBean;
import com.renvafen.muxi.main.self.bean.CrystalTaskBean;
import com.renvafen.muxi.main.self.bean.MinePageBean;
import com.renvafen.muxi.main.self.bean.ReaderReward;
import com.renvafen.muxi.main.self.bean.SelfFunBean;
import com.renvafen.muxi.main.self.setting.AboutMuccyActivity;
import com.renvafen.muxi.main.webactivity.WebMianActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.suke.widget.SwitchButton;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Current account. Holders call isLogin() on it to choose between their logged-in and
     * logged-out looks.
     */
    private User user;
    /**
     * Receives every click and switch change from all rows. Most handlers return quietly while it
     * is null.
     */
    private SelfActionListener listener;

    /**
     * One entry per row, in display order. getItemViewType rewrites the first entry's type, so the
     * list also records which header variant is in use.
     */
    public List<SelfFunBean> funBeans;
    /**
     * Starts as an empty list, so a task row bound before setCrystalTasks still passes a non-null
     * list to its nested adapter.
     */
    private List<CrystalTaskBean> crystalTasks = new ArrayList<>();
    /**
     * 数据
     */
    public MinePageBean minePageBean;
    /**
     * 任务
     */
    private ContinuousLoginBean continuousLoginBean;
    /**
     * Ad-watching task. The look-ad row shows its finished count against the size of its
     * device-detail list.
     */
    private CrystalTaskBean adTask;
    /**
     * Invitation task. Only the reward number of its first device detail is shown.
     */
    private CrystalTaskBean investTask;
    private ReaderReward readerReward;


    public SelfAdapter(User user) {
        this.user = user;
        funBeans = new ArrayList<>();
        // Each value in this resource array becomes one row type. If the lookup returns null, the
        // list stays empty and getItemCount reports 0.
        int[] funcTypes = CommonUtils.getIntArray2(R.array.self_funcs_type);
        if (funcTypes != null) {
            for (int type : funcTypes) {
                // The label is left empty because rows take their text from the page data, not
                // from this bean.
                funBeans.add(new SelfFunBean("", type));
            }
        }
    }

    public void setListener(SelfActionListener listener) {
        this.listener = listener;
    }

    /**
     * 任务设置
     *
     * @param continuousLoginBean
     */
    public void setContinuousLoginBean(ContinuousLoginBean continuousLoginBean) {
        this.continuousLoginBean = continuousLoginBean;
    }

    /**
     * Stores the caller's list by reference, so the task row's next bind sees later changes the
     * caller makes to it.
     */
    public void setCrystalTasks(List<CrystalTaskBean> crystalTasks) {
        this.crystalTasks = crystalTasks;
    }

    /**
     * Returns the same list instance that the task row binds from.
     */
    public List<CrystalTaskBean> getCrystalTasks() {
        return crystalTasks;
    }

    public void setMinePageBean(MinePageBean minePageBean) {
        this.minePageBean = minePageBean;
    }

    public void setAdTask(CrystalTaskBean adTask) {
        this.adTask = adTask;
    }

    public void setInvestTask(CrystalTaskBean taskBean) {
        this.investTask = taskBean;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setReaderReward(ReaderReward readerReward) {
        this.readerReward = readerReward;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Maps each type to a layout and holder. For example, 0 becomes the plain header, 8 the
        // VIP header, 1 the wallet, 2 the ad row, 3 the tasks, 4 the invitation block, 9 the Wi-Fi
        // switch and 5 the feedback row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_head_layout, parent, false);
            return new HeadHolder(view);
        } else if (viewType == 8) {//VIP会员
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_vip_head_layout, parent, false);
            return new VipMemberViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_wallet_layout, parent, false);
            return new MyCrystleViewHolder(view);
        } else if (viewType == 2) {//免费广告
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_look_ad_layout, parent, false);
            return new LookAdViewHolder(view);
        } else if (viewType == 3) {//新手任务
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_task_layout, parent, false);
            return new TaskViewHolder(view);
        } else if (viewType == 4) {//邀请
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_invest_reward_layout, parent, false);
            return new InvestViewHolder(view);
        } else if (viewType == 9) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_inwiff_loading_layout, parent, false);
            return new LoadingInWiffVH(view);
        } else if (viewType == 5) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_feed_back, parent, false);
            return new HelpFeedBackHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_self_page_app_info_layout, parent, false);
            return new AppInfoHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Chooses the bind by holder class and never uses the position. Each bind reads the
        // adapter's current fields, so the same holder shows new data after a rebind.
        if (holder instanceof HeadHolder) {
            ((HeadHolder) holder).bind();
        } else if (holder instanceof MyCrystleViewHolder) {
            ((MyCrystleViewHolder) holder).bind();
        } else if (holder instanceof TaskViewHolder) {
            ((TaskViewHolder) holder).bind();
        } else if (holder instanceof InvestViewHolder) {
            ((InvestViewHolder) holder).bind();
        } else if (holder instanceof LoadingInWiffVH) {
            ((LoadingInWiffVH) holder).bind();
        } else if (holder instanceof VipMemberViewHolder) {
            ((VipMemberViewHolder) holder).bind();
        } else if (holder instanceof LookAdViewHolder) {
            ((LookAdViewHolder) holder).bind();
        } else if (holder instanceof AppInfoHolder) {
            ((AppInfoHolder) holder).bind();
        } else if (holder instanceof HelpFeedBackHolder) {
            ((HelpFeedBackHolder) holder).bind();
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Only the first row changes its type, based on membership. A missing page bean counts
            // as non-VIP.
            if (position == 0) {
                if (minePageBean != null) {
                    if (minePageBean.getIsVip() == 1) {
                        // With isVip == 1 the header becomes type 8 (VipMemberViewHolder). Any
                        // other value, including the expired (0) and never-opened (-1) states,
                        // keeps type 0.
                        funBeans.get(position).type = 8;
                    } else {
                        funBeans.get(position).type = 0;
                    }
                } else {
                    funBeans.get(position).type = 0;
                }
            }
            return funBeans.get(position).type;
        } catch (Exception e) {
            // Any failure while reading the list gives -1, which onCreateViewHolder turns into the
            // app-info row.
            ThrowableExtension.printStackTrace(e);
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        if (funBeans == null)
            return 0;
        return funBeans.size();
    }

    /**
     * Header for non-VIP or logged-out users. It shows the avatar, nickname, remaining free-read
     * time, membership prompt and new-message marker.
     */
    public class HeadHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.system_message_iv)
        ImageView mSystemMessageIv;
        @BindView(R2.id.user_name_tv)
        TextView mUserNameTv;

        @BindView(R2.id.user_vip_message_tv)
        TextView mUserVipMessageTv;
        @BindView(R2.id.free_time_tv)
        TextView mFreeTimeTv;

        @BindView(R2.id.open_member_tv)
        TextView mOpenMemberTv;

        @BindView(R2.id.user_face_iv)
        RoundedImageView mUserFaceIv;

        @BindView(R2.id.setting_iv)
        ImageView mSettingIv;
        @BindView(R2.id.have_nes_message_icon)
        ImageView mHaveNesMessageIcon;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // A null user is treated the same as a logged-out one. The row then invites a login,
            // and the free-time and message markers are hidden.
            if (user == null || !user.isLogin()) {
                // An empty address goes through the image loader first, and the default head
                // picture is then set on the same view.
                ImageLoader.getInstance().displayImage(itemView.getContext(), 3, "", mUserFaceIv);
                mUserFaceIv.setImageResource(R.mipmap.self_default_head);
                mUserNameTv.setText(CommonUtils.getAppString(R.string.muxi_login_click));
                mFreeTimeTv.setVisibility(View.GONE);
                mHaveNesMessageIcon.setVisibility(View.GONE);
            } else {
                ImageLoader.getInstance().displayImage(itemView.getContext(), 3, user.getAvatar(), mUserFaceIv);
                mUserNameTv.setText(user.getNickName());
                mFreeTimeTv.setVisibility(View.VISIBLE);
                if (minePageBean != null) {
                    // The free time counts as used up only when it exactly equals one of the two
                    // "zero" strings from resources. A null value fails both comparisons and so
                    // also comes through here.
                    if (!TextUtils.equals(CommonUtils.getAppString(R.string.muxi_free_time_is_zero), minePageBean.getFreeReadTime())
                            && !TextUtils.equals(CommonUtils.getAppString(R.string.muxi_free_time_is_zero2), minePageBean.getFreeReadTime())) {
                        // A null free time leaves whatever text the recycled view already had.
                        if (minePageBean.getFreeReadTime() != null) {
                            // freeType picks the prefix: 0 uses the "have free read time" label
                            // and 1 the "free read time" label. Any other type leaves the text
                            // unchanged.
                            if (minePageBean.getFreeType() == 0) {
                                mFreeTimeTv.setText(MessageFormat.format("{0}{1}", CommonUtils.getAppString(R.string.muxi_have_free_read_time), minePageBean.getFreeReadTime()));
                            } else if (minePageBean.getFreeType() == 1) {
                                mFreeTimeTv.setText(MessageFormat.format("{0}{1}", CommonUtils.getAppString(R.string.free_read_time), minePageBean.getFreeReadTime()));
                            }
                        }
                    } else {
                        mFreeTimeTv.setText(CommonUtils.getAppString(R.string.muxi_free_read_time_is_out));
                    }
                    // Hidden before the membership branches run. Neither branch makes it visible
                    // again, so the texts set below stay hidden.
                    mUserVipMessageTv.setVisibility(View.GONE);
                    // isVip == -1 means membership was never opened, and 0 means it expired. Each
                    // state gets its own button text and background.
                    if (minePageBean.getIsVip() == -1) {
                        /*未开通会员*/
                        mOpenMemberTv.setText(CommonUtils.getAppString(R.string.immediate_opening));//立即开通
                        mOpenMemberTv.setBackground(CommonUtils.getDrawableRes(R.mipmap.immediate_opening_member_bg));
                        mUserVipMessageTv.setText(CommonUtils.getAppString(R.string.enjoin_vip_privilege));//开通会员享受权益
                    } else if (minePageBean.getIsVip() == 0) {
                        /*开通了会员但是过期了*/
                        mOpenMemberTv.setText(CommonUtils.getAppString(R.string.renew));//续费
                        mOpenMemberTv.setBackground(CommonUtils.getDrawableRes(R.mipmap.renew_memebr_bg));
                        // An overdue date of exactly "0" selects the fixed expiry text instead of
                        // the day-count template.
                        if (TextUtils.equals("0",minePageBean.getOverdueDate())){
                            mUserVipMessageTv.setText(CommonUtils.getAppString(R.string.muxi_vip_member_expire_time1));
                            mUserVipMessageTv.setVisibility(View.GONE);
                        }else {
                            mUserVipMessageTv.setVisibility(View.GONE);
                            if (minePageBean.getOverdueDate() != null) {
                                // Puts the overdue value in place of ${day} in the resource
                                // template.
                                String value = CommonUtils.getAppString(R.string.muxi_vip_member_have_expire_time).replace("${day}", minePageBean.getOverdueDate());
                                final SpannableStringBuilder style = new SpannableStringBuilder(value);
                                //设置文字颜色
                                style.setSpan(new ForegroundColorSpan(CommonUtils.getColorRes(R.color.color_FF5F2B)), 7, 7 + minePageBean.getOverdueDate().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                mUserVipMessageTv.setText(style);
                            }
                        }
                    }
                    // The marker appears only for the exact string "1". Null or any other value
                    // hides it.
                    if (TextUtils.equals("1", minePageBean.getIsNewMessage())) {
                        //有新消息
                        mHaveNesMessageIcon.setVisibility(View.VISIBLE);
                    } else {
                        mHaveNesMessageIcon.setVisibility(View.GONE);
                    }
                }
            }
        }

        @OnClick({R2.id.setting_iv, R2.id.system_message_iv, R2.id.have_nes_message_icon, R2.id.user_face_iv,
                R2.id.user_name_tv, R2.id.open_member_tv})
        public void onViewClicked(View view) {
            if (listener == null) {
                return;
            }
            // With a listener set, every click from a logged-out user becomes a login request,
            // whichever view was tapped.
            if (!user.isLogin()) {
                listener.onLoginClick();
                return;
            }
            // The avatar and the nickname both open the user info. A click on the message marker
            // matches no branch and does nothing.
            int i = view.getId();
            if (i == R.id.system_message_iv) {
                listener.onSystemMessageClick();

            } else if (i == R.id.user_face_iv) {
                listener.onUserInfoClick();

            } else if (i == R.id.user_name_tv) {

                listener.onUserInfoClick();
            } else if (i == R.id.open_member_tv) {
                listener.onOpenMemberClick();

            } else if (i == R.id.setting_iv) {
                listener.onSettingClick();
            }
        }

    }

    /**
     * Header used when the page data reports isVip == 1. It shows the avatar, nickname, optional
     * free time and the membership expiry time.
     */
    public class VipMemberViewHolder extends RecyclerView.ViewHolder {
        /*用户名显示*/
        @BindView(R2.id.user_name_tv)
        TextView mUserNameTv;
        @BindView(R2.id.user_vip_message_tv)
        TextView mUserVipMessageTv;
        @BindView(R2.id.free_time_tv)
        TextView mFreeTimeTv;

        @BindView(R2.id.user_face_iv)
        RoundedImageView mUserFaceIv;

        public VipMemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind() {
            // Reads the user with no null or login check. The row is only chosen by the VIP flag
            // in the page data.
            ImageLoader.getInstance().displayImage(itemView.getContext(), 3, user.getAvatar(), mUserFaceIv);
            mUserNameTv.setText(user.getNickName());
            if (minePageBean != null) {

                // Unlike the plain header, this row checks only the first "zero" string and hides
                // the free time instead of showing a used-up message.
                if (TextUtils.equals(CommonUtils.getAppString(R.string.muxi_free_time_is_zero), minePageBean.getFreeReadTime())) {
                    mFreeTimeTv.setVisibility(View.GONE);
                } else if (minePageBean.getFreeReadTime() != null) {
                    // freeType 0 hides the free time for members. Only type 1 shows it, with the
                    // "free read time" prefix.
                    if (minePageBean.getFreeType() == 0) {
                        mFreeTimeTv.setVisibility(View.GONE);
                    } else if (minePageBean.getFreeType() == 1) {
                        mFreeTimeTv.setVisibility(View.VISIBLE);
                        mFreeTimeTv.setText(MessageFormat.format("{0}{1}", CommonUtils.getAppString(R.string.free_read_time), minePageBean.getFreeReadTime()));
                    }
                }
                if (minePageBean.getOverdueDate() != null) {
                    // Puts the overdue date in place of ${time} in the resource template. A null
                    // date leaves the previous text.
                    mUserVipMessageTv.setText(CommonUtils.getAppString(R.string.muxi_vip_member_expire_time).replace("${time}", minePageBean.getOverdueDate()));
                }
            }
        }


        /**
         * Same routing as the plain header, but with no login check, since this row is reached
         * only through membership data.
         */
        @OnClick({R2.id.setting_iv, R2.id.system_message_iv, R2.id.have_nes_message_icon, R2.id.user_face_iv,
                R2.id.user_name_tv, R2.id.open_member_tv})
        public void onViewClicked(View view) {
            if (listener == null) {
                return;
            }
            int i = view.getId();
            if (i == R.id.system_message_iv) {
                listener.onSystemMessageClick();
            } else if (i == R.id.user_face_iv) {
                listener.onUserInfoClick();
            } else if (i == R.id.user_name_tv) {
                listener.onUserInfoClick();
            } else if (i == R.id.open_member_tv) {
                listener.onOpenMemberClick();
            } else if (i == R.id.setting_iv) {
                listener.onSettingClick();
            }
        }
    }


    /**
     * Wallet row showing the crystal balance and a charge button.
     */
    public class MyCrystleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.self_page_crystle_count_tv)
        TextView mSelfPageCrystleCountTv;
        @BindView(R2.id.self_page_charge_tv)
        TextView mSelfPageChargeTv;

        public MyCrystleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            if (user.isLogin()) {
                if (minePageBean != null) {
                    // Joins the resource label and the crystal count with one space. Without page
                    // data, a logged-in user keeps the previous text.
                    mSelfPageCrystleCountTv.setText(String.format("%s %s",
                            CommonUtils.getAppString(R.string.muxi_self_page_crystle_count), minePageBean.getCrystalNum())
                    );
                }
            } else {
                // Logged-out users see an empty balance.
                mSelfPageCrystleCountTv.setText("");
            }
            // The click listener is set again on every bind, as a method reference to this holder.
            mSelfPageChargeTv.setOnClickListener(this::onChargeViewClick);
        }
        
        final void onChargeViewClick(View view) {
            listener.onChargeClick();
        }
    }
    
    /**
     * Row for earning crystals by watching ads. It shows either a free-crystal prompt or a
     * progress counter.
     */
    class LookAdViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.ad_num_tv)
        TextView mAdNumTv;
        @BindView(R2.id.right_ad_ll)
        LinearLayout mRightAdLl;
        @BindView(R2.id.free_ad_crystal_tv)
        TextView mFreeAdCrystalTv;
    
        public LookAdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    
        public void bind() {
            // The counter is used only when the user is logged in and the ad task has arrived.
            // Otherwise the prompt is shown.
            if (user.isLogin() && adTask != null) {
                mFreeAdCrystalTv.setVisibility(View.GONE);
                mRightAdLl.setVisibility(View.VISIBLE);
                // Shows finished against the number of device details. For example, 2 finished of
                // 5 details shows "（2/5）" in full-width brackets.
                mAdNumTv.setText(MessageFormat.format("（{0}/{1}）", adTask.getFinishedCount(), adTask.getTaskDeviceDetails().size()));
                // Progress is shown only after at least one ad is done. At zero, the row switches
                // back to the prompt and hides the counter.
                if (adTask.getFinishedCount() > 0) {
                    mFreeAdCrystalTv.setVisibility(View.GONE);
                    mRightAdLl.setVisibility(View.VISIBLE);
                    mAdNumTv.setVisibility(View.VISIBLE);
                } else {
                    mFreeAdCrystalTv.setVisibility(View.VISIBLE);
                    mRightAdLl.setVisibility(View.GONE);
                    mAdNumTv.setVisibility(View.GONE);
                }
            } else {
                mFreeAdCrystalTv.setVisibility(View.VISIBLE);
                mRightAdLl.setVisibility(View.GONE);
            }
            // Both click targets lead to the same onFreeAdClick callback.
            mRightAdLl.setOnClickListener(this::onAdLayoutClick);
            mFreeAdCrystalTv.setOnClickListener(this::onFreeCrystalClick);
        }
        
        final void onFreeCrystalClick(View view){
            listener.onFreeAdClick();
        }

        final void onAdLayoutClick(View view){
            listener.onFreeAdClick();
        }
        
    }

    /**
     * Task row holding a nested list of crystal tasks, or login prompts for logged-out users.
     */
    public class TaskViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.no_login_layout)
        LinearLayout mNoLoginLayout;
        @BindView(R2.id.to_login_tv_1)
        TextView mToLoginTv1;
        @BindView(R2.id.to_login_tv_2)
        TextView mToLoginTv2;
        @BindView(R2.id.to_login_tv_3)
        TextView mToLoginTv3;
        @BindView(R2.id.task_recycler)
        RecyclerView mTaskRecycler;
        @BindView(R2.id.more_reward_layout)
        RelativeLayout mMoreRewardLayout;
        private CrystalTaskAdapter taskAdapter;

        public TaskViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // The login prompts and the task list take turns being visible. A null user counts as
            // logged out.
            if (user != null && user.isLogin()) {
                mNoLoginLayout.setVisibility(View.GONE);
                mTaskRecycler.setVisibility(View.VISIBLE);
            } else {
                mNoLoginLayout.setVisibility(View.VISIBLE);
                mTaskRecycler.setVisibility(View.GONE);
            }

            // A new layout manager and a new CrystalTaskAdapter are made on every bind. The nested
            // list therefore shows the crystalTasks and continuousLoginBean held at bind time.
            LinearLayoutManager manager = new LinearLayoutManager(itemView.getContext());
            mTaskRecycler.setLayoutManager(manager);
            taskAdapter = new CrystalTaskAdapter(crystalTasks, continuousLoginBean);
            // Nested position 0 reports onNoTaskClick, and every other position reports
            // onTaskClick with that position and task. Nothing is reported without a listener.
            taskAdapter.setOnTaskClickListener(((position, task) -> {
                if (position == 0) {
                    if (listener != null) {
                        listener.onNoTaskClick();
                    }
                } else {
                    if (listener != null) {
                        listener.onTaskClick(position, task);
                    }
                }
                // Returns the position as the callback's result, as the nested adapter's listener
                // type requires.
                return position;
            }));
            mTaskRecycler.setAdapter(taskAdapter);
        }

        /**
         * The three login prompts share the login callback. The more-reward layout has its own.
         */
        @OnClick({R2.id.more_reward_layout, R2.id.to_login_tv_1, R2.id.to_login_tv_2, R2.id.to_login_tv_3})
        public void onViewClicked(View view) {
            if (listener != null) {
                int i = view.getId();
                if (i == R.id.more_reward_layout) {
                    listener.onMoreRewardClick();

                } else if (i == R.id.to_login_tv_1 || i == R.id.to_login_tv_2 || i == R.id.to_login_tv_3) {
                    listener.onLoginClick();

                }
            }
        }

    }

    
    /**
     * Invitation block with the reader-reward banner, the invite reward amount, the user's code, a
     * field for entering another code and a claim button.
     */
    public class InvestViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131493020)
        TextView mCrystalTv;
        @BindView(2131493290)
        LinearLayout mReceiveRewardLayout;
        @BindView(R2.id.mx_my_inviting_code)
        TextView mMxInvitationCodeTv;
        @BindView(R2.id.mx_input_invitation_code_et)
        EditText mMxInputInvitationCodeEt;
        @BindView(R2.id.mx_copy_invitation_code_tv)
        TextView mMxCopyInvitationCodeTv;
        @BindView(R2.id.reader_reward_iv)
        ImageView mReaderRewardIv;
        @BindView(2131493219)
        TextView mMxReceiveInvitationRewardTv;

        public InvestViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            //请阅读者入驻信息
            if (readerReward != null) {
                // The banner is shown only after reader-reward data arrives, and it loads the
                // data's personal image.
                mReaderRewardIv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(itemView.getContext(), 3, readerReward.getPersonalSrc(), mReaderRewardIv);
            } else {
                mReaderRewardIv.setVisibility(View.GONE);
            }

            mReaderRewardIv.setOnClickListener(this::onReaderRewardClick);

            // The reward amount comes from the first device detail. With no task or an empty
            // detail list, the previous text stays.
            if (investTask != null && !investTask.getTaskDeviceDetails().isEmpty()) {
                mCrystalTv.setText(MessageFormat.format("{0}", investTask.getTaskDeviceDetails().get(0).getRewardNum()));

            }

            if (minePageBean != null) {
                //我的邀请码
                if (minePageBean.getInvitationCode() != null) {
                    mMxInvitationCodeTv.setText(MessageFormat.format("{0}{1}",
                            CommonUtils.getAppString(R.string.muxi_my_inviting_code),
                            minePageBean.getInvitationCode()));
                    // An isAward value of "2" hides the claim layout. Any other value shows it,
                    // but only when an invitation code is present.
                    if (TextUtils.equals("2", minePageBean.getIsAward())) {
                        mReceiveRewardLayout.setVisibility(View.GONE);
                    } else {
                        mReceiveRewardLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            mMxCopyInvitationCodeTv.setOnClickListener(this::onCopyInvitationCodeClick);
            mMxReceiveInvitationRewardTv.setOnClickListener(this::onReceiveRewardClick);

            // Size and visibility are reset on every bind because holders are reused. A logged-out
            // user then gets a zero-size, invisible row, so the block takes no space.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            params.width = RecyclerView.LayoutParams.MATCH_PARENT;
            itemView.setVisibility(View.VISIBLE);
            if (!user.isLogin()) {
                params.height = 0;
                params.width = 0;
                itemView.setVisibility(View.INVISIBLE);
            }
        }

        final void onReaderRewardClick(View v) {
            // Does nothing while the configured reader-reward host is empty.
            if(!BaseApplication.getInstance().getConfig().readerRewardHost.isEmpty()){
                String url;
                // Environment type 0 uses the bare host. Other types put the environment suffix
                // and a dash in front of it. Both add the current time as an app_timestamp query
                // and the #/readeraward fragment, so each click builds a different URL.
                if (BaseApplication.getInstance().getEnvConfig().getEnvType() == 0) {
                    url = BaseApplication.getInstance().getConfig().HTTPS + BaseApplication.getInstance().getConfig().readerRewardHost + "/?app_timestamp=" + System.currentTimeMillis() + "#/readeraward";
                } else {
                    url = BaseApplication.getInstance().getConfig().HTTPS + BaseApplication.getInstance().getEnvConfig().envSuffix + "-"
                            + BaseApplication.getInstance().getConfig().readerRewardHost + "/?app_timestamp=" + System.currentTimeMillis() + "#/readeraward";
                }
                // Opens the web page with the URL under the "url" extra, for result with request
                // code 106. The view's context is cast to Activity, so this row must sit inside an
                // Activity.
                Intent intent = new Intent(v.getContext(), WebMianActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                intent.putExtras(bundle);
                ((Activity) v.getContext()).startActivityForResult(intent,106);
            }
        }

        final void onCopyInvitationCodeClick(View view) {
            // Copies and confirms only when page data with a code exists. Otherwise the tap has no
            // effect.
            if (minePageBean != null && minePageBean.getInvitationCode() != null) {
                CommonUtils.copyToClipboard(itemView.getContext(), minePageBean.getInvitationCode());
                ToastUtils.show(view.getContext(), CommonUtils.getAppString(R.string.copied_to_shear_board));
            }
        }

        final void onReceiveRewardClick(View view) {
            if (listener != null) {
                // Sends the entered code with surrounding spaces removed, so "  AB12 " is
                // submitted as "AB12". Empty input is passed on as an empty string.
                listener.onInvitationCodeSubmit(mMxInputInvitationCodeEt.getText().toString().trim());
            }
        }

    }

    /**
     * Footer showing the app version and a link to the about screen.
     */
    class AppInfoHolder extends RecyclerView.ViewHolder {
        @BindView(2131493186)
        TextView mVersionTv;
        @BindView(R2.id.update_status)
        ImageView updateStatus;
        @BindView(R2.id.about_muccy_layout)
        RelativeLayout aboutMuccyLayout;

        public AppInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            // Puts a "V" in front of the version name taken from the application info.
            mVersionTv.setText("V" + BaseApplication.getAppInfo().getVersionName());
            aboutMuccyLayout.setOnClickListener(this::onAboutMuccyClick);
        }

        final void onAboutMuccyClick(View view) {
            // Starts the about screen directly, without going through the listener.
            Intent intent = new Intent(view.getContext(), AboutMuccyActivity.class);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Help and feedback row whose copy button puts the support contact from resources on the
     * clipboard.
     */
    class HelpFeedBackHolder extends RecyclerView.ViewHolder {


        @BindView(R2.id.tv_copy)
        TextView tvCopy;
        @BindView(R2.id.help_feed_back_rl)
        RelativeLayout helpFeedBackRl;


        public HelpFeedBackHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind() {
            // A new anonymous listener is set on each bind. It reports the click to the Sensors
            // Data tracker after copying.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Context context = view.getContext();
                    // Copying and the toast are skipped if the view has no context. The tracking
                    // call still runs.
                    if (context != null) {
                        CommonUtils.copyToClipboard(context, context.getString(R.string.main_feedback_qq));
                        ToastUtils.show(view.getContext(), CommonUtils.getAppString(R.string.main_toast_copy_qq_success));

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }
    }


    /**
     * Row with the Wi-Fi loading switch, kept in step with the page data's isWifi flag.
     */
    class LoadingInWiffVH extends RecyclerView.ViewHolder {
        @BindView(R2.id.switch_bt)
        SwitchButton mSwitchBt;

        public LoadingInWiffVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind() {
            if (minePageBean != null) {
                // isWifi "0" means checked. Any other value, including null, leaves it unchecked.
                // Without page data, the switch keeps its previous state.
                mSwitchBt.setChecked(TextUtils.equals("0", minePageBean.getIsWifi()));
            }

            mSwitchBt.setOnCheckedChangeListener((view, isChecked) -> {
                if (listener != null && minePageBean != null) {
                    // Writes the new state back into the shared page bean before telling the
                    // listener: checked becomes "0" and unchecked "1". Later rebinds then show the
                    // same state.
                    minePageBean.setIsWifi(isChecked ? "0" : "1");
                    listener.onWifiChanged(minePageBean.getIsWifi());
                }
            });
        }
    }


    /**
     * Callbacks through which every row hands its actions to the page that owns the adapter.
     */
    public interface SelfActionListener {
        void onSystemMessageClick();

        void onOpenMemberClick();

        void onSettingClick();

        void onLoginClick();

        void onUserInfoClick();

        void onMoreRewardClick();

        /**
         * Called for a tap on the first entry of the nested task list.
         */
        void onNoTaskClick();

        /**
         * Receives the nested list position, which is never 0, since position 0 goes to
         * onNoTaskClick.
         */
        void onTaskClick(int position,CrystalTaskBean taskBean);

        /**
         * Receives the trimmed text from the invitation input, which may be empty.
         */
        void onInvitationCodeSubmit(String invitationCode);

        void onChargeClick();

        void onFreeAdClick();

        //wifi在线加载
        void onWifiChanged(String isWifi);
    }


}
