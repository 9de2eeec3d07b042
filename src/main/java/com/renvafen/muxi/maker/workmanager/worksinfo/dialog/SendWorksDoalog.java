/*
 * Dialog for sending a work for review: the user picks a work status from four radio buttons,
 * types update text with a live count out of 100, and chooses exit or save-and-exit. The
 * constructor binds views, restores the status saved for this project, attaches listeners and
 * shows the dialog at once. workStatus and updateContent are public fields that callers read;
 * save-and-exit writes workStatus to preferences before telling the OnSendWorkListener, while
 * plain exit reports without saving.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.PreferenceHelper;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.workmanager.worksinfo.bean.SendWorkData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.MessageFormat;

/**
 * 送审界面的对话框
 */

public class SendWorksDoalog implements View.OnClickListener, RadioButton.OnCheckedChangeListener {

    private Context context;
    private Dialog dialog;

    //作品状态：1已完结2连载中3修改状态
    @BindView(R.id.sendwork_status_serialization_rb)
    RadioButton serializationRB;
    @BindView(R.id.sendwork_status_modify_rb)
    RadioButton modifyRB;
    @BindView(R.id.sendwork_status_partfinish_rb)
    RadioButton partfinishRB;
    @BindView(R.id.sendwork_status_finish_rb)
    RadioButton finishRB;

    @BindView(R.id.sendwork_update_content_et)
    EditText updateContentET;
    @BindView(R.id.sendwork_update_count_tv)
    TextView updateCountTV;

    @BindView(R.id.sendwork_exit_tv)
    TextView exitTV;
    @BindView(R.id.sendwork_save_exit_tv)
    TextView saveExitTV;

    /**
     * Default 2 matches the serialization button; loadStatus overwrites it from preferences.
     */
    public int workStatus = 2;
    /**
     * Updated on every text change, so it always mirrors the EditText.
     */
    public String updateContent = "";

    private PreferenceHelper statusCache;

    public SendWorksDoalog(Context context, int projectId) {
        this.context = context;
        // The preference name adds projectId to the prefix, e.g. 42 gives work_status_key42, so
        // each project keeps its own saved status.
        statusCache = new PreferenceHelper(context, SendWorkData.SEND_WORK_STATUS_KEY + projectId);
        View view = LayoutInflater.from(context).inflate(
                R.layout.qc_maker_sendwork_dialog, null);
        // Binding must come before loadStatus and initListeners, which use the bound radio buttons
        // and text views.
        ButterKnife.bind(this, view);
        // Status is restored before listeners attach, so the programmatic setChecked fires no
        // onCheckedChanged or tracking call.
        loadStatus();
        initListeners();
        dialog = new Dialog(context, R.style.qc_maker_push_works_dialog_theme);
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int width;
        // Width is screen width minus dp2px(60f); e.g. 1080 with dp2px returning 180 gives 900. A
        // non-positive screen width falls back to WRAP_CONTENT.
        if (screenWidth > 0) {
            width = screenWidth - CommonUtils.dp2px(60f);
        } else {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        dialog.addContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Outside taps don't close it, but back press still cancels.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void loadStatus() {
        if (statusCache == null) {
            return;
        }
        // Codes map to buttons as 2 serialization, 3 modify, 0 partfinish, 1 finish; any other
        // stored value is kept in workStatus but checks no button.
        workStatus = statusCache.getInt(SendWorkData.SEND_WORK_STATUS_VALUE, 2);
        if (workStatus == 2) {
            serializationRB.setChecked(true);
        } else if (workStatus == 3) {
            modifyRB.setChecked(true);
        } else if (workStatus == 0) {
            partfinishRB.setChecked(true);
        } else if (workStatus == 1) {
            finishRB.setChecked(true);
        }
    }

    private void saveStatus() {
        if (statusCache == null) {
            return;
        }
        // Written only on save-and-exit; commit persists the value for the next dialog on this
        // project.
        statusCache.putInt(SendWorkData.SEND_WORK_STATUS_VALUE, workStatus);
        statusCache.commit();
    }

    private void initListeners() {
        serializationRB.setOnCheckedChangeListener(this);
        modifyRB.setOnCheckedChangeListener(this);
        partfinishRB.setOnCheckedChangeListener(this);
        finishRB.setOnCheckedChangeListener(this);

        exitTV.setOnClickListener(this);
        saveExitTV.setOnClickListener(this);

        updateContentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Count is computed from the whole text each time, e.g. 37 characters shows 37/100
                // in the grey color.
                updateContent = s.toString();
                String countText = MessageFormat.format("{0}/100", updateContent.length());
                // updateContent is recorded before this check, so it stays current even after the
                // count view is unbound.
                if (updateCountTV == null) {
                    return;
                }
                updateCountTV.setText(countText);
                // Only a length of exactly 100 switches to the theme color; every other length,
                // shorter or longer, stays grey.
                if (updateContent.length() == 100) {
                    updateCountTV.setTextColor(context.getResources().getColor(R.color.color_theme));
                } else {
                    updateCountTV.setTextColor(context.getResources().getColor(R.color.color_999999));
                }
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Plain exit reports type 2 without saving the status; save-and-exit saves first and
        // reports 1. Either way the dialog is cancelled after the listener runs.
        if (v.getId() == R.id.sendwork_exit_tv) {
            if (listener != null) {
                listener.onSendTypeSelected(2);
            }
            hideDialog();
        } else if (v.getId() == R.id.sendwork_save_exit_tv) {
            saveStatus();
            if (listener != null) {
                listener.onSendTypeSelected(1);
            }
            hideDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @SensorsDataInstrumented
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the newly checked button updates workStatus; the unchecked event from the previous
        // button is ignored apart from tracking.
        if (isChecked) {
            if (buttonView.getId() == R.id.sendwork_status_serialization_rb) {
                workStatus = 2;
            } else if (buttonView.getId() == R.id.sendwork_status_modify_rb) {
                workStatus = 3;
            } else if (buttonView.getId() == R.id.sendwork_status_partfinish_rb) {
                workStatus = 0;
            } else if (buttonView.getId() == R.id.sendwork_status_finish_rb) {
                workStatus = 1;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Both show and hide check isShowing, so extra calls do nothing.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
    }

    /**
     * Must be set before a button click to receive the exit type; with none set, a click only
     * saves (for save-and-exit) and closes.
     */
    private OnSendWorkListener listener;

    public void setSendWorkListener(OnSendWorkListener listener) {
        this.listener = listener;
    }

    public interface OnSendWorkListener {
        void onSendTypeSelected(int exitType);
    }

}
