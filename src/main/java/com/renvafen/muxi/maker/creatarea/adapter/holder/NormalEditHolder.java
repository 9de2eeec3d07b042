/*
 * Shows one bubble in edit mode inside the bubble list: a message field, the role's avatar and
 * name, a stand position, an expression dubbing choice, a display style and an optional picture
 * expression. BubbleAdapter supplies the flags and role data that decide which of these appear.
 * setAdapter, setBubbleList and setChapterKey must run before bindData, because bindData and its
 * click handlers read those fields. bindData fills the views and installs handlers that write
 * edits back into the BubbleBean, then call notifyItemChanged or notifyDataSetChanged so the row
 * is bound again. Saving stores the text and records the chosen role image under the chapter key
 * in the shared QcMakerConstant role list.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.EmojiSpanUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.commonbase.utils.StringUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.multiplechoose.ShowTextAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;
import com.renvafen.muxi.maker.creatarea.dialog.position.SelectRolePos;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanEditText;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The row's state lives in the BubbleBean passed to bindData, not in the holder; handlers capture
 * that bean and the bound position, so each rebind installs fresh handlers over the old ones.
 */
public class NormalEditHolder extends RecyclerView.ViewHolder {
    /**
     * Read throughout bindData without a null check, so setAdapter has to be called before the
     * first bind.
     */
    private BubbleAdapter adapter;
    /**
     * Handed unchanged to the adapter's listener when the picture editor, dubbing selector or
     * insert-value action opens.
     */
    private List<BubbleBean> bubbleList;
    /**
     * Key into each role's chapterSequenceMap in saveBubble; if it was never set, the entry is
     * stored under a null key.
     */
    private String chapterKey;
    @BindView(R2.id.bubble_msg_et)
    public SpanEditText bubbleMsgEt;
    @BindView(R2.id.mx_remove_picture_emoji_iv)
    public ImageView mxRemovePictureEmojiIv;
    @BindView(R2.id.bubble_exp_iv)
    public ImageView bubbleExpIv;
    @BindView(R2.id.bubble_emojin_picture_iv)
    public ImageView bubbleEmojinPictureIv;
    @BindView(R2.id.role_head_iv)
    public RoundedImageView roleHeadIv;
    @BindView(R2.id.role_name_tv)
    public TextView roleNameTv;
    @BindView(R2.id.qc_maker_main_role_sign_iv)
    public TextView qcMakerMainRoleSifnIv;
    @BindView(R2.id.mod_select_ll)
    public RelativeLayout modSelectLl;
    @BindView(R2.id.input_type_iv)
    public ImageView inputTypeIv;
    @BindView(R2.id.style_select_ll)
    public LinearLayout styleSelectLl;
    @BindView(R2.id.sure_bt)
    public Button sureIv;
    @BindView(R2.id.cancel_iv)
    public ImageView cancelIv;
    @BindView(R2.id.mod_select_iv)
    public ImageView modSelectIv;
    @BindView(R2.id.mod_select_name)
    public TextView modSelectName;
    @BindView(R2.id.style_select_name)
    public TextView styleSelectName;
    @BindView(R2.id.role_head_attrib_tv)
    public TextView roleHeadAttribTv;
    @BindView(R2.id.insert_value)
    public TextView insertValue;

