/*
 * Screen for editing the items of a text options set and the condition each item needs to take
 * effect. onCreate takes the options either from a bubble or straight from the intent and hands
 * their item list to EditTextOptionsAdapter, which calls back into the OptionsListener methods to
 * add, rename, delete and edit conditions. The adapter's selected position marks the one row whose
 * condition is open, and most actions refuse to start while it is not -1. Condition parts are
 * picked on other screens under request codes 4, 5 and 6 and written into that row's first
 * VarCompare in onActivityResult. confirm writes the items back and returns them.
 */
package com.renvafen.muxi.maker.creatarea.edittextoptions;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsBean;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.child.OptionsItemBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.renvafen.muxi.maker.determinecondition.ConditionValidator;
import com.renvafen.muxi.maker.endsetting.dialog.OperateEndConditionDialog;

import java.util.ArrayList;

/**
 * 编辑文字选项：新建、改名、删除选项，设置选项的生效条件
 * 由选项弹窗进入(is_edit_option/options_bean)时返回options_bean，由选项气泡进入(position/bubble)时返回改好的气泡
 */
@Route(path = "/qc_maker/qingcheng/maker/edit_text_options")
public class EditTextOptionsActivity extends BaseMakeActivity implements EditTextOptionsAdapter.OptionsListener {
    /**
     * Length limit handed to the title dialog for option text, together with the limit message.
     */
    private static final int MAX_BYTES = 40;
    private EditTextOptionsAdapter adapter;
    private OptionsBean optionsBean;
    private BubbleBean bubbleBean;
    /**
     * Bubble position from the caller, or -1 when absent; it is only echoed back in the result.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_edit_text_options_activity);
        setStatusBarColor(CommonUtils.getColorRes(R.color.white));
        position = getIntent().getIntExtra("position", -1);
        bubbleBean = (BubbleBean) getIntent().getSerializableExtra("bubble");
        // A bubble takes precedence: its own options are edited and the bubble is returned.
        // Without one the options_bean extra is used. When that is also missing, a new empty set
        // with a generated id and the TEXT_DIFF type is created, so optionsBean is never null
        // below.
        if (bubbleBean != null) {
            optionsBean = bubbleBean.mOptionsBean;
        } else {
            optionsBean = (OptionsBean) getIntent().getSerializableExtra("options_bean");
        }
        if (optionsBean == null) {
            optionsBean = new OptionsBean(CommonUtils.generateId(), OptionsBean.TEXT_DIFF);
        }
        // Defaults to true, so callers that don't pass the flag get the edit-option title.
        boolean isEditOption = getIntent().getBooleanExtra("is_edit_option", true);
        ((TextView) findViewById(R.id.common_title_tv)).setText(isEditOption ? R.string.qc_maker_edit_option : R.string.mx_create_new_option);
        findViewById(R.id.common_back_rl).setOnClickListener(v -> finish());
        findViewById(R.id.edit_text_options_confirm_tv).setOnClickListener(v -> confirm());
        RecyclerView optionsRv = findViewById(R.id.edit_text_options_rv);
        optionsRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EditTextOptionsAdapter(this, this);
        adapter.addItems(optionsBean.optionsItemBeanList);
        optionsRv.setAdapter(adapter);
    }

    private void confirm() {
        // Refuses to finish while a row's condition is still open, so an unconfirmed condition is
        // not returned.
        if (adapter.getSelectedPosition() != -1) {
            ToastUtils.show(this, "当前有未完成的编辑");
            return;
        }
        // The adapter's list, with its additions and removals, becomes the options' items before
        // they go into the result.
        optionsBean.optionsItemBeanList = adapter.getItems();
        Intent intent = new Intent();
        // is_delete tells the caller that the options ended up empty; it is sent on both paths.
        intent.putExtra("is_delete", optionsBean.isOptionsBenaEmpty());
        if (bubbleBean != null) {
            bubbleBean.setOptionsBean(optionsBean);
            intent.putExtra("position", position);
            intent.putExtra("bubble", bubbleBean);
        } else {
            intent.putExtra("options_bean", optionsBean);
        }
        // Result code 1 marks a confirmed edit; the back button finishes without setting a result.
        setResult(1, intent);
        finish();
    }

    /** 输入选项文字的弹窗 */
    private void showTitleDialog(String title, String content, CommonOptionsDialog.CommonOptionsListener listener) {
        CommonOptionsDialog dialog = new CommonOptionsDialog(this, title, content, true,
                CommonUtils.getAppString(R.string.qc_maker_options_limit), MAX_BYTES);
        dialog.setHint(CommonUtils.getAppString(R.string.qc_maker_text_option_hint));
        dialog.setListener(listener);
        dialog.show();
    }

    /**
     * Guard shared by the row actions: it shows a hint and returns true while a row's condition is
     * open.
     */
    private boolean isEditing() {
        if (adapter.getSelectedPosition() != -1) {
            ToastUtils.show(this, "当前有其他未编辑完成的条件呦~");
            return true;
        }
        return false;
    }

