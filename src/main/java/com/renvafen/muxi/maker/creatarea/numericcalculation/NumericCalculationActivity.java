/*
 * Lets the user build, edit, reorder and delete a list of value-calculation rows (SetVar) and
 * returns the list to the caller. The launching Intent supplies the rows, project id and edit
 * position. The adapter marks the open row through editingPosition, where 1000 means no row is
 * open. Each field of the open row is picked in a separate activity started for a result, and
 * onActivityResult writes the pick into workingVar and stores it back in the list at the open
 * position. Confirm is accepted only when no row is open, and it stamps the animation switch state
 * into every row before returning the list.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetVar;
import com.renvafen.muxi.commonbase.customview.drag.ItemMoveCallback;
import com.renvafen.muxi.commonbase.customview.listener.LongPressDragListener;
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.FirstValueSelectActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.secondvalue.SecondValueSelectActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.ThirdValueSelectActivity;
import com.suke.widget.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 数值运算模块
 */
public class NumericCalculationActivity extends BaseMakeActivity {
    /**
     * Backing list handed to the adapter; each change here is followed by notifyDataSetChanged so
     * the list on screen stays in step.
     */
    List<SetVar> setVars = new ArrayList<>();
    /**
     * Passed back unchanged in the result so the caller knows which of its entries this list
     * belongs to; -1 when the extra is absent.
     */
    int editPosition;
    private NumericCalculationAdapter adapter;
    @BindView(R.id.qc_maker_createArea_numeric_close_iv)
    ImageView mQcMakerCreateAreaNumericCloseIv;
    @BindView(R.id.qc_maker_createArea_numeric_sort_tv)
    TextView mQcMakerCreateAreaNumericSortTv;
    @BindView(R.id.qc_maker_createArea_numeric_title_rl)
    RelativeLayout mQcMakerCreateAreaNumericTitleRl;
    @BindView(R.id.qc_maker_createArea_numeric_rv)
    RecyclerView mQcMakerCreateAreaNumericRv;
    @BindView(R.id.qc_maker_createArea_numeric_ll)
    LinearLayout mQcMakerCreateAreaNumericLl;
    @BindView(R.id.qc_maker_createArea_numeric_select_tv)
    TextView mQcMakerCreateAreaNumericSelectTv;
    @BindView(R.id.qc_maker_createArea_numeric_confirm_tv)
    TextView mQcMakerCreateAreaNumericConfirmTv;
    @BindView(R.id.prompt)
    ImageView mPrompt;
    @BindView(R.id.qc_maker_valueChange_animation_button)
    SwitchButton valueChangeAnimationButton;
    /**
     * Built from operatorCodes in loadSetVars; save and cancel accept a row only if its operators
     * value is in this list.
     */
    private List<Integer> validOperators;
    ItemTouchHelper itemTouchHelper;
    /**
     * Copy of the open row that result callbacks write into and then store in setVars at
     * adapter.editingPosition.
     */
    private SetVar workingVar;
    /**
     * Open row as it was before editing began; cancel puts it back if it is complete.
     */
    private SetVar editingVar;

