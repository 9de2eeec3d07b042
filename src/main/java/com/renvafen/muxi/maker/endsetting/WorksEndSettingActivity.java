/*
 * Edits one chapter ending: its type, a short intro text, an optional list of conditions for
 * reaching the ending and an optional list of auto-access conditions. An EndSetting and a role
 * list arrive as intent extras, are shown, and then each condition list is edited in its own
 * RecyclerView adapter, where one row at a time is in edit. Picker screens are opened through
 * ARouter with request codes 3 to 9, and onActivityResult writes each picked value into the row
 * currently in edit. On confirm the edits are copied back into the same EndSetting, which is
 * returned with result code 10009. Checking either switch calls setChecked(false) on the other
 * one.
 */
package com.renvafen.muxi.maker.endsetting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.EndSetting;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.renvafen.muxi.maker.endsetting.adapter.AutoAccessConditionAdapter;
import com.renvafen.muxi.maker.endsetting.adapter.DetermineConditionAdapter;
import com.renvafen.muxi.maker.endsetting.dialog.OperateEndConditionDialog;
import com.renvafen.muxi.maker.workmanager.worksinfo.MaxLengthTextWatcher;
import com.suke.widget.SwitchButton;

import java.io.Serializable;
import java.util.List;

/**
 * ARouter registers this activity under this path, and other screens open it by the path rather
 * than by class.
 */
@Route(path = "/qc_maker/qingcheng/maker/end_setting")
public class WorksEndSettingActivity extends BaseMakeActivity implements SwitchButton.OnCheckedChangeListener {

    @BindView(R.id.common_back_iv)
    ImageView mCommonBackIv;
    @BindView(R.id.common_title_tv)
    TextView mCommonTitleTv;

    @BindView(R.id.qc_maker_end_chapter_type_tv)
    TextView mQcMakerEndChapterTypeTv;
    @BindView(R.id.qc_maker_auto_access_end_sb)
    SwitchButton qcMakerAutoAccessEndSb;
    @BindView(R.id.qc_maker_end_condition_sb)
    SwitchButton qcMakerEndConditionSb;
    @BindView(R.id.qc_maker_end_condition_rv)
    RecyclerView mQcMakerEndConditionRv;
    @BindView(R.id.qc_maker_auto_condition_rv)
    RecyclerView qcMakerAutoConditionRv;
    @BindView(R.id.qc_maker_end_tips)
    EditText qcMakerEndTips;

    /**
     * Holds the ending-condition rows; a selected position of -1 means no row is in edit, and
     * results for request codes 4, 5 and 6 are written into the selected row.
     */
    public DetermineConditionAdapter conditionAdapter;
    /**
     * Holds the auto-access rows; its edit position plays the same role as the selected position
     * above, for request codes 7, 8 and 9.
     */
    private AutoAccessConditionAdapter autoAccessAdapter;

    /**
     * Comes from the "role" extra and is passed on unchanged to the end-type picker; it stays null
     * if the extra is absent.
     */
    private List<RoleBean> roleList;

    /**
     * Last type returned by the end-type picker; it is copied into endSetting only when it is
     * non-empty.
     */
    private String endType;
    /**
     * Role id from the picked ending role; it is written on confirm only when non-null, so
     * otherwise the setting keeps the role id it came in with.
     */
    private String endRoleId;