    @Override
    public void onOperateClick(final int position, View view) {
        if (isEditing()) return;
        OperateEndConditionDialog dialog = new OperateEndConditionDialog(this);
        dialog.setAnchorView(view).build().setYOffset(-CommonUtils.dp2px(5.0F)).show();
        dialog.setOperateListener(type -> {
            OptionsItemBean item = adapter.getItems().get(position);
            // Type 0 opens the condition editor. The list is created or filled so that index 0,
            // the only condition the other methods read, exists, and then the row becomes
            // selected. Type 1 removes the row, and any other type only refreshes the list.
            if (type == 0) {
                // 编辑生效条件
                if (item.conditions == null) {
                    item.conditions = new ArrayList<>();
                }
                if (item.conditions.isEmpty()) {
                    item.conditions.add(new VarCompare());
                }
                adapter.setSelectedPosition(position);
            } else if (type == 1) {
                adapter.getItems().remove(position);
            }
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onCreateClick(int position) {
        if (isEditing()) return;
        showTitleDialog(CommonUtils.getAppString(R.string.mx_create_new_option), "", new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String content) {
                // Whitespace-only input adds nothing. Otherwise the trimmed text becomes a new
                // item with a generated id and the owning options id.
                if (TextUtils.isEmpty(content.trim())) return;
                adapter.getItems().add(new OptionsItemBean(content.trim(), CommonUtils.generateId(), optionsBean.optionsId));
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onTitleClick(final int position) {
        if (isEditing()) return;
        // The item is captured before the dialog opens, so the confirmed title is written to that
        // same object and only its row is redrawn.
        final OptionsItemBean item = adapter.getItems().get(position);
        showTitleDialog(CommonUtils.getAppString(R.string.qc_maker_edit_option), item.title, new CommonOptionsDialog.CommonOptionsListener() {
            @Override
            public void onConfirm(String content) {
                if (TextUtils.isEmpty(content.trim())) return;
                item.title = content.trim();
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void onSureClick(int position) {
        VarCompare compare = adapter.getItems().get(position).conditions.get(0);
        // Three cases: nothing chosen clears the condition and closes the row; a partly filled
        // condition shows what is missing and keeps the row open; a valid one just closes the row.
        if (compare.varOperate == null && compare.varOperated == null && compare.operators == -1) {
            // 什么都没选，视为不设条件
            adapter.clearCondition(position);
        } else if (!ConditionValidator.isValid(compare)) {
            checkConditionComplete(compare);
            return;
        }
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
    }

    private void checkConditionComplete(VarCompare compare) {
        // Checks run in the order the user fills a condition, so the first missing part is named:
        // variable, then way, then result. For example, a variable with operators still -1 gets
        // the way hint.
        if (compare.varOperate == null) {
            ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition));
        } else if (compare.operators == -1) {
            ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_choice_determine_way));
        } else {
            ToastUtils.show(this, CommonUtils.getAppString(R.string.qc_maker_choice_determine_result));
        }
    }

    @Override
    public void onCancelClick(int position) {
        // 删除条件
        adapter.clearCondition(position);
        adapter.setSelectedPosition(-1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onConditionValueClick(int position) {
        // Request code 4 is read in onActivityResult. The result goes to the adapter's selected
        // row, not to the position passed here.
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                .withInt("currentActivity", 7)
                .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_condition))
                .navigation(this, 4);
    }

    @Override
    public void onConditionWayClick(int position) {
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/determine_way").navigation(this, 5);
    }

    @Override
    public void onConditionResultClick(int position) {
        ARouter.getInstance().build("/qc_maker/qingcheng/maker/condition_resolve")
                .withString("title", CommonUtils.getAppString(R.string.qc_maker_choice_determine_result))
                .withBoolean("IS_CONDITION", false)
                .navigation(this, 6);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results apply to the row open for editing. A result code other than 1, missing data or a
        // selection outside the list are all ignored.
        int position = adapter.getSelectedPosition();
        if (resultCode != 1 || data == null || position < 0 || position >= adapter.getItems().size()) {
            return;
        }
        VarCompare compare = adapter.getItems().get(position).conditions.get(0);
        if (requestCode == 4) {
            // Choosing the left variable also covers the chapter case: a section_index other than
            // -1 turns the condition into a chapter comparison, as applyVariable shows.
            ConditionValidator.applyVariable(compare, (QcVariable) data.getSerializableExtra("qc_Variable"),
                    data.getIntExtra("section_index", -1));
        } else if (requestCode == 5) {
            compare.operators = data.getIntExtra("operate_type", -1);
        } else if (requestCode == 6) {
            compare.varOperated = (QcVariable) data.getSerializableExtra("qc_Variable");
        }
        adapter.notifyItemChanged(position);
    }
}