    /**
     * ButterKnife must bind before the filter line, since bubbleMsgEt is only assigned by the
     * bind.
     */
    public NormalEditHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // setFilters replaces any filters already on the field, so EmojiInputFilter is the only
        // one left.
        bubbleMsgEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
    }

    public void setAdapter(BubbleAdapter adapter) {
        this.adapter = adapter;
    }

    public void setBubbleList(List<BubbleBean> bubbleList) {
        this.bubbleList = bubbleList;
    }

    public void setChapterKey(String chapterKey) {
        this.chapterKey = chapterKey;
    }

    /**
     * Main-thread handler used only for the delayed focus and keyboard request in bindData.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Fills the views from bubble and wires every click handler; position is the adapter index
     * used for rebinds, deletes and listener calls, and listener receives position and save
     * events.
     */
    public void bindData(final RecyclerView.ViewHolder holder, final BubbleBean bubble, final int position, final BubbleAdapter.BubbleListener listener) {
        // If any guard fails, the method returns before touching a view, so a recycled row keeps
        // whatever it showed for its previous bubble.
        if (holder == null) return;
        if (bubble == null) return;
        if (bubble.bubbleMsg == null) return;
        if (bubble.bubbleMsg.role == null) return;
        if (bubble.bubbleMsg.role.getDefaultImage() == null) return;
        if (!(holder instanceof NormalEditHolder)) return;

        // Input type 0 gets a multi-line, top-aligned text field.
        if (bubble.bubbleMsg.intputType == 0) {
            bubbleMsgEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            bubbleMsgEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            bubbleMsgEt.setGravity(Gravity.TOP);
            bubbleMsgEt.setSingleLine(false);
            bubbleMsgEt.setHorizontallyScrolling(false);
            // Focus and the soft keyboard are requested 200 ms later rather than at once, which
            // gives the row time to be laid out first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bubbleMsgEt.setFocusable(true);
                    bubbleMsgEt.setFocusableInTouchMode(true);
                    bubbleMsgEt.requestFocus();
                    KeyboardUtils.showKeyboard(bubbleMsgEt.getContext(), bubbleMsgEt);
                    // Clears any other runnables still queued on this handler, so stacked binds do
                    // not repeat the focus request.
                    handler.removeCallbacksAndMessages(null);
                }
            }, 200);
        }

        if (adapter.mExpressionBean.isNetTalk()) {
            inputTypeIv.setVisibility(View.VISIBLE);
        } else {
            inputTypeIv.setVisibility(View.GONE);
        }

        bubbleMsgEt.setText(SpanTextHelper.buildSpannableFromText(bubble.bubbleMsg.msg));

        // A watcher is added on every bind; the position check below stops a watcher from toggling
        // the button once this holder shows a different row.
        bubbleMsgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In a reversed layout the adapter position is one higher than the bound position,
                // so one is subtracted before comparing; for example, adapter position 5 compares
                // as 4.
                int currentPosition = adapter.bubbleListener.isReversedLayout() ? getAdapterPosition() - 1 : getAdapterPosition();
                if (currentPosition == position) {
                    // The confirm button stays enabled while the text is non-blank or a picture
                    // expression is attached.
                    if (StringUtils.isBlank(s.toString()) && TextUtils.isEmpty(bubble.bubbleMsg.picExpressId)) {
                        sureIv.setEnabled(false);
                    } else {
                        sureIv.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // With no role list loaded, the bubble keeps the role object it already carries.
        if (adapter.roleList == null || adapter.roleList.isEmpty()) {
            //人物数据没有请求到,此处先忽略
        } else {
            // Swaps in the adapter's RoleBean with the same roleid so names and images come from
            // the loaded list; if several match, the last one wins.
            for (int i = 0; i < adapter.roleList.size(); i++) {
                RoleBean temp = adapter.roleList.get(i);
                if (bubble.bubbleMsg.role.roleid.equals(temp.roleid)) {
                    bubble.bubbleMsg.role = temp;
                }
            }
        }

        roleNameTv.setText(bubble.bubbleMsg.role.roleName);
        // The role name is shown first and then replaced by the matching image's own name when
        // that name is not empty.
        List<RoleImageBean> list = bubble.bubbleMsg.role.imageStyleListBeans;
        for (int i = 0; i < list.size(); i++) {
            if (bubble.bubbleMsg.imageBeanId.equals(list.get(i).imageBeanId) && !TextUtils.isEmpty(list.get(i).roleImageName)) {
                roleNameTv.setText(list.get(i).roleImageName);
            }
        }

        if (bubble.bubbleMsg.role.isMainRole()) {
            qcMakerMainRoleSifnIv.setVisibility(View.GONE);
        } else {
            qcMakerMainRoleSifnIv.setVisibility(View.GONE);
        }

        // Draggable lists hide the position label entirely, and no click handler is installed on
        // it in that case.
        if (adapter.isDraggable) {  /*设置左中右*/
            roleHeadAttribTv.setVisibility(View.GONE);
        } else {
            roleHeadAttribTv.setVisibility(View.VISIBLE);

            // In compact mode status 0 and 1 mean self and other; otherwise 0 to 3 mean left,
            // center, right and frame. Any other value leaves the previous text.
            if (adapter.isCompact) {         /*讨论组(自身和他人)*/
                if (bubble.bubbleMsg.status == 0) {
                    roleHeadAttribTv.setText(CommonUtils.getAppString(R.string.qm_stand_self));
                } else if (bubble.bubbleMsg.status == 1) {
                    roleHeadAttribTv.setText(CommonUtils.getAppString(R.string.qm_stand_other));
                }
            } else {         /*非讨论组(左中右)*/
                if (bubble.bubbleMsg.status == 0) {
                    String text = CommonUtils.getAppString(R.string.qm_stand_left);
                    // The bracketed token is prepended and then passed as the marker, so
                    // buildImageSpan can draw it as an 8 dp icon in front of the label.
                    roleHeadAttribTv.setText(EmojiSpanUtils.buildImageSpan("[qc_stand_left]" + text, "[qc_stand_left]", CommonUtils.dp2px(8.0F), CommonUtils.dp2px(8.0F)));
                } else if (bubble.bubbleMsg.status == 1) {
                    String text = CommonUtils.getAppString(R.string.qm_stand_center);
                    roleHeadAttribTv.setText(EmojiSpanUtils.buildImageSpan("[qc_stand_center]" + text, "[qc_stand_center]", CommonUtils.dp2px(8.0F), CommonUtils.dp2px(8.0F)));
                } else if (bubble.bubbleMsg.status == 2) {
                    String text = CommonUtils.getAppString(R.string.qm_stand_right);
                    roleHeadAttribTv.setText(EmojiSpanUtils.buildImageSpan("[qc_stand_right]" + text, "[qc_stand_right]", CommonUtils.dp2px(8.0F), CommonUtils.dp2px(8.0F)));
                } else if (bubble.bubbleMsg.status == 3) {
                    String text = CommonUtils.getAppString(R.string.qm_stand_frame);
                    roleHeadAttribTv.setText(EmojiSpanUtils.buildImageSpan("[qc_stand_frame]" + text, "[qc_stand_frame]", CommonUtils.dp2px(8.0F), CommonUtils.dp2px(8.0F)));
                }
            }
            roleHeadAttribTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The typed text is copied into the bean and the field refilled before the
                    // popup opens, so the later notifyItemChanged rebinds with the current text
                    // rather than the old message.
                    SpanTextHelper.unwrapSpans(bubbleMsgEt);
                    bubble.bubbleMsg.msg = bubbleMsgEt.getText().toString();
                    bubbleMsgEt.setText(SpanTextHelper.buildSpannableFromText(bubble.bubbleMsg.msg));
                    SelectRolePos selectRolePos = new SelectRolePos(v.getContext(), adapter.mExpressionBean.isChest(), adapter.mExpressionBean.isTalk(), adapter.mExpressionBean.isNetTalk());
                    selectRolePos.setOutsideTouchable(true);
                    selectRolePos.showAsDropDown(v);
                    selectRolePos.setOnPosSelectListener(new SelectRolePos.OnPosSelectListener() {
                        @Override
                        public void onPosSelected(int pos) {
                            LogUtils.info("NormalEditHolder--->", "pos:" + pos);
                            // The chosen position is written straight into status, and the rebind
                            // below redraws the label from it.
                            bubble.bubbleMsg.status = pos;

                            // Compact mode with position 1 resets modId to 0, matching the dubbing
                            // selector being hidden for that case further down.
                            if (adapter.isCompact && pos == 1) {        /*讨论组他人目前不支持表情配音修正*/
                                bubble.bubbleMsg.modId = 0;
                            }

                            // The position is sent to the listener as a string together with the
                            // role id.
                            listener.onEditTargetChanged(bubble.bubbleMsg.role.roleid, pos + "");
                            adapter.notifyItemChanged(position);
                        }
                    });
                }
            });
        }

        // Editable or draggable adapters hide both the dubbing and the style selectors.
        if (adapter.editable || adapter.isDraggable) { /*旁白或者左中右不显示表情配音修正*/
            modSelectLl.setVisibility(View.GONE);
            styleSelectLl.setVisibility(View.GONE);

        } else {
            modSelectLl.setVisibility(View.VISIBLE);
            styleSelectLl.setVisibility(View.VISIBLE);

            /*设置本前本后表情*/
            if (!TextUtils.isEmpty(bubble.bubbleMsg.bubbleExpResId)) {
                bubbleExpIv.setVisibility(View.VISIBLE);
            } else {
                bubbleExpIv.setVisibility(View.GONE);
            }

            // Applied after the block above made the selector visible, so only the dubbing
            // selector is hidden again here.
            if (adapter.isCompact && bubble.bubbleMsg.status == 1) {    /*讨论组他人不支持表情配音修正*/
                modSelectLl.setVisibility(View.GONE);
            }
        }

        /*如果表情不存在，点击确定可用性*/
        if (StringUtils.isBlank(bubble.bubbleMsg.msg) && TextUtils.isEmpty(bubble.bubbleMsg.picExpressId)) {
            sureIv.setEnabled(false);
        } else {
            sureIv.setEnabled(true);
        }

        //表情配音
        for (int e = 0; e < QcMakerConstant.createAreaEventConfig.getExpression().getRoleExpression().size(); e++) {
            CreateAreaEventConfig.ExpressinBean.RoleExpressionBean expressionBean = QcMakerConstant.createAreaEventConfig.getExpression().getRoleExpression().get(e);
            if (bubble.bubbleMsg.modId == expressionBean.getIndex()) {  //显示选中属性
                ImageLoader.getInstance().displayImage(itemView.getContext(), 1, expressionBean.getImageSelected(), modSelectIv);
                modSelectName.setText(expressionBean.getTitle());
            }
        }

        //显示样式
        for (int p = 0; p < QcMakerConstant.createAreaEventConfig.getShowTextUi().getUiData().size(); p++) {
            CreateAreaEventConfig.ShowTextUiBean.UiDataBean uiDataBean = QcMakerConstant.createAreaEventConfig.getShowTextUi().getUiData().get(p);
            if (uiDataBean.getIndex() == bubble.bubbleMsg.showTextStyle) {
                styleSelectName.setText(uiDataBean.getDesc());
            }
        }

        /*设置头像图片*/
        String imgUrl = QcMakerConstant.getImageHeadUrl(BaseApplication.getInstance().getWebConfig().makerResourceHost, bubble);
        ImageLoader.getInstance().displayImage(itemView.getContext(), 2, imgUrl, roleHeadIv);

        if (!TextUtils.isEmpty(bubble.bubbleMsg.picExpressId)) {
            // The picture expression's file entry is looked up by id, converted to an org.json
            // object, and its image_info_url is appended to the resource host to load the image.
            JsonObject fileBean = QcMakerConstant.sFileMapBean.fileList.get(bubble.bubbleMsg.picExpressId);
            if (fileBean != null) {
                try {
                    JSONObject fileObject = new JSONObject(fileBean.toString());
                    String extent = fileObject.optString("image_info_url");
                    if (!TextUtils.isEmpty(extent)) {
                        ImageLoader.getInstance().displayImage(itemView.getContext(), 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + extent, bubbleEmojinPictureIv);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bubbleEmojinPictureIv.setVisibility(View.GONE);
                }
            }
            // These run after the lookup whatever its result, so a non-empty id always shows the
            // picture and its remove button.
            bubbleEmojinPictureIv.setVisibility(View.VISIBLE);
            mxRemovePictureEmojiIv.setVisibility(View.VISIBLE);
        } else {
            bubbleEmojinPictureIv.setVisibility(View.GONE);
            mxRemovePictureEmojiIv.setVisibility(View.GONE);
        }

        mxRemovePictureEmojiIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the id and rebinding makes the next bind take the else branch, which
                // hides both picture views.
                bubble.bubbleMsg.picExpressId = "";
                adapter.notifyItemChanged(position);
            }
        });

        /*图片表情录入*/
        inputTypeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The editor receives the string "null" when no picture is attached, otherwise
                    // the JSON of its file entry.
                    String jsonStr = "null";
                    if (!TextUtils.isEmpty(bubble.bubbleMsg.picExpressId)) {
                        // When the id has no entry in the file map, toString throws, and the
                        // exception lands in the catch below, which logs it and shows a toast.
                        JSONObject jsonObject = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(bubble.bubbleMsg.picExpressId).toString());
                        jsonStr = jsonObject.toString();
                    }
                    adapter.mListener.showBubbleEditor(v, bubble.getShowType(), bubbleList, position, jsonStr);

                    /*保存当前输入框内容*/
                    SpanTextHelper.unwrapSpans(bubbleMsgEt);
                    bubble.bubbleMsg.msg = bubbleMsgEt.getText().toString();
                    bubbleMsgEt.setText(SpanTextHelper.buildSpannableFromText(bubble.bubbleMsg.msg));
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.error("NormalEditHolder--->", "图片表情数据解析异常," + e.getMessage());
                    ToastUtils.show(v.getContext(), "图片表情数据解析异常," + e.getMessage());
                }
            }
        });

        /*切换表情配音*/
        modSelectLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loop stops at the image whose id matches the bubble's; until one is found,
                // the last image flagged as default is kept as a fallback.
                RoleImageBean defaultImage = null;
                for (int i = 0; i < bubble.bubbleMsg.role.imageStyleListBeans.size(); i++) {
                    RoleImageBean image = bubble.bubbleMsg.role.imageStyleListBeans.get(i);
                    if (TextUtils.equals(image.imageBeanId, bubble.bubbleMsg.imageBeanId)) {
                        defaultImage = image;
                        break;
                    }
                    if (image.isDefault()) {
                        defaultImage = image;
                    }
                }

                // The part after the first underscore of roleImageId is passed on; for example
                // "x_y" yields "y".
                String[] split = defaultImage.roleImageId.split("_");
                // The raw field text is passed here, before unwrapSpans runs and before msg is
                // updated.
                adapter.mListener.onBubbleAdded(bubbleList, position, split[1], bubbleMsgEt.getText().toString());

                /*保存当前输入框内容*/
                SpanTextHelper.unwrapSpans(bubbleMsgEt);
                bubble.bubbleMsg.msg = bubbleMsgEt.getText().toString();
                bubbleMsgEt.setText(SpanTextHelper.buildSpannableFromText(bubble.bubbleMsg.msg));
            }
        });

        /*切换样式*/
        styleSelectLl.setOnClickListener(v -> onStyleSelectRequested(bubble, v));

        /*保存确定*/
        sureIv.setOnClickListener(v -> saveBubble(bubble, listener, v));

        /*取消*/
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bubble still in its first edit is removed outright; an existing one just goes
                // back to its saved state.
                if (bubble.isEditFirst()) {
                    adapter.deleteData(bubble, position);
                } else {
                    bubble.setBubbleSaveStatus();
                }
                KeyboardUtils.hideKeyboard(v.getContext(), bubbleMsgEt);
                // Refreshes the whole list rather than one row, since a delete shifts the
                // positions of later rows.
                adapter.notifyDataSetChanged();
            }
        });

        /*插入值*/
        insertValue.setOnClickListener(v -> openInsertDialog(position, v));
    }

    /**
     * The view argument is not used; it only matches the click-listener signature.
     */
    final void onStyleSelectRequested(BubbleBean bubble, View v) {
        showStyleSelector(bubble);
    }

    /**
     * unwrapSpans runs before the text is read, and msg is set before setBubbleSaveStatus and the
     * list refresh, so the rebind shows the saved text.
     */
    final void saveBubble(BubbleBean bubble, BubbleAdapter.BubbleListener listener, View v) {
        SpanTextHelper.unwrapSpans(bubbleMsgEt);
        bubble.bubbleMsg.msg = bubbleMsgEt.getText().toString();
        bubble.setBubbleSaveStatus();
        adapter.notifyDataSetChanged();
        KeyboardUtils.hideKeyboard(v.getContext(), bubbleMsgEt);

        // For each role in the shared list whose roleid matches, this bubble's sid is mapped to
        // its imageBeanId for the current chapter.
        for (int i = 0; i < QcMakerConstant.sRoleListBean.roleBeans.size(); i++) {
            if (QcMakerConstant.sRoleListBean.roleBeans.get(i).roleid.equals(bubble.bubbleMsg.role.roleid)) {
                Map<String, String> map = QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.get(chapterKey);
                if (map != null) {
                    map.put(bubble.sid, bubble.bubbleMsg.imageBeanId);
                } else {
                    // A chapter without a map gets a new one, which the put below then stores; an
                    // existing map is put back unchanged apart from the new entry.
                    map = new HashMap<>();
                    map.put(bubble.sid, bubble.bubbleMsg.imageBeanId);
                }
                QcMakerConstant.sRoleListBean.roleBeans.get(i).chapterSequenceMap.put(chapterKey, map);
            }
        }

        // Listener may be null, in which case only the local save and role map update happen.
        if (listener != null) {
            listener.onChapterChanged(bubble.sid, bubble.iid);
        }
    }

    /**
     * The view argument is unused; the action only forwards the position and the bubble list to
     * the adapter's listener.
     */
    final void openInsertDialog(int position, View v) {
        adapter.mListener.onBubblesUpdated(position, bubbleList);
    }

    /**
     * The popup has focus and outside touches enabled, so a tap outside or a selection closes it.
     */
    private void showStyleSelector(BubbleBean bubble) {
        final PopupWindow pop = new PopupWindow(itemView.getContext());
        pop.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View rowView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.qc_maker_show_text_style_select_dialog, null);
        pop.setContentView(rowView);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        // A colour value of 0 has zero alpha, so the popup background is fully transparent.
        ColorDrawable cd = new ColorDrawable(0x0000);
        pop.setBackgroundDrawable(cd);

        RecyclerView rv = (RecyclerView) rowView.findViewById(R.id.show_text_style_select_rv);
        // Styles are laid out in a two-column grid.
        GridLayoutManager manager = new GridLayoutManager(itemView.getContext(), 2);
        rv.setLayoutManager(manager);

        final ShowTextAdapter selectAdapter = new ShowTextAdapter(QcMakerConstant.createAreaEventConfig.getShowTextUi().getUiData());
        selectAdapter.setListener(new ShowTextAdapter.OnShowTextClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap stores the style's index, not its list position, in showTextStyle, then
                // updates the label and closes the popup.
                bubble.bubbleMsg.showTextStyle = selectAdapter.getItems().get(position).getIndex();
                styleSelectName.setText(selectAdapter.getItems().get(position).getDesc());
                pop.dismiss();
            }
        });


        // Marks the item whose index equals the current style as selected; with duplicate indexes,
        // the last match is the one marked.
        for (int i = 0; i < selectAdapter.getItems().size(); i++) {
            if (selectAdapter.getItems().get(i).getIndex() == bubble.bubbleMsg.showTextStyle) {
                selectAdapter.setSelectedPosition(i);
            }
        }

        rv.setAdapter(selectAdapter);

        // Shifts the computed spot 20 pixels left before showing it relative to the screen's
        // top-left corner.
        int[] location = calcPopupPosition(styleSelectLl, rowView);
        location[0] -= 20;
        pop.showAtLocation(styleSelectLl, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    /**
     * Returns screen coordinates for the popup's top-left corner: x aligns its right edge with the
     * screen's right edge, and y puts it below the anchor or, when too little room is left below,
     * above it.
     */
    private static int[] calcPopupPosition(View anchor, View contentView) {
        int[] location = new int[2];
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int anchorHeight = anchor.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight(anchor.getContext());
        int screenWidth = ScreenUtils.getScreenWidth(anchor.getContext());

        // Measuring with UNSPECIFIED specs gives the content's natural size before it is attached
        // to a window.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentHeight = contentView.getMeasuredHeight();
        int contentWidth = contentView.getMeasuredWidth();

        // Example: screen height 1920, anchor top 1700 and height 100 leave 120 pixels below; a
        // 300-pixel content does not fit, so y becomes 1700 - 300 = 1400.
        boolean onBottom = (screenHeight - anchorLoc[1] - anchorHeight < contentHeight);
        if (onBottom) {
            location[0] = screenWidth - contentWidth;
            location[1] = anchorLoc[1] - contentHeight;
        } else {
            // With screen width 1080 and content width 400, x is 680, and the caller then
            // subtracts 20.
            location[0] = screenWidth - contentWidth;
            location[1] = anchorLoc[1] + anchorHeight;
        }
        return location;
    }
}