    private Integer[] operatorCodes = {0, 1, 2, 3, 4, 10};
    public String projectId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(CommonUtils.getColorRes(R.color.white));
        setContentView(R.layout.qc_maker_create_area_numeric_calculation_activity);
        ButterKnife.bind(this);
        // Views must be bound first because loadSetVars touches them, and the list must be loaded
        // before setupRecyclerView so the empty-list check and the adapter see it.
        readIntentExtras();
        loadSetVars();
        setupRecyclerView();
    }


    private void readIntentExtras() {
        // Any failure, such as a missing extras bundle, is printed and leaves projectId null and
        // editPosition at 0.
        try {
            Bundle extras = getIntent().getExtras();
            projectId = extras.getString("project_id", "");
            editPosition = getIntent().getIntExtra("EDIT_POSITION", -1);
        } catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }


    /**
     * 加载变量设置列表
     */
    private void loadSetVars() {
        if(getIntent() != null) {
            // Extras are copied into the local list, so reordering and deleting do not touch the
            // caller's list until confirm.
            setVars.addAll((List<SetVar>) getIntent().getSerializableExtra("SET_VARS"));

            // Adding is capped at five rows: the add button is hidden once the list reaches five.
            if(setVars.size() >= 5) {
                mQcMakerCreateAreaNumericSelectTv.setVisibility(View.GONE);
            }

            // Each pass overwrites the switch, so only the last row decides it; with rows having
            // showAnimation 1 then 0 the switch ends unchecked.
            for(SetVar var : setVars) {
                if(var.argv.showAnimation == 1) {
                    valueChangeAnimationButton.setChecked(true);
                } else {
                    valueChangeAnimationButton.setChecked(false);
                }
            }
            // With no rows the switch is forced off and disabled.
            updateAnimationSwitch();
        }
        // 是否是运算符
        validOperators = Arrays.asList(operatorCodes);
    }


    /**
     * 设置recycleview
     */
    private void setupRecyclerView() {
        mQcMakerCreateAreaNumericRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new NumericCalculationAdapter(setVars, this);
        mQcMakerCreateAreaNumericRv.setAdapter(adapter);
        mQcMakerCreateAreaNumericRv.addOnItemTouchListener(new LongPressDragListener(mQcMakerCreateAreaNumericRv) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                vh.getLayoutPosition();
                // Only row holders can be dragged; other view types ignore the long press.
                if(vh instanceof NumericCalculationAdapter.NumericHolder) {
                    itemTouchHelper.startDrag(vh);
                }
            }


            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }
        });

        itemTouchHelper = new ItemTouchHelper(new ItemMoveCallback() {
            @Override
            public boolean canDrop(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return true;
            }


            @Override
            public void onMove(int fromPosition, int toPosition) {
                // 拖动的行或目标位置有一个是正在编辑的位置时不交换
                if(fromPosition != adapter.editingPosition && toPosition != adapter.editingPosition) {
                    adapter.swapItems(fromPosition, toPosition);
                }
            }


            @Override
            public void onMoved(int fromPosition, int toPosition) {
                // Rebinds every row after a drop so positions shown by the holders match the
                // reordered list.
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {

            }


            @Override
            public void onDragFinished(RecyclerView.ViewHolder viewHolder) {

            }


            @Override
            public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }
        });
        itemTouchHelper.attachToRecyclerView(mQcMakerCreateAreaNumericRv);

        // With no rows, the screen starts with one blank row already open at position 0.
        if(setVars.size() == 0) {
            editingVar = new SetVar();
            workingVar = new SetVar();
            setVars.add(workingVar);
            adapter.setEditingPosition(0);
        }

        adapter.notifyDataSetChanged();
        adapter.setListener(new NumericCalculationAdapter.OperateListener() {
            @Override
            public void onConditionClick(int poi) {
                Intent intent = new Intent(NumericCalculationActivity.this, FirstValueSelectActivity.class);
                SetVar var = adapter.items.get(poi);
                // Passes the current first value only when one exists, so the picker opens empty
                // for a new row.
                if(var.argv.mVarOperator != null) {
                    intent.putExtra("qc_variable", var.argv.mVarOperator.varOperate);
                }
                intent.putExtra("project_id", projectId);
                // 0x64 is 100, the code onActivityResult matches for the first value.
                startActivityForResult(intent, 0x64);
            }


            @Override
            public void onWaysClick(int poi) {
                SetVar var = adapter.items.get(poi);
                Intent intent = new Intent(NumericCalculationActivity.this, SecondValueSelectActivity.class);
                intent.putExtra("project_id", projectId);
                intent.putExtra("select", var.argv.mVarOperator.operators);
                intent.putExtra("qc_variable", var.argv.mVarOperator.varOperated);
                // 0xC8 is 200, matched in onActivityResult for the operator pick.
                startActivityForResult(intent, 0xC8);
            }


            @Override
            public void onResultClick(int poi) {
                SetVar var = adapter.items.get(poi);
                Intent thirdValueIntent = new Intent(NumericCalculationActivity.this, ThirdValueSelectActivity.class);
                Bundle mBundle = new Bundle();
                mBundle.putInt("currentActivity", 5);
                mBundle.putBoolean("IS_CONDITION", false);
                mBundle.putString("title", "请选择数值结果");
                mBundle.putInt("operators", var.argv.mVarOperator.operators);
                thirdValueIntent.putExtra("project_id", projectId);
                thirdValueIntent.putExtras(mBundle);
                startActivityForResult(thirdValueIntent, 300);
            }


            @Override
            public void onSaveClick(int poi) {
                // Save checks three things in order: a first value with non-empty val, then a
                // result value that is either ctype 7 or has a non-empty val, then an operator in
                // validOperators; the first failure shows a toast.
                if(setVars.get(poi).argv.mVarOperator.varOperate == null || TextUtils.isEmpty
                        (setVars.get(poi).argv.mVarOperator.varOperate.val)) {
                    ToastUtils.show(NumericCalculationActivity.this, "请填写数值项");
                    updateAnimationSwitch();
                    return;
                }
                if(setVars.get(poi).argv.mVarOperator.varOperated == null || (setVars.get(poi).argv.mVarOperator
                        .varOperated.ctype != 7 && TextUtils.isEmpty(setVars.get(poi).argv
                        .mVarOperator.varOperated.val))) {
                    ToastUtils.show(NumericCalculationActivity.this, "请填写数值结果项");
                    updateAnimationSwitch();
                    return;
                }
                if(!validOperators.contains(setVars.get(poi).argv.mVarOperator.operators)) {
                    ToastUtils.show(NumericCalculationActivity.this, "请填写运算符");
                } else {
                    // Closing the row by setting the position to 1000 happens only when all three
                    // checks pass, so a failed save keeps the row open.
                    adapter.setEditingPosition(1000);
                    adapter.notifyDataSetChanged();
                }
                updateAnimationSwitch();
            }


            @Override
            public void onCancelClick(int poi) {
                // When the original row has both values set, it is restored only if it would also
                // pass the save checks; otherwise the edited copy stays in place.
                if(editingVar.argv.mVarOperator.varOperate != null && editingVar.argv.mVarOperator.varOperated !=
                        null) {
                    if(!TextUtils.isEmpty(editingVar.argv.mVarOperator.varOperate.val) && (editingVar.argv
                            .mVarOperator.varOperated.ctype == 7 || !TextUtils.isEmpty(editingVar.argv.mVarOperator
                            .varOperated.val)) && validOperators.contains(editingVar.argv.mVarOperator.operators)) {
                        setVars.set(poi, editingVar);
                    }
                } else {
                    // A row whose original lacks either value, as a freshly added row does, is
                    // dropped on cancel.
                    setVars.remove(poi);
                }

                // Cancel may remove a row, so the add button is shown again once the count drops
                // below five.
                if(setVars.size() < 5) mQcMakerCreateAreaNumericSelectTv.setVisibility(View.VISIBLE);
                else mQcMakerCreateAreaNumericSelectTv.setVisibility(View.GONE);
                adapter.setEditingPosition(1000);
                adapter.notifyDataSetChanged();
                updateAnimationSwitch();
            }


            @Override
            public void onEditMenuClick(int poi) {
                adapter.setEditingPosition(poi);
                // The list still holds the original object here, and workingVar is a clone, so
                // picks go into the copy until save or cancel decides.
                editingVar = setVars.get(poi);
                workingVar = (SetVar) editingVar.clone();
                adapter.notifyDataSetChanged();
            }


            @Override
            public void onDeleteMenuClick(int poi) {
                // Deleting does not change editingPosition, so the open marker may point at a
                // different row afterwards.
                setVars.remove(poi);
                adapter.notifyDataSetChanged();
                if(setVars.size() < 5) mQcMakerCreateAreaNumericSelectTv.setVisibility(View.VISIBLE);
                updateAnimationSwitch();
            }
        });
        ViewHelpersKt.bindTutorialPrompt(mPrompt, 2);
    }


    public void updateAnimationSwitch() {
        // Called after each list change so the switch cannot be left on for an empty list.
        if(setVars.isEmpty()) {
            valueChangeAnimationButton.setChecked(false);
            valueChangeAnimationButton.setEnabled(false);
        } else {
            valueChangeAnimationButton.setEnabled(true);
        }
    }


    @OnClick({R.id.qc_maker_createArea_numeric_close_iv, R.id.qc_maker_createArea_numeric_select_tv, R.id
            .qc_maker_createArea_numeric_confirm_tv})
    public void onViewClicked(View view) {
        switch(view.getId()) {
            case R.id.qc_maker_createArea_numeric_close_iv:
                finish();
                break;
            case R.id.qc_maker_createArea_numeric_select_tv:
                // Only one row can be open at a time; a new row is refused while any row is open.
                if(adapter.editingPosition != 1000) {
                    ToastUtils.show(this, "当前有未编辑完的数值运算");
                } else {
                    // Both references start as fresh objects, so cancelling this new row takes the
                    // remove branch unless its original gains both values.
                    editingVar = new SetVar();
                    workingVar = new SetVar();
                    setVars.add(workingVar);
                    // The new row is appended and opened at the last index.
                    adapter.setEditingPosition(setVars.size() - 1);
                    adapter.notifyDataSetChanged();
                    if(setVars.size() >= 5) mQcMakerCreateAreaNumericSelectTv.setVisibility(View.GONE);
                }
                break;
            case R.id.qc_maker_createArea_numeric_confirm_tv:
                // Confirm is refused while a row is open, so an unsaved row is never returned.
                if(adapter.editingPosition != 1000) {
                    ToastUtils.show(this, "当前有未完成的编辑");
                } else {
                    Intent intent = new Intent();
                    for(SetVar var : setVars) {
                        // The single switch value is written to every row, replacing whatever each
                        // row carried in.
                        var.argv.showAnimation = valueChangeAnimationButton.isChecked() ? 1 : 0;
                    }
                    intent.putExtra("SET_VAR_LIST", (Serializable) setVars);
                    intent.putExtra("EDIT_POSITION", editPosition);
                    // 20000 is the result code the caller receives along with SET_VAR_LIST and the
                    // original EDIT_POSITION.
                    setResult(20000, intent);
                    finish();
                }
                break;
        }
    }


    @Override
    public void showMessage(String message) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pick is matched by both request and result code; any other pairing, such as a
        // cancelled picker, leaves the row unchanged.
        if(requestCode == 100 && resultCode == 1000) {
            if(data.getExtras() != null) {
                workingVar.argv.mVarOperator.varOperate = (QcVariable) data.getExtras().getSerializable
                        ("qc_variable");
                // Storing workingVar at the open position replaces the original object with the
                // copy, which is what the adapter then shows.
                setVars.set(adapter.editingPosition, workingVar);
                adapter.notifyDataSetChanged();
            }
        } else if(requestCode == 200 && resultCode == 2000) {
            if(data.getExtras() != null) {
                // The operator arrives as an int under SECOND_VALUE and is later checked against
                // validOperators on save.
                workingVar.argv.mVarOperator.operators = data.getExtras().getInt("SECOND_VALUE");
                setVars.set(adapter.editingPosition, workingVar);
                adapter.notifyDataSetChanged();
            }
        } else if(requestCode == 300 && resultCode == 1) {
            workingVar.argv.mVarOperator.varOperated = (QcVariable) data.getExtras().getSerializable("qc_Variable");
            setVars.set(adapter.editingPosition, workingVar);
            adapter.notifyDataSetChanged();
        }
    }
}
