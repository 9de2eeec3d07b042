/*
 * Binds one chat-bubble row of the creation-area list. The holder caches its views through
 * ButterKnife. bindData then fills in the text, role name, head image, expression, text style,
 * stand label and event lists from a BubbleBean and the shared config in QcMakerConstant. The
 * owning BubbleAdapter and the shared bubble list must be handed in through the setters before
 * bindData runs, because bindData and the click handlers dereference both; the outer RecyclerView
 * may stay null. In normal mode, taps open the activity-owned FunBarDialog or a role-image dialog.
 * In edit mode, taps flip this row's entry in a position-keyed checked map.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.EmojiSpanUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.AddEntEditAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.EventShowAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarDialog;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.creatarea.dialog.moroimage.ModifyDefauImage;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds the view references of one normal bubble row. RecyclerView reuses holders, so bindData
 * sets visibility and listeners on every call instead of relying on what an earlier bind left
 * behind.
 */
public class NormalHolder extends RecyclerView.ViewHolder {
    @BindView(R2.id.bubble_msg_tv)
    public TextView bubbleMsgTv;
    @BindView(R2.id.bubble_ll)
    public LinearLayout bubbleLl;
    @BindView(R2.id.qc_maker_main_role_sign_iv)
    public TextView qcMakerMainRoleSifnIv;
    @BindView(R2.id.event_ll)
    public LinearLayout eventLl;
    @BindView(R2.id.role_head_iv)
    public RoundedImageView roleHeadIv;
    @BindView(R2.id.event_show_expand)
    public LinearLayout eventShowExpand;
    @BindView(R2.id.normal_check)
    public CheckBox normalCheck;

    @BindView(R2.id.event_rl)
    public LinearLayout eventRl;

    @BindView(R2.id.event_icons_rv)
    public MaxHeightRecyclerView eventIconsRv;
    @BindView(R2.id.expand_event_icons_iv)
    public ImageView expandEventIconsIv;
    @BindView(R2.id.event_add_iv)
    public ImageView eventAddIv;

    @BindView(R2.id.event_detail_rl)
    public RelativeLayout eventDetailRl;
    @BindView(R2.id.event_detail_rv)
    public MaxHeightRecyclerView eventDetailRv;
    @BindView(R2.id.role_exp_iv)
    public ImageView roleExpIv;
    @BindView(R2.id.mod_select_name)
    public TextView modSelectName;
    @BindView(R2.id.role_head_attrib_tv)
    public TextView roleHeadAttribTv;
    @BindView(R2.id.bubble_exp_iv)
    public ImageView bubbleExpIv;


    @BindView(R2.id.bubble_emojin_picture_iv)
    public ImageView bubbleEmojinPictureIv;

    @BindView(R2.id.role_name_tv)
    public TextView roleNameTv;
    /**
     * 文本显示样式
     */
    @BindView(R2.id.style_select_name)
    public TextView styleSelectName;
    @BindView(R2.id.style_select_ll)
    public LinearLayout styleSelectLl;
    @BindView(R2.id.bubble_content_ll)
    public LinearLayout bubbleContenLl;
    /**
     * Outer list, used to scroll back to this row after expanding events or choosing edit; when it
     * is null, the scroll is skipped.
     */
    private RecyclerView recyclerView;
    /**
     * Searched with BubbleUtils.findFirstTypeNineIndex by the click handlers, and the found
     * element and index are passed straight to adapter.deleteData, so positions here and in the
     * adapter are treated as the same.
     */
    private List<BubbleBean> bubbleList;

    /**
     * Owning adapter; bindData reads its flags (isDraggable, isCompact, editable, isLocked,
     * history mode) and its role list without a null check, so setAdapter has to come before the
     * first bind.
     */
    private BubbleAdapter adapter;

