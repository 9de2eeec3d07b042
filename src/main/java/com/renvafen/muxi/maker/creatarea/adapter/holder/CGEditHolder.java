/*
 * Binds one editable CG or aside bubble row in a RecyclerView. Event type 0 shows a CG image
 * picker and event type 1 shows an aside header; every row also has text-position radio buttons,
 * an input-mode toggle and a message field, and gets its save, cancel and menu actions wired here.
 * setAdapter and setBubbleList must be called before bindBubble, because the click handlers and
 * the text watcher read both fields. Edits are written straight into the BubbleBean's cg fields,
 * and save or cancel calls notifyDataSetChanged so the adapter rebinds the rows. CG thumbnails are
 * found by cgId in QcMakerConstant.sFileMapBean.fileList.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.commonbase.utils.StringUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;
import com.renvafen.muxi.maker.creatarea.dialog.input.InputSelectDialog;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanEditText;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are injected by ButterKnife in the constructor, so all bound fields are non-null once
 * construction finishes.
 */
public class CGEditHolder extends RecyclerView.ViewHolder {

    @BindView(R2.id.cg_iv)
    public ImageView cgIv;
    @BindView(R2.id.insert_value)
    public TextView insertValue;
    @BindView(R2.id.sure_bt)
    public Button sureBt;
    @BindView(R2.id.cancel_iv)
    public ImageView cancelIv;
    @BindView(R2.id.input_type_iv)
    public ImageView inputTypeIv;
    @BindView(R2.id.bubble_msg_et)
    public SpanEditText bubbleMsgEt;
    @BindView(R2.id.middle_tv)
    public TextView middleTv;
    @BindView(R2.id.bubble_ll)
    public RelativeLayout bubbleLl;
    @BindView(R2.id.text_center_rb)
    public RadioButton textCenterRb;

    @BindView(R2.id.text_top_rb)
    public RadioButton textTopRb;
    @BindView(R2.id.text_bottom_rb)
    public RadioButton textBottomRb;

    @BindView(R2.id.qc_maker_real_cg)
    public ImageView qcMakerRealCg;
    @BindView(R2.id.qc_maker_cg_frame_layout)
    public FrameLayout qcMakerChoiceCgFrameLayout;
    @BindView(R2.id.qc_maker_update_cg_tv)
    public TextView qcMakerUpdateCgTv;
    @BindView(R2.id.qc_maker_update_cg_view)
    public View qcMakerUpdateCgView;
    /**
     * Handler on the main looper, so the delayed focus and keyboard runnables run on the UI thread
     * after bindBubble returns.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private BubbleAdapter adapter;
    private List<BubbleBean> bubbleList;
    /**
     * Labels for the three position buttons, indexed the same way as cg.textPos (0 center, 1 top,
     * 2 bottom); loaded once per holder.
     */
    private String[] textPosNames;

