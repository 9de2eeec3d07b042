/*
 * Screen that edits one money-change event. It reads a SetMoney from the "set_money" extra, or
 * starts a new one, and shows its modifyMoneyValue as a VarCompare row in ChangeMoneyAdapter. When
 * confirmed, it returns the edited SetMoney with result code 1. A row needs three parts (value,
 * operator, result), each picked in its own activity under request codes 100, 200 and 300.
 * onActivityResult writes each answer into the row at the adapter's selected position, where -1
 * means no row is being edited.
 */
package com.renvafen.muxi.maker.creatarea.changemoney;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SetMoney;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.FirstValueSelectActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.secondvalue.SecondValueSelectActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.ThirdValueSelectActivity;
import com.renvafen.muxi.maker.endsetting.dialog.OperateEndConditionDialog;
import com.suke.widget.SwitchButton;

/**
 * 改变金钱：金钱数量、运算方式、运算结果，返回设置好的金钱事件(set_money)
 */
@Route(path = "/qc_maker/qingcheng/maker/change_money")
public class ChangeMoneyActivity extends BaseMakeActivity {
    private SetMoney setMoney;
    private ChangeMoneyAdapter adapter;
    private TextView createTv;
    private SwitchButton autoEffectsSb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_change_money_activity);
        setStatusBarColor(CommonUtils.getColorRes(R.color.white));
        setMoney = (SetMoney) getIntent().getSerializableExtra("set_money");
        // A missing extra starts a fresh SetMoney, so the same screen serves for creating a new
        // money change.
        if (setMoney == null) {
            setMoney = new SetMoney();
        }
        createTv = findViewById(R.id.change_money_create_tv);
        autoEffectsSb = findViewById(R.id.change_money_auto_effects_sb);
        // is_auto_effects is an int flag: 1 turns the switch on, any other value leaves it off.
        autoEffectsSb.setChecked(setMoney.v.is_auto_effects == 1);
        findViewById(R.id.common_back_rl).setOnClickListener(v -> finish());
        findViewById(R.id.change_money_confirm_tv).setOnClickListener(v -> confirm());
        // refresh shows createTv only while adapter.isEmpty() is true, so the new row is expected
        // at position 0, and selecting 0 opens it for editing right away.
        createTv.setOnClickListener(v -> {
            adapter.addCompare(new VarCompare());
            adapter.setSelectedPosition(0);
            refresh();
        });
        initRecyclerView();
    }

    private void initRecyclerView() {
        RecyclerView moneyRv = findViewById(R.id.change_money_rv);
        moneyRv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChangeMoneyAdapter(this);
        // An existing comparison is cloned, so edits and removals in the list leave setMoney
        // untouched until confirm writes a row back. A cloned row starts unselected, while a new
        // empty row starts selected for editing.
        if (setMoney.v.modifyMoneyValue != null) {
            adapter.addCompare((VarCompare) setMoney.v.modifyMoneyValue.clone());
        } else {
            adapter.addCompare(new VarCompare());
            adapter.setSelectedPosition(0);
        }
        adapter.setListener(new ChangeMoneyAdapter.ItemActionListener() {
            @Override
            public void onOperateClick(final int position, View anchorView) {
                OperateEndConditionDialog dialog = new OperateEndConditionDialog(ChangeMoneyActivity.this);
                dialog.setAnchorView(anchorView).build().setYOffset(-CommonUtils.dp2px(5.0F)).show();
                dialog.setOperateListener(type -> {
                    // Type 0 reopens the row for editing and type 1 deletes it; any other type
                    // only refreshes.
                    if (type == 0) {
                        adapter.setSelectedPosition(position);
                    } else if (type == 1) {
                        adapter.getCompares().remove(position);
                    }
                    refresh();
                });
            }

            @Override
            public void onConfirm(int position) {
                // The row closes only when all three parts are set; otherwise isUnfinished shows a
                // toast for the first missing part and the row stays selected.
                if (!isUnfinished(adapter.getCompares().get(position))) {
                    adapter.setSelectedPosition(-1);
                    refresh();
                }
            }

            @Override
            public void onCancel(int position) {
                VarCompare compare = adapter.getCompares().get(position);
                // On cancel an incomplete row is removed, while a complete row just closes with
                // whatever parts it now holds; in both cases editing ends.
                if (compare.varOperate == null || compare.operators == -1 || compare.varOperated == null) {
                    adapter.getCompares().remove(position);
                }
                adapter.setSelectedPosition(-1);
                refresh();
            }

            @Override
            public void onValueClick(int position) {
                Intent intent = new Intent(ChangeMoneyActivity.this, FirstValueSelectActivity.class);
                // The current value goes along so the picker can show it; the answer returns in
                // onActivityResult under request 100.
                intent.putExtra("qc_variable", adapter.getCompares().get(position).varOperate);
                intent.putExtra("project_id", QcMakerConstant.sChapterListInfo.projecrtId);
                startActivityForResult(intent, 100);
            }

            @Override
            public void onWayClick(int position) {
                VarCompare compare = adapter.getCompares().get(position);
                Intent intent = new Intent(ChangeMoneyActivity.this, SecondValueSelectActivity.class);
                // -1 is the "no operator yet" value that isUnfinished and onCancel check for.
                intent.putExtra("select", compare.operators);
                intent.putExtra("qc_variable", compare.varOperated);
                startActivityForResult(intent, 200);
            }

            @Override
            public void onResultClick(int position) {
                Intent intent = new Intent(ChangeMoneyActivity.this, ThirdValueSelectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("currentActivity", 5);
                bundle.putBoolean("IS_CONDITION", false);
                bundle.putString("title", "请选择数值结果");
                // The chosen operator is sent with the request; the picked result returns under
                // request 300.
                bundle.putInt("operators", adapter.getCompares().get(position).operators);
                intent.putExtras(bundle);
                startActivityForResult(intent, 300);
            }
        });
        moneyRv.setAdapter(adapter);
        refresh();
    }

    private void refresh() {
        // Because create is offered only on an empty list, the screen holds one row at most, which
        // matches confirm reading only index 0.
        createTv.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /** 金钱操作未填完整时提示并返回true */
    private boolean isUnfinished(VarCompare compare) {
        // The checks run in the order value, operator, result, so only the first missing part is
        // reported.
        if (compare.varOperate == null) {
            ToastUtils.show(this, "请填写数值项");
            return true;
        }
        if (compare.operators == -1) {
            ToastUtils.show(this, "请填写运算符");
            return true;
        }
        if (compare.varOperated == null) {
            ToastUtils.show(this, "请填写数值结果项");
            return true;
        }
        return false;
    }

    private void confirm() {
        // A selected row means editing is still open; confirming then could save a row that was
        // never checked by isUnfinished.
        if (adapter.getSelectedPosition() != -1) {
            ToastUtils.show(this, "当前有未完成的编辑");
            return;
        }
        // An empty list sets modifyMoneyValue to null, removing the money change from the event.
        setMoney.v.modifyMoneyValue = adapter.isEmpty() ? null : adapter.getCompares().get(0);
        setMoney.v.is_auto_effects = autoEffectsSb.isChecked() ? 1 : 0;
        Intent intent = new Intent();
        intent.putExtra("set_money", setMoney);
        // The caller receives result code 1 with the "set_money" extra; leaving through the back
        // button calls finish without setting a result.
        setResult(1, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results always apply to the selected row; if no row is selected or the index is out of
        // range, the result is dropped.
        int position = adapter.getSelectedPosition();
        if (data == null || data.getExtras() == null || position < 0 || position >= adapter.getCompares().size()) {
            return;
        }
        VarCompare compare = adapter.getCompares().get(position);
        // Each picker answers with its own result code and extra key: 1000 with "qc_variable",
        // 2000 with "SECOND_VALUE", and 1 with "qc_Variable". Any other pairing changes nothing
        // except the rebind below.
        if (requestCode == 100 && resultCode == 1000) {
            compare.varOperate = (QcVariable) data.getExtras().getSerializable("qc_variable");
        } else if (requestCode == 200 && resultCode == 2000) {
            compare.operators = data.getExtras().getInt("SECOND_VALUE");
        } else if (requestCode == 300 && resultCode == 1) {
            compare.varOperated = (QcVariable) data.getExtras().getSerializable("qc_Variable");
        }
        // Only the edited row is rebound; it stays selected until the user confirms or cancels it.
        adapter.notifyItemChanged(position);
    }
}