    public NormalHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        expandEventIconsIv.setColorFilter(Color.WHITE);
    }

    public void setAdapter(BubbleAdapter adapter) {
        this.adapter = adapter;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setBubbleList(List<BubbleBean> bubbleList) {
        this.bubbleList = bubbleList;
    }

    /**
     * Fills the row for one bubble. It returns early, leaving a recycled row's old contents, when
     * the holder, bubble, message, role or role default image is null, or when holder is not a
     * NormalHolder. Every listener set here captures position, and checkedMap is keyed by it, so
     * actions use the position from the last bind.
     */
    public void bindData(final RecyclerView.ViewHolder holder,
                         final BubbleBean bubble,
                         final int position,
                         boolean isEditMode,
                         HashMap<Integer, Boolean> checkedMap,
                         BubbleAdapter.BubbleListener bubbleListener) {
        if (holder == null) {
            return;
        }
        if (bubble == null) {
            return;
        }
        if (bubble.bubbleMsg == null) {
            return;
        }
        if (bubble.bubbleMsg.role == null) {
            return;
        }
        if (bubble.bubbleMsg.role.getDefaultImage() == null) {
            return;
        }

        if (!(holder instanceof NormalHolder)) {
            return;
        }
        // The message goes through SpanTextHelper so the text view shows spans built from it; a
        // null or empty message hides the view instead.
        if (!TextUtils.isEmpty(bubble.bubbleMsg.msg)) {
            // 替换表情
            bubbleMsgTv.setText(SpanTextHelper.buildSpannableFromText(bubble.bubbleMsg.msg));
            bubbleMsgTv.setVisibility(View.VISIBLE);
        } else {
            bubbleMsgTv.setVisibility(View.GONE);
        }

        itemView.setTag(position);

        // The listener is attached before the state is restored below, which replaces any listener
        // left by the position this holder showed before. As a result, setChecked fires it only
        // when the recycled box differs from the stored value; it then writes that same value back
        // and calls onDataChanged.
        normalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                checkedMap.put(position, b);
                bubbleListener.onDataChanged();
            }
        });
        // A position seen for the first time defaults to unchecked, so the get below and the
        // edit-mode toggles never unbox null.
        if (checkedMap.get(position) == null) {
            checkedMap.put(position, false);
        }
        normalCheck.setChecked(checkedMap.get(position));

        // Scans every configured role expression and takes the one whose index equals modId. If
        // several match, the last one wins; if none matches, the image and title keep what a
        // recycled row showed.
        for (int i = 0; i < QcMakerConstant.createAreaEventConfig.getExpression().getRoleExpression().size(); i++) {
            CreateAreaEventConfig.ExpressinBean.RoleExpressionBean roleExpressionBean =
                    QcMakerConstant.createAreaEventConfig.getExpression().getRoleExpression().get(i);

            if (bubble.bubbleMsg.modId == roleExpressionBean.getIndex()) {
                ImageLoader.getInstance().displayImage(itemView.getContext(), 1, roleExpressionBean.getImageNormal(),
                        roleExpIv);
                modSelectName.setText(roleExpressionBean.getTitle());
            }
        }

        // Same lookup for the text display style: showTextStyle is compared with each UI entry's
        // index, and the matching description is shown.
        for (int i = 0; i < QcMakerConstant.createAreaEventConfig.getShowTextUi().getUiData().size(); i++) {
            CreateAreaEventConfig.ShowTextUiBean.UiDataBean uiDataBean =
                    QcMakerConstant.createAreaEventConfig.getShowTextUi().getUiData().get(i);
            if(uiDataBean.getIndex() ==  bubble.bubbleMsg.showTextStyle){
                styleSelectName.setText(uiDataBean.getDesc());
            }
        }

        // Swaps the bubble's role object for the adapter's role with the same roleid, so the name,
        // images and main-role flag come from the current role list. This changes the bean itself,
        // not only the view, and roleid must be non-null or equals throws.
        if (this.adapter.roleList != null && !this.adapter.roleList.isEmpty()) {
            for (int index = 0; index < this.adapter.roleList.size(); index++) {
                RoleBean role = this.adapter.roleList.get(index);

                if (bubble.bubbleMsg.role.roleid.equals(role.roleid)) {
                    bubble.bubbleMsg.role = role;
                }
            }
        }

        // Sets the role name first; the loop below overrides it with the name of the role image
        // whose imageBeanId matches the bubble's, when that name is non-empty.
        if (!TextUtils.isEmpty(bubble.bubbleMsg.role.roleName)) {
            roleNameTv.setText(bubble.bubbleMsg.role.roleName);
        }

        // imageStyleListBeans and bubbleMsg.imageBeanId are used without checks, so both must be
        // non-null for any bubble that gets this far.
        List<RoleImageBean> imageStyleListBeans = bubble.bubbleMsg.role.imageStyleListBeans;
        for (int imageIndex = 0; imageIndex < imageStyleListBeans.size(); imageIndex++) {
            if (bubble.bubbleMsg.imageBeanId.equals(imageStyleListBeans.get(imageIndex).imageBeanId)) {
                if (!TextUtils.isEmpty(imageStyleListBeans.get(imageIndex).roleImageName)) {
                    roleNameTv.setText(imageStyleListBeans.get(imageIndex).roleImageName);

                }
            }
        }

        if (bubble.bubbleMsg.role.isMainRole()) {
            qcMakerMainRoleSifnIv.setVisibility(View.GONE);
        } else {
            qcMakerMainRoleSifnIv.setVisibility(View.GONE);
        }


        // The stand label is hidden while dragging. Compact mode shows plain self/other text for
        // status 0 and 1. Full mode handles status 0 to 3, passing EmojiSpanUtils.buildImageSpan
        // the text with a key prepended, that key, and an 8dp by 8dp size. Any other status keeps
        // the previous text.
        if (adapter.isDraggable) {
            roleHeadAttribTv.setVisibility(View.GONE);
        } else {
            roleHeadAttribTv.setVisibility(View.VISIBLE);
            if (this.adapter.isCompact) { // 精简模式下 显示
                if (bubble.bubbleMsg.status == 0) {
                    roleHeadAttribTv.setText(CommonUtils.getAppString(R.string.qm_stand_self));
                } else if (bubble.bubbleMsg.status == 1) {
                    roleHeadAttribTv.setText(CommonUtils.getAppString(R.string.qm_stand_other));
                }
            } else { // 非精简模式下显示
                if (bubble.bubbleMsg.status == 0) {
                    String text = CommonUtils.getAppString(R.string.qm_stand_left);
                    String key = "[qc_stand_left]";
                    roleHeadAttribTv.setText(
                            EmojiSpanUtils.buildImageSpan(key + text, key,
                                    CommonUtils.dp2px(8), CommonUtils.dp2px(8)));
                } else if (bubble.bubbleMsg.status == 1) {
                    String text = CommonUtils.getAppString(R.string.qm_stand_center);
                    String key = "[qc_stand_center]";
                    roleHeadAttribTv.setText(
                            EmojiSpanUtils.buildImageSpan(key + text, key,
                                    CommonUtils.dp2px(8), CommonUtils.dp2px(8)));
                } else if (bubble.bubbleMsg.status == 2) {
                    String text = CommonUtils.getAppString(R.string.qm_stand_right);
                    String key = "[qc_stand_right]";
                    roleHeadAttribTv.setText(
                            EmojiSpanUtils.buildImageSpan(key + text, key,
                                    CommonUtils.dp2px(8), CommonUtils.dp2px(8)));
                } else if (bubble.bubbleMsg.status == 3) {
                    String text = CommonUtils.getAppString(R.string.qm_stand_frame);
                    String key = "[qc_stand_frame]";
                    roleHeadAttribTv.setText(
                            EmojiSpanUtils.buildImageSpan(key + text, key,
                                    CommonUtils.dp2px(8), CommonUtils.dp2px(8)));
                }
            }
        }

        // The expression image, expression title and style selector show only when the adapter is
        // neither editable nor draggable; the bubble expression icon also needs a non-empty
        // bubbleExpResId. In compact mode, status 1 hides the expression parts but keeps the style
        // selector.
        if (!this.adapter.editable && !this.adapter.isDraggable) {
            roleExpIv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bubble.bubbleMsg.bubbleExpResId)) {
                bubbleExpIv.setVisibility(View.GONE);
            } else {
                bubbleExpIv.setVisibility(View.VISIBLE);
            }
            modSelectName.setVisibility(View.VISIBLE);
            styleSelectLl.setVisibility(View.VISIBLE);
            if (this.adapter.isCompact && bubble.bubbleMsg.status == 1) {
                modSelectName.setVisibility(View.GONE);
                roleExpIv.setVisibility(View.GONE);
                bubbleExpIv.setVisibility(View.GONE);
            }
        } else {
            roleExpIv.setVisibility(View.GONE);
            bubbleExpIv.setVisibility(View.GONE);
            modSelectName.setVisibility(View.GONE);
            styleSelectLl.setVisibility(View.GONE);
        }
        // The horizontal icon list gets its adapter and layout manager once per holder; later
        // binds only hand the existing adapter the new cmds and refresh it.
        if (eventIconsRv.getAdapter() == null) {
            EventShowAdapter eventShowAdapter = new EventShowAdapter(bubble.bubbleMsg.cmds);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(eventIconsRv.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            eventIconsRv.setLayoutManager(linearLayoutManager);
            eventIconsRv.setAdapter(eventShowAdapter);
        } else {
            EventShowAdapter eventShowAdapter = (EventShowAdapter) eventIconsRv.getAdapter();
            eventShowAdapter.setEvents(bubble.bubbleMsg.cmds);
            eventShowAdapter.notifyDataSetChanged();
        }
        // With no commands the event area is hidden and eventDetail is forced off, so a bubble
        // whose events were all removed cannot stay expanded.
        if (bubble.bubbleMsg.cmds == null || bubble.bubbleMsg.cmds.size() == 0) {
            eventLl.setVisibility(View.GONE);
            bubble.bubbleMsg.eventDetail = false;
        } else {
            eventLl.setVisibility(View.VISIBLE);
        }

        // Unlike the icon list, the detail list gets a new adapter on every bind. Preview reports
        // the event through onBubbleEventRemoved, and delete goes to refreshDataWhenRemovedBubble;
        // both do nothing in edit mode. Add toggles eventDetail and rebinds only this row.
        AddEntEditAdapter addEntEditAdapter = new AddEntEditAdapter(bubble.bubbleMsg.cmds) {
            @Override
            public void previewEvent(BaseEvent baseEvent, String eventType) {
                if (adapter.bubbleListener != null && !isEditMode) {
                    adapter.bubbleListener.onBubbleEventRemoved(position, bubbleList, baseEvent);
                }
            }

            @Override
            public void deleteEvent(BaseEvent baseEvent) {
                if (adapter != null && !isEditMode) {
                    adapter.refreshDataWhenRemovedBubble(holder, baseEvent);
                }
            }

            @Override
            public void addEvent() {
                if (adapter != null) {
                    bubble.bubbleMsg.eventDetail = !bubble.bubbleMsg.eventDetail;
                    adapter.notifyItemChanged(position);
                }
            }
        };
        // In edit mode the delete controls are hidden, consistent with deleteEvent doing nothing
        // there.
        addEntEditAdapter.setDeleteHidden(isEditMode);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(eventDetailRv.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        eventDetailRv.setLayoutManager(linearLayoutManager);
        eventDetailRv.setAdapter(addEntEditAdapter);

        // eventDetail chooses which of the two event panels is shown; the locked block at the end
        // can still force the collapsed one.
        if (!bubble.bubbleMsg.eventDetail) {
            eventDetailRl.setVisibility(View.GONE);
            eventRl.setVisibility(View.VISIBLE);
        } else {
            eventDetailRl.setVisibility(View.VISIBLE);
            eventRl.setVisibility(View.GONE);
        }
        expandEventIconsIv.setColorFilter(Color.WHITE);

        //设置角色头像
        ImageLoader.getInstance().displayImage(itemView.getContext(), 2
                , QcMakerConstant.getImageHeadUrl(BaseApplication.getInstance().getConfig().makerResourceHost, bubble), roleHeadIv);


        // picExpressId is looked up in the shared file map, and the thumbnail path is appended to
        // makerResourceHost. The last visibility call comes after the try block, so a non-empty id
        // always ends with the view visible, even when no file entry or thumbnail was found.
        if (!TextUtils.isEmpty(bubble.bubbleMsg.picExpressId)) {
            JsonObject fileBean = QcMakerConstant.sFileMapBean.fileList.get(bubble.bubbleMsg.picExpressId);

            if (fileBean != null) {
                try {
                    // The Gson object is reparsed as org.json so optString can be used, which
                    // returns an empty string for a missing thumbnail instead of throwing.
                    JSONObject jsonObject = new JSONObject(fileBean.toString());
                    String thumbnail = jsonObject.optString("thumbnail");
                    if (!TextUtils.isEmpty(thumbnail)) {
                        ImageLoader.getInstance().displayImage(itemView.getContext(), 1,
                                BaseApplication.getInstance().getConfig().makerResourceHost + thumbnail, bubbleEmojinPictureIv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bubbleEmojinPictureIv.setVisibility(View.GONE);
                }
            }
            bubbleEmojinPictureIv.setVisibility(View.VISIBLE);
        } else {
            bubbleEmojinPictureIv.setVisibility(View.GONE);
        }


        // Removes the entry found by findFirstTypeNineIndex, then reports this row through
        // onBubbleEventRemoved with a null event. Example: if that entry sat at index 2 and this
        // row was bound at 5, the row has moved up, so 4 is reported; if it sat at 7, 5 is
        // reported unchanged.
        eventAddIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexOfFunBar = BubbleUtils.findFirstTypeNineIndex(bubbleList);
                if (indexOfFunBar != -1) {
                    adapter.deleteData(bubbleList.get(indexOfFunBar), indexOfFunBar);
                }
                if (adapter.bubbleListener != null) {
                    adapter.bubbleListener.onBubbleEventRemoved(indexOfFunBar != -1 && indexOfFunBar < position ? position - 1 : position, bubbleList, null);
                }
            }
        });
        // Removes the same entry, toggles this bubble's detail panel and rebinds every row, then
        // scrolls to position as bound, without the one-row shift applied elsewhere.
        expandEventIconsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int indexOfFunBar = BubbleUtils.findFirstTypeNineIndex(bubbleList);
                if (indexOfFunBar != -1) {
                    adapter.deleteData(bubbleList.get(indexOfFunBar), indexOfFunBar);
                }

                bubble.bubbleMsg.eventDetail = !bubble.bubbleMsg.eventDetail;
                adapter.notifyDataSetChanged();
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        });

        // Normal mode: the checkbox is hidden, and taps on the head, text or content open dialogs
        // unless the adapter is locked.
        if (!isEditMode) {
            normalCheck.setVisibility(View.GONE);

            eventAddIv.setVisibility(View.VISIBLE);

            // Opens ModifyDefauImage for this role and image. Choosing another role is forwarded
            // through onRoleChanged; choosing another image writes imageBeanId into the bubble and
            // rebinds only this row.
            roleHeadIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.isLocked) {
                        return;
                    }
                    int indexOfFunBar = BubbleUtils.findFirstTypeNineIndex(bubbleList);
                    if (indexOfFunBar != -1) {
                        adapter.deleteData(bubbleList.get(indexOfFunBar), indexOfFunBar);
                    }
                    new ModifyDefauImage(v.getContext(), R.style.Theme_dialog, bubble.bubbleMsg.role,
                            bubble.bubbleMsg.imageBeanId) {
                        @Override
                        public void onRoleBeanSelected(RoleBean roleBean) {
                            if (adapter.bubbleListener != null) {
                                adapter.bubbleListener.onRoleChanged(roleBean);
                            }
                        }

                        @Override
                        public void onImageIdChanged(String imageBeanId) {
                            bubble.bubbleMsg.imageBeanId = imageBeanId;

                            adapter.notifyItemChanged(position);
                        }
                    }.show();
                }
            });


            // Opens the function bar for the shifted position, using the same rule as the
            // add-event button, and then reports the bubble's sid and iid through
            // onChapterChanged.
            bubbleMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (adapter.isLocked) {
                        return;
                    }
                    int indexOfFunBar = BubbleUtils.findFirstTypeNineIndex(bubbleList);
                    if (indexOfFunBar != -1) {
                        adapter.deleteData(bubbleList.get(indexOfFunBar), indexOfFunBar);
                    }

                    showFunBarDialog(v, bubble, indexOfFunBar != -1 && indexOfFunBar < position ? position - 1 : position);

                    if (bubbleListener != null) {
                        bubbleListener.onChapterChanged(bubble.sid, bubble.iid);
                    }

                }
            });

            // Same behaviour for taps on the surrounding content area, so the whole bubble
            // responds, not only the text.
            bubbleContenLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (adapter.isLocked) {
                        return;
                    }
                    int indexOfFunBar = BubbleUtils.findFirstTypeNineIndex(bubbleList);
                    if (indexOfFunBar != -1) {
                        adapter.deleteData(bubbleList.get(indexOfFunBar), indexOfFunBar);
                    }

                    showFunBarDialog(v, bubble, indexOfFunBar != -1 && indexOfFunBar < position ? position - 1 : position);

                    if (bubbleListener != null) {
                        bubbleListener.onChapterChanged(bubble.sid, bubble.iid);
                    }
                }
            });
        } else {
            // Edit mode: the checkbox is shown and head taps are cleared. Taps on the text or
            // content flip the stored state and push it to the checkbox, whose listener records it
            // and calls onDataChanged.
            normalCheck.setVisibility(View.VISIBLE);

            eventAddIv.setVisibility(View.GONE);

            roleHeadIv.setOnClickListener(null);

            bubbleMsgTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedMap.put(position, !checkedMap.get(position));
                    normalCheck.setChecked(checkedMap.get(position));
                }
            });

            bubbleContenLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkedMap.put(position, !checkedMap.get(position));
                    normalCheck.setChecked(checkedMap.get(position));
                }
            });
        }

        // Runs after the mode branch, so this decides the add button's visibility in both normal
        // and edit mode.
        if (adapter.isHistoryMode()) {
            // 正在添加历史聊天记录
            eventAddIv.setVisibility(View.GONE);
        } else {
            eventAddIv.setVisibility(View.VISIBLE);
        }

        // Locked state is applied last, so it wins over everything above: the add button and
        // expand area are hidden, the detail panel is collapsed, and the text is clipped to two
        // lines with a trailing ellipsis.
        if (adapter.isLocked) {
            eventAddIv.setVisibility(View.GONE);
            eventShowExpand.setVisibility(View.GONE);
            roleNameTv.setTextColor(CommonUtils.getColorRes(R.color.white));
            bubbleMsgTv.setMaxLines(2);
            bubbleMsgTv.setEllipsize(TextUtils.TruncateAt.END);
            eventDetailRl.setVisibility(View.GONE);
            eventRl.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The dialog instance belongs to CreateAreaActivity and is shared by all rows. Null comes back
     * when the view's context is any other Context, and showFunBarDialog then does nothing.
     */
    private FunBarDialog getFunBarDialog(View view) {
        Context context = view.getContext();
        if (context instanceof CreateAreaActivity) {
            return ((CreateAreaActivity) context).funBarDialog;
        } else {
            return null;
        }
    }

    /**
     * position arrives already shifted by the caller. If show returns false, for example when the
     * bar declines this bubble, no listener is set and nothing is anchored. The listener is
     * replaced on each call, so its actions apply to the bubble shown last.
     */
    private void showFunBarDialog(View v, final BubbleBean bubble, final int position) {
        final FunBarDialog funBarDialog = getFunBarDialog(v);
        if (funBarDialog == null) {
            return;
        }

        // The third argument tells the bar whether the bubble has any commands.
        if (!funBarDialog.show(bubble, v, bubble.bubbleMsg.cmds != null && !bubble.bubbleMsg.cmds.isEmpty(), true)) {
            return;
        }

        funBarDialog.setListener(new FunBarDialog.FunBarListener() {
            @Override
            public void onEditClick() {
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(position);
                }
                // setBubbleEditStatus changes the bean; notifyItemChanged makes bindData run again
                // so the row shows the edit state.
                bubble.setBubbleEditStatus();
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onCopyClick() {
                adapter.copyText(v.getContext(), bubble.bubbleMsg.msg);
            }

            @Override
            public void onPasteClick() {
                // Uses the multi-bubble clipboard when it holds bubbles and the single-bubble one
                // otherwise; both pastes are built with this bubble's iid and inserted relative to
                // position.
                if (FunBarClipboard.getInstance().hasBubbles()) {
                    adapter.pasteToCreate(v.getContext(), FunBarClipboard.getInstance().pasteBubbles(bubble.iid), position);
                } else {
                    adapter.pasteToCreateOne(v.getContext(), FunBarClipboard.getInstance().pasteBubble(bubble.iid), position);
                }
            }

            @Override
            public void onDeleteClick() {
                adapter.deleteBubble(v.getContext(), position, CommonUtils.getAppString(R.string.qc_maker_delete_role_conversation_tips));
            }

            @Override
            public void onMoreClick() {
                // Refreshes through mListener, toggles the adapter's more state, records this
                // position and rebinds every row.
                adapter.mListener.onRefresh();
                adapter.changeMoreState();
                adapter.changeMoreMap(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onInsertClick() {
                if (adapter.bubbleListener != null) {
                    adapter.bubbleListener.onPositionSelected(position);
                }
            }

            @Override
            public void onSplitEventClick() {
                if (adapter.bubbleListener != null) {
                    adapter.bubbleListener.onBubbleUpdated(position, bubble, 0);
                }
            }
        });

        // The bar is anchored below the tapped view once its listener is in place.
        funBarDialog.showAsDropDown(v);
    }
}