    public CGEditHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // setFilters replaces any filters the layout declared, so the emoji filter is the only one
        // on the field.
        bubbleMsgEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        textPosNames = CommonUtils.getStringArray2(R.array.cg_text_pos);
    }

    public void setAdapter(BubbleAdapter adapter) {
        this.adapter = adapter;
    }

    public void setBubbleList(List<BubbleBean> bubbleList) {
        this.bubbleList = bubbleList;
    }

    /**
     * Returns silently if vh, bubble or bubble.cg is null, or vh is not a CGEditHolder. Every
     * listener set here captures position, so it acts on the data index from this bind, not on
     * where the row sits later.
     */
    public void bindBubble(RecyclerView.ViewHolder vh, final BubbleBean bubble, final int position,
                           final BubbleAdapter.BubbleListener listener) {
        if (vh == null) {
            return;
        }
        if (bubble == null) {
            return;
        }
        if (bubble.cg == null) {
            return;
        }
        if (!(vh instanceof CGEditHolder)) {
            return;
        }
        // Type 0 shows the CG picker and type 1 hides it. Any other value leaves the header text
        // and picker visibility as the previous binding of this recycled view left them.
        int cgType = bubble.cg.getEventType();
        if (cgType == 0) {
            middleTv.setText(CommonUtils.getAppString(R.string.CG));
            if (!TextUtils.isEmpty(bubble.cg.cgId)) {
                try {
                    // The Gson entry is re-parsed as an org.json JSONObject so optString can read
                    // image_thumbnail_url, which yields an empty string if the key is absent. The
                    // full URL is makerResourceHost followed by that path, shown blurred with 8dp
                    // corners.
                    JsonObject fileBean = QcMakerConstant.sFileMapBean.fileList.get(bubble.cg.cgId);
                    if (fileBean != null) {
                        JSONObject jsonObject = new JSONObject(fileBean.toString());
                        ImageLoader.getInstance().displayBlurredImage(itemView.getContext(), 1, BaseApplication.getInstance().getWebConfig().makerResourceHost + jsonObject.optString("image_thumbnail_url"),
                                qcMakerRealCg, CommonUtils.dp2px(8));
                        qcMakerUpdateCgTv.setText(CommonUtils.getAppString(R.string.update_cg));
                        qcMakerUpdateCgView.setVisibility(View.VISIBLE);
                        cgIv.setVisibility(View.GONE);
                        qcMakerChoiceCgFrameLayout.setBackground(null);
                    } else {
                        cgIv.setVisibility(View.VISIBLE);
                        qcMakerUpdateCgTv.setText(CommonUtils.getAppString(R.string.choice_cg));
                        qcMakerUpdateCgView.setVisibility(View.GONE);
                        qcMakerChoiceCgFrameLayout.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_8_f7f7f7_shape));
                    }
                } catch (JSONException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            } else {
                cgIv.setVisibility(View.VISIBLE);
                // Clears any image left in qcMakerRealCg by an earlier binding of this recycled
                // view.
                qcMakerRealCg.setImageResource(0);
                qcMakerUpdateCgTv.setText(CommonUtils.getAppString(R.string.choice_cg));
                qcMakerUpdateCgView.setVisibility(View.GONE);
                qcMakerChoiceCgFrameLayout.setBackground(CommonUtils.getDrawableRes(R.drawable.conor_background_8_f7f7f7_shape));

            }
            qcMakerChoiceCgFrameLayout.setVisibility(View.VISIBLE);
        } else if (cgType == 1) {
            middleTv.setText(CommonUtils.getAppString(R.string.muxi_create_aside));
            qcMakerChoiceCgFrameLayout.setVisibility(View.GONE);
        }

        // Array order matches the textPos indices. For example, textPos 1 checks only textTopRb
        // and unchecks the other two.
        RadioButton[] buttons = new RadioButton[]{textCenterRb, textTopRb, textBottomRb};
        for (int i = 0, length = buttons.length; i < length; i++) {
            if (bubble.cg.textPos == i) {
                buttons[i].setChecked(true);
            } else {
                buttons[i].setChecked(false);
            }
            styleRadioButton(buttons[i]);
            buttons[i].setText(textPosNames[i]);
            // The click writes to bubbleList at the captured position rather than to bubble, which
            // only updates this row when the list holds this bubble at that index.
            buttons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.text_center_rb) {
                        bubbleList.get(position).cg.textPos = 0;
                    } else if (v.getId() == R.id.text_top_rb) {
                        bubbleList.get(position).cg.textPos = 1;
                    } else if (v.getId() == R.id.text_bottom_rb) {
                        bubbleList.get(position).cg.textPos = 2;
                    }
                }
            });
        }

        // While the adapter is in drag mode, the position buttons are hidden.
        if (adapter.isDraggable) {
            textCenterRb.setVisibility(View.GONE);
            textTopRb.setVisibility(View.GONE);
            textBottomRb.setVisibility(View.GONE);
        } else {
            textCenterRb.setVisibility(View.VISIBLE);
            textTopRb.setVisibility(View.VISIBLE);
            textBottomRb.setVisibility(View.VISIBLE);
        }

        // Input type 0 is free text with a multi-line keyboard; 200 ms later the field takes focus
        // and the keyboard opens. Other types set TYPE_NULL so typing is off, and the keyboard is
        // hidden after the same delay.
        if (bubble.cg.intputType == 0) {
            bubbleMsgEt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            bubbleMsgEt.setGravity(Gravity.TOP);
            bubbleMsgEt.setSingleLine(false);
            bubbleMsgEt.setHorizontallyScrolling(false);
            inputTypeIv.setImageResource(R.mipmap.qc_maker_t);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bubbleMsgEt.setFocusable(true);
                    bubbleMsgEt.setFocusableInTouchMode(true);
                    bubbleMsgEt.requestFocus();
                    KeyboardUtils.showKeyboard(bubbleMsgEt.getContext(), bubbleMsgEt);
                    handler.removeCallbacksAndMessages(0);
                }
            }, 200);
        } else {
            inputTypeIv.setImageResource(R.mipmap.qc_maker_te);
            bubbleMsgEt.setInputType(InputType.TYPE_NULL);
            bubbleMsgEt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //编辑框回调
                    if (bubble.cg.intputType == 1) {
                        ToastUtils.show(v.getContext(), "弹窗出现特殊值");
                    }
                }
            });
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyboardUtils.hideKeyboard(bubbleMsgEt.getContext(), bubbleMsgEt);
                    handler.removeCallbacksAndMessages(0);
                }
            }, 200);
        }
        // The stored message is turned back into spans before display, so inserted values show in
        // their span form.
        bubbleMsgEt.setText(SpanTextHelper.buildSpannableFromText(bubble.cg.msg));
        bubbleMsgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In a reversed layout the adapter position is one ahead of the data index. For
                // example, adapter position 5 maps to index 4 before being compared with the bound
                // position. The button only changes while this holder still shows the bubble bound
                // at position.
                int pos = adapter.bubbleListener.isReversedLayout() ? getAdapterPosition() - 1 : getAdapterPosition();
                if (pos == position) {
                    // Save is disabled only when the text is blank and no CG is chosen. Either
                    // non-blank text or a cgId enables it.
                    if (StringUtils.isBlank(s.toString()) && TextUtils.isEmpty(bubble.cg.cgId)) {
                        sureBt.setEnabled(false);
                    } else {
                        sureBt.setEnabled(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The same rule is applied to the stored msg, so the button state is right before any
        // typing.
        if (StringUtils.isBlank(bubble.cg.msg) && TextUtils.isEmpty(bubble.cg.cgId)) {
            sureBt.setEnabled(false);
        } else {
            sureBt.setEnabled(true);
        }
        sureBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spans are unwrapped before the text is read and stored in cg.msg. The save
                // status is then set, every row is rebound, and the listener, if any, gets the
                // bubble's sid and iid.
                SpanTextHelper.unwrapSpans(bubbleMsgEt);
                bubble.cg.msg = bubbleMsgEt.getText().toString();
                bubble.setCGSaveStatus();
                adapter.notifyDataSetChanged();
                KeyboardUtils.hideKeyboard(v.getContext(), bubbleMsgEt);
                if (listener != null) {
                    listener.onChapterChanged(bubble.sid, bubble.iid);
                }
            }
        });
        cancelIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A bubble still in its first edit is removed from the adapter. Otherwise it goes
                // back to its saved status without copying the field text, so typed text is not
                // kept in msg.
                if (bubble.isEditFirst()) {
                    adapter.deleteData(bubble, position);
                } else {
                    bubble.setCGSaveStatus();
                }
                KeyboardUtils.hideKeyboard(v.getContext(), bubbleMsgEt);
                adapter.notifyDataSetChanged();
            }
        });

        inputTypeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected type is stored and the current text is copied into msg before
                // notifyItemChanged, so the rebind keeps what was typed and reconfigures the field
                // for the new type.
                InputSelectDialog dialog = new InputSelectDialog(v.getContext());
                dialog.setOutsideTouchable(true);
                dialog.showAsDropDown(v);
                dialog.setOnSelectListener(new InputSelectDialog.InputTypeListener() {
                    @Override
                    public void onTypeSelected(int intputType) {
                        bubbleList.get(position).cg.intputType = intputType;
                        bubbleList.get(position).cg.msg = bubbleMsgEt.getText().toString();
                        adapter.notifyItemChanged(position);
                    }
                });
            }
        });

        qcMakerChoiceCgFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The menu gets the literal string "null" when no CG is chosen, and otherwise
                    // the file entry as JSON text. If cgId has no file-map entry, get returns null
                    // and the exception is caught below, so the menu is not shown.
                    String map = "null";
                    if (!TextUtils.isEmpty(bubble.cg.cgId)) {
                        JSONObject jsonObject = new JSONObject(QcMakerConstant.sFileMapBean.fileList.get(bubble.cg.cgId).toString());
                        map = jsonObject.toString();
                    }
                    adapter.mListener.showBubbleMenu(v, bubble.getShowType(), bubbleList, position, map);
                    // After the menu opens, the field text is normalized into msg and shown as
                    // spans again.
                    SpanTextHelper.unwrapSpans(bubbleMsgEt);
                    bubble.cg.msg = bubbleMsgEt.getText().toString();
                    bubbleMsgEt.setText(SpanTextHelper.buildSpannableFromText(bubble.cg.msg));
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        });

        insertValue.setOnClickListener(view -> onChoiceClick(position, view));
    }

    /**
     * 格式化RadioButton，设置左侧图像大小
     */
    private void styleRadioButton(RadioButton text) {
        Drawable topDrawable = text.getCompoundDrawables()[0];
        int width = CommonUtils.dp2px(20);
        int height = CommonUtils.dp2px(20);
        if (null != topDrawable) {  // left, top, right, bottom
            topDrawable.setBounds(0, 0, width, height);
        }
        text.setCompoundDrawables(topDrawable, null, null, null);
    }

    /**
     * Passes the bubble's index and the shared list to the adapter's listener when the
     * insert-value view is clicked.
     */
    final void onChoiceClick(int bubblePos, View view) {
        adapter.mListener.onBubblesUpdated(bubblePos, bubbleList);
    }
}