    /**
     * The object being edited, which is mutated in place and returned on confirm; it is replaced
     * by a fresh EndSetting when the extra is missing, so later code can dereference it without
     * checks.
     */
    private EndSetting endSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_setting);
        ButterKnife.bind(this);

        setStatusBarColor(CommonUtils.getColorRes(R.color.white));
        mCommonTitleTv.setText(R.string.qc_maker_chapter_end_setting);
        if (getIntent() != null) {
            // Missing extras yield null here, and the fallback below covers only endSetting, not
            // roleList.
            endSetting = (EndSetting) getIntent().getSerializableExtra("end_setting");
            roleList = (List<RoleBean>) getIntent().getSerializableExtra("role");
        }

        if (endSetting == null) {
            endSetting = new EndSetting();
        }

        setSwitchListeners();
        // Must run before showEndSetting, which loads the saved lists only into adapters that
        // already exist.
        initRecyclerViews();
        showEndSetting();
    }

    /**
     * Routes both switches to onCheckedChanged, which tells them apart by view id.
     */
    void setSwitchListeners() {
        qcMakerEndConditionSb.setOnCheckedChangeListener(this);
        qcMakerAutoAccessEndSb.setOnCheckedChangeListener(this);
    }

    /**
     * Builds both lists with their row callbacks and attaches the 15-character limit to the intro
     * field.
     */
    private void initRecyclerViews() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mQcMakerEndConditionRv.setLayoutManager(manager);
        conditionAdapter = new DetermineConditionAdapter(this);
        conditionAdapter.setListener(new DetermineConditionAdapter.OnConditionClickListener() {
            // Adding is refused while any row is in edit; otherwise a blank VarCompare is appended
            // and the row at the given position is put into edit.
            @Override
            public void onCreateClick(int position) {
                if (conditionAdapter != null) {
                    if (conditionAdapter.getSelectedPosition() != -1) {
                        ToastUtils.show(WorksEndSettingActivity.this, "当前有其他未编辑完成的条件呦~");
                        return;
                    }
                    VarCompare compare = new VarCompare();
                    conditionAdapter.addCompare(compare);
                    conditionAdapter.setSelectedPosition(position);
                    conditionAdapter.notifyDataSetChanged();
                }
            }

            // If ConditionValidator rejects the row, checkConditionComplete toasts the first
            // missing part and returns true, which keeps the row in edit; if all three parts are
            // set, it returns false and the row is closed even though the validator rejected it.
            @Override
            public void onSaveClick(int position) {
                if (conditionAdapter != null) {
                    List<VarCompare> compares = conditionAdapter.getCompares();
                    if (position < 0 || position >= compares.size()) return;

                    VarCompare compare = compares.get(position);
                    if (!ConditionValidator.isValid(compare)) {
                        if (checkConditionComplete(compare)) return;
                    }
                    conditionAdapter.setSelectedPosition(-1);
                    conditionAdapter.notifyDataSetChanged();
                }
            }

            // Opens a popup anchored to the row and raised by 5 dp; operation type 0 reopens the
            // row for edit and type 1 deletes it.
            @Override
            public void onOperateClick(final int position, View view) {
                if (conditionAdapter != null) {
                    OperateEndConditionDialog dialog = new OperateEndConditionDialog(WorksEndSettingActivity.this);
                    dialog.setAnchorView(view).build().setYOffset(-CommonUtils.dp2px(5.0F)).show();
                    dialog.setOperateListener(new OperateEndConditionDialog.OperateListener() {
                        @Override
                        public void onOperate(int type) {
                            if (type == 0) {
                                conditionAdapter.setSelectedPosition(position);
                                conditionAdapter.notifyDataSetChanged();
                            } else if (type == 1) {
                                conditionAdapter.getCompares().remove(position);
                                // Keeps the selected index pointing at the same row after removal:
                                // with row 3 selected, deleting row 1 moves the selection to 2,
                                // while deleting the selected row clears the selection.
                                int selected = conditionAdapter.getSelectedPosition();
                                if (selected == position) conditionAdapter.setSelectedPosition(-1);
                                else if (selected > position) conditionAdapter.setSelectedPosition(selected - 1);
                                conditionAdapter.notifyDataSetChanged();
                                // Turns the switch off once the last row is gone.
                                if (conditionAdapter.isEmpty()) qcMakerEndConditionSb.setChecked(false);
                            }
                        }
                    });
                }
            }

            // A valid row simply leaves edit mode, and values the pickers already wrote into it
            // stay; an invalid row, such as a blank one just added, is removed instead.
            @Override
            public void onCancelClick(int position) {
                List<VarCompare> compares = conditionAdapter.getCompares();
                if (position < 0 || position >= compares.size()) return;

                VarCompare compare = compares.get(position);
                if (ConditionValidator.isValid(compare)) {
                    conditionAdapter.setSelectedPosition(-1);
                } else {
                    compares.remove(position);
                    conditionAdapter.setSelectedPosition(-1);
                    if (conditionAdapter.isEmpty()) qcMakerEndConditionSb.setChecked(false);
                }
                conditionAdapter.notifyDataSetChanged();
            }

            // The row position is not passed to the picker; its result (request 4) lands on
            // whichever row is selected when it returns.
            @Override
            public void onValueClick(int position) {
                // currentActivity 4 tells the shared picker it was opened for an ending condition.
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                        .withInt("currentActivity", 4)//结局
                        .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition))
                        .navigation(WorksEndSettingActivity.this, 4);
            }

            @Override
            public void onWayClick(int position) {
                // Request 5 returns an "operate_type" that becomes the selected row's operators.
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/determine_way").navigation(WorksEndSettingActivity.this, 5);
            }

            @Override
            public void onResultClick(int position) {
                // IS_CONDITION false opens the same picker for the compared-against value; request
                // 6 stores the result in varOperated.
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                        .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_result))
                        .withBoolean("IS_CONDITION", false)
                        .navigation(WorksEndSettingActivity.this, 6);
            }
        });
        mQcMakerEndConditionRv.setAdapter(conditionAdapter);

        LinearLayoutManager autoConditionManager = new LinearLayoutManager(this);
        qcMakerAutoConditionRv.setLayoutManager(autoConditionManager);
        autoAccessAdapter = new AutoAccessConditionAdapter(this);
        // Mirrors the ending-condition callbacks, but uses the edit position and request codes 7,
        // 8 and 9; this adapter has no create callback.
        autoAccessAdapter.setListener(new AutoAccessConditionAdapter.ConditionActionListener() {
            @Override
            public void onSaveClick(int position) {
                if (autoAccessAdapter != null) {
                    List<VarCompare> compares = autoAccessAdapter.getCompares();
                    if (position < 0 || position >= compares.size()) return;

                    VarCompare compare = compares.get(position);
                    if (!ConditionValidator.isValid(compare)) {
                        if (checkConditionComplete(compare)) return;
                    }
                    autoAccessAdapter.setEditPosition(-1);
                    autoAccessAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onOperateClick(final int position, View view) {
                if (autoAccessAdapter != null) {
                    OperateEndConditionDialog dialog = new OperateEndConditionDialog(WorksEndSettingActivity.this);
                    dialog.setAnchorView(view).build().setYOffset(-CommonUtils.dp2px(5.0F)).show();
                    dialog.setOperateListener(new OperateEndConditionDialog.OperateListener() {
                        @Override
                        public void onOperate(int type) {
                            if (type == 0) {
                                autoAccessAdapter.setEditPosition(position);
                                autoAccessAdapter.notifyDataSetChanged();
                            } else if (type == 1) {
                                autoAccessAdapter.getCompares().remove(position);
                                // Same index shift as in the ending-condition list: an edit
                                // position above the deleted row moves down by one.
                                int editing = autoAccessAdapter.getEditPosition();
                                if (editing == position) autoAccessAdapter.setEditPosition(-1);
                                else if (editing > position) autoAccessAdapter.setEditPosition(editing - 1);
                                autoAccessAdapter.notifyDataSetChanged();
                                if (autoAccessAdapter.isEmpty()) qcMakerAutoAccessEndSb.setChecked(false);
                            }
                        }
                    });
                }
            }

            @Override
            public void onCancelClick(int position) {
                List<VarCompare> compares = autoAccessAdapter.getCompares();
                if (position < 0 || position >= compares.size()) return;

                VarCompare compare = compares.get(position);
                // Unlike the other list, cancel here checks only that all three parts are set, not
                // ConditionValidator.
                if (isConditionComplete(compare)) {
                    autoAccessAdapter.setEditPosition(-1);
                } else {
                    compares.remove(position);
                    autoAccessAdapter.setEditPosition(-1);
                    if (autoAccessAdapter.isEmpty()) qcMakerAutoAccessEndSb.setChecked(false);
                }
                autoAccessAdapter.notifyDataSetChanged();
            }

            @Override
            public void onConditionClick(int position) {
                // currentActivity 6 marks the picker as opened for ending auto-access.
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                        .withInt("currentActivity", 6)//结局自动访问
                        .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition))
                        .navigation(WorksEndSettingActivity.this, 7);
            }

            @Override
            public void onWayClick(int position) {
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/determine_way").navigation(WorksEndSettingActivity.this, 8);
            }

            @Override
            public void onResultClick(int position) {
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                        .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_result))
                        .withBoolean("IS_CONDITION", false)
                        .navigation(WorksEndSettingActivity.this, 9);
            }
        });
        qcMakerAutoConditionRv.setAdapter(autoAccessAdapter);

        // Caps the intro at 15 characters and toasts the limit message when input goes past it.
        qcMakerEndTips.addTextChangedListener(new MaxLengthTextWatcher(qcMakerEndTips) {

            @Override
            public int maxLength() {
                return 15;
            }

            @Override
            public void onLengthExceeded() {
                ToastUtils.show(WorksEndSettingActivity.this, CommonUtils.getAppString(R.string.qc_maker_works_end_introduce_limit));
            }

        });
    }

    /**
     * Restores the screen from endSetting; a flag value of 1 means the switch is on and its list
     * is shown, and any other value means off and hidden.
     */
    private void showEndSetting() {
        if (endSetting != null) {
            //结局类型
            mQcMakerEndChapterTypeTv.setText(endSetting.getChapterEndType());
            //结局简介
            qcMakerEndTips.setText(endSetting.endProiles);
            //结局条件
            if (endSetting.endIsUseCondition == 1) {
                qcMakerEndConditionSb.setChecked(true);
                mQcMakerEndConditionRv.setVisibility(View.VISIBLE);
            } else {
                qcMakerEndConditionSb.setChecked(false);
                mQcMakerEndConditionRv.setVisibility(View.GONE);
            }
            //结局自动访问
            if (endSetting.endAuto == 1) {
                qcMakerAutoAccessEndSb.setChecked(true);
                qcMakerAutoConditionRv.setVisibility(View.VISIBLE);
            } else {
                qcMakerAutoAccessEndSb.setChecked(false);
                qcMakerAutoConditionRv.setVisibility(View.GONE);
            }
            // Saved lists are handed over only when non-empty; otherwise each adapter keeps the
            // list it started with.
            if (!endSetting.endConditionList.isEmpty() && conditionAdapter != null) {
                conditionAdapter.setCompares(endSetting.endConditionList);
                conditionAdapter.notifyDataSetChanged();
            }
            if (!endSetting.endCmdList.isEmpty() && autoAccessAdapter != null) {
                autoAccessAdapter.setCompares(endSetting.endCmdList);
                autoAccessAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Accepts only resultCode 1 with data. Codes 4 to 9 index the list by the row in edit, so they
     * depend on that row still being set; a position of -1 makes List.get throw
     * IndexOutOfBoundsException.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // End-type picker: the type string and an optional role come back, and the label is
        // refreshed from getChapterEndType.
        if (requestCode == 3) {
            if (resultCode == 1 && data != null) {
                endType = data.getStringExtra("end_type");
                RoleBean roleBean = (RoleBean) data.getSerializableExtra("role_end");
                if (roleBean != null) {
                    endRoleId = roleBean.roleid;
                }
                if (!TextUtils.isEmpty(endType)) {
                    endSetting.endType = endType;
                    mQcMakerEndChapterTypeTv.setText(endSetting.getChapterEndType());
                }
            }

        } else if (requestCode == 4) {
            //选择了变量
            if (resultCode == 1 && data != null) {
                QcVariable qcVariable = (QcVariable) data.getSerializableExtra("qc_Variable");
                int position = conditionAdapter.getSelectedPosition();
                VarCompare compare = conditionAdapter.getCompares().get(position);
                // section_index defaults to -1 when the picker does not send it.
                ConditionValidator.applyVariable(compare, qcVariable, data.getIntExtra("section_index", -1));
                conditionAdapter.notifyItemChanged(position);
            }
        } else if (requestCode == 5) {
            if (resultCode == 1 && data != null) {
                // Defaults to 0 when the extra is absent.
                int operateType = data.getIntExtra("operate_type", 0);
                if (conditionAdapter != null) {
                    int position = conditionAdapter.getSelectedPosition();
                    conditionAdapter.getCompares().get(position).operators = operateType;
                    conditionAdapter.notifyItemChanged(position);
                }
            }
        } else if (requestCode == 6) {
            if (resultCode == 1 && data != null) {
                QcVariable qcv = (QcVariable) data.getSerializableExtra("qc_Variable");
                int position = conditionAdapter.getSelectedPosition();
                conditionAdapter.getCompares().get(position).varOperated = qcv;
                conditionAdapter.notifyItemChanged(position);
            }
        } else if (requestCode == 7) {
            if (resultCode == 1 && data != null) {
                QcVariable qcVariable = (QcVariable) data.getSerializableExtra("qc_Variable");
                int position = autoAccessAdapter.getEditPosition();
                VarCompare compare = autoAccessAdapter.getCompares().get(position);
                ConditionValidator.applyVariable(compare, qcVariable, data.getIntExtra("section_index", -1));
                autoAccessAdapter.notifyItemChanged(position);
            } else {
                qcMakerAutoAccessEndSb.setChecked(false);
            }
        } else if (requestCode == 8) {
            if (resultCode == 1 && data != null) {
                int operateType = data.getIntExtra("operate_type", 0);
                if (autoAccessAdapter != null) {
                    int position = autoAccessAdapter.getEditPosition();
                    autoAccessAdapter.getCompares().get(position).operators = operateType;
                    autoAccessAdapter.notifyItemChanged(position);
                }
            }
        } else if (requestCode == 9) {
            if (resultCode == 1 && data != null) {
                QcVariable qcv = (QcVariable) data.getSerializableExtra("qc_Variable");
                int position = autoAccessAdapter.getEditPosition();
                autoAccessAdapter.getCompares().get(position).varOperated = qcv;
                autoAccessAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Turning ending conditions on seeds one blank row in edit if the list is empty, shows the
     * list and turns auto-access off; turning it off only hides the rows, and the selection stays.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.qc_maker_end_condition_sb:
                if (isChecked) {
                    if (conditionAdapter != null && conditionAdapter.isEmpty()) {
                        VarCompare compare = new VarCompare();
                        conditionAdapter.addCompare(compare);
                        conditionAdapter.setSelectedPosition(0);
                        conditionAdapter.notifyDataSetChanged();
                    }
                    mQcMakerEndConditionRv.setVisibility(View.VISIBLE);
                    qcMakerAutoAccessEndSb.setChecked(false);
                } else {
                    mQcMakerEndConditionRv.setVisibility(View.GONE);
                }
                break;
            case R.id.qc_maker_auto_access_end_sb:
                if (isChecked) {
                    if (autoAccessAdapter != null) {
                        if (autoAccessAdapter.isEmpty()) {
                            VarCompare compare = new VarCompare();
                            autoAccessAdapter.addCompare(compare);
                            autoAccessAdapter.setEditPosition(0);
                            autoAccessAdapter.notifyDataSetChanged();
                        } else if (autoAccessAdapter.getCompares().get(0).varOperate == null) {
                            autoAccessAdapter.setEditPosition(0);
                            autoAccessAdapter.notifyDataSetChanged();
                        }
                    }
                    qcMakerAutoConditionRv.setVisibility(View.VISIBLE);
                    qcMakerEndConditionSb.setChecked(false);
                } else {
                    qcMakerAutoConditionRv.setVisibility(View.GONE);
                    // Unlike the condition branch, switching auto-access off also takes its row
                    // out of edit mode.
                    autoAccessAdapter.setEditPosition(-1);
                }
                break;
        }
    }

    /**
     * Returns true when something is missing, which is the opposite of what the name suggests. It
     * checks varOperate, then operators (-1 means unset), then varOperated, and toasts only the
     * first gap: with varOperate set and operators -1, it shows the choose-way prompt and returns
     * true.
     */
    public boolean checkConditionComplete(VarCompare compare) {
        if (compare.varOperate == null) {
            ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition));
            return true;
        }
        if (compare.operators == -1) {
            ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_choice_determine_way));
            return true;
        }
        if (compare.varOperated == null) {
            ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_choice_determine_result));
            return true;
        }
        return false;
    }

    /**
     * True only when all three parts are set, and it shows no toast.
     */
    public boolean isConditionComplete(VarCompare compare) {
        return compare.varOperate != null && compare.operators != -1 && compare.varOperated != null;
    }

    /**
     * A click on the end-condition switch matches no case below; its state changes arrive through
     * onCheckedChanged.
     */
    @OnClick({R.id.qc_maker_end_condition_sb, R.id.muxi_works_end_type_rl, R.id.common_back_iv, R.id.qc_maker_end_setting_sure})
    void onClickListen(View view) {
        switch (view.getId()) {
            case R.id.muxi_works_end_type_rl:
                // The result comes back as request code 3.
                ARouter.getInstance().build("/qc_maker/qingcheng/maker/end_type")
                        .withSerializable("role", (Serializable) roleList)
                        .navigation(this, 3);
                break;
            case R.id.common_back_iv:
                finish();
                break;
            case R.id.qc_maker_end_setting_sure:
                // Confirm is blocked only when a list whose switch is on still has a row in edit;
                // a row left in edit on a switched-off list does not block it.
                if (qcMakerEndConditionSb.isChecked() && conditionAdapter.getSelectedPosition() != -1) {
                    ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_sure_end_access_condition));
                    return;
                }
                if (qcMakerAutoAccessEndSb.isChecked() && autoAccessAdapter.getEditPosition() != -1) {
                    ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_sure_end_auto_access_condition));
                    return;
                }
                // Runs before the lists are read, so the setting receives them as they stand after
                // this cleanup.
                conditionAdapter.removeInvalidCompares();
                autoAccessAdapter.removeInvalidCompares();
                endSetting.endProiles = qcMakerEndTips.getText().toString();
                // Written as 1 or 0, the same encoding showEndSetting reads.
                endSetting.endIsUseCondition = qcMakerEndConditionSb.isChecked() ? 1 : 0;
                endSetting.endAuto = qcMakerAutoAccessEndSb.isChecked() ? 1 : 0;
                endSetting.endCmdList = autoAccessAdapter.getCompares();
                if (endRoleId != null) endSetting.endRoleId = endRoleId;
                endSetting.endConditionList = conditionAdapter.getCompares();
                Intent intent = new Intent();
                // Returned under the same "end_setting" key this screen reads its input from.
                intent.putExtra("end_setting", endSetting);
                setResult(10009, intent);
                finish();
        }
    }

    /**
     * Messages from the base activity are ignored on this screen.
     */
    @Override
    public void showMessage(String message) {

    }

}
