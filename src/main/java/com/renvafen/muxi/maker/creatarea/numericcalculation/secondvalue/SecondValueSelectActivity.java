package com.renvafen.muxi.maker.creatarea.numericcalculation.secondvalue;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;

import java.io.Serializable;

/**
 * Lets the user pick the arithmetic operator applied with the right-hand variable and returns its
 * code.
 */
public class SecondValueSelectActivity extends BaseMakeActivity {
    @BindView(R.id.qc_maker_createArea_second_value_title)
    RelativeLayout mQcMakerCreateAreaSecondValueTitle;
    @BindView(R.id.qc_maker_createArea_second_value_equals_rb)
    RadioButton mQcMakerCreateAreaSecondValueEqualsRb;
    @BindView(R.id.qc_maker_createArea_second_value_add_rb)
    RadioButton mQcMakerCreateAreaSecondValueAddRb;
    @BindView(R.id.qc_maker_createArea_second_value_sub_rb)
    RadioButton mQcMakerCreateAreaSecondValueSubRb;
    @BindView(R.id.qc_maker_createArea_second_value_multi_rb)
    RadioButton mQcMakerCreateAreaSecondValueMultiRb;
    @BindView(R.id.qc_maker_createArea_second_value_div_rb)
    RadioButton mQcMakerCreateAreaSecondValueDivRb;
    @BindView(R.id.qc_maker_createArea_second_value_rg)
    RadioGroup mQcMakerCreateAreaSecondValueRg;
    @BindView(R.id.qc_maker_createArea_second_value_mod_rb)
    RadioButton mQcMakerCreateAreaSecondValueModRb;
    @BindView(R.id.qc_maker_createArea_secondSelect_confirm_tv)
    TextView mQcMakerCreateAreaSecondSelectConfirmTv;
    @BindView(R.id.qc_maker_createArea_second_value_close_iv)
    ImageView mQcMakerCreateAreaSecondValueCloseIv;

    //选择
    int selectedOperator;

    int initialOperator;

    public QcVariable selectedVariable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qc_maker_create_area_numeric_second_select_activity);
        ViewHelpersKt.setStatusBarColor(this, CommonUtils.getColorRes(R.color.white));
        // Binding must follow setContentView and precede initCheckedOperator, which uses the bound
        // radio buttons.
        ButterKnife.bind(this);
        initCheckedOperator();
    }

    private void initCheckedOperator() {
        if (getIntent() != null) {
            //初始选择
            initialOperator = getIntent().getIntExtra("select", 4);
            //右侧的变量
            Serializable sv = getIntent().getSerializableExtra("qc_variable");
            if (sv != null) {
                // This cast throws if the "qc_variable" extra holds any other Serializable type.
                selectedVariable = (QcVariable) sv;
            }
            // These codes must match the ones written back on confirm. The default of 4 selects
            // equals, and an unknown code leaves the group unchecked.
            if (initialOperator == 4)
                mQcMakerCreateAreaSecondValueEqualsRb.setChecked(true);
            else if (initialOperator == 0)
                mQcMakerCreateAreaSecondValueAddRb.setChecked(true);
            else if (initialOperator == 1)
                mQcMakerCreateAreaSecondValueSubRb.setChecked(true);
            else if (initialOperator == 2)
                mQcMakerCreateAreaSecondValueMultiRb.setChecked(true);
            else if (initialOperator == 3)
                mQcMakerCreateAreaSecondValueDivRb.setChecked(true);
            else if (initialOperator == 10)
                mQcMakerCreateAreaSecondValueModRb.setChecked(true);
        }
    }


    @OnClick({R.id.qc_maker_createArea_second_value_close_iv, R.id.qc_maker_createArea_secondSelect_confirm_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qc_maker_createArea_second_value_close_iv:
                finish();
                break;
            case R.id.qc_maker_createArea_secondSelect_confirm_tv:
                // If no button is checked, this is -1 and no branch matches, so the stale
                // selectedOperator is returned (0 on first confirm).
                int id = mQcMakerCreateAreaSecondValueRg.getCheckedRadioButtonId();
                if (id == R.id.qc_maker_createArea_second_value_equals_rb) {
                    selectedOperator = 4;
                } else if (id == R.id.qc_maker_createArea_second_value_add_rb) {
                    selectedOperator = 0;
                } else if (id == R.id.qc_maker_createArea_second_value_sub_rb) {
                    selectedOperator = 1;
                } else if (id == R.id.qc_maker_createArea_second_value_multi_rb) {
                    selectedOperator = 2;
                } else if (id == R.id.qc_maker_createArea_second_value_div_rb) {
                    selectedOperator = 3;
                    // Only a variable with ctype 5 whose val is exactly the text "0" is rejected,
                    // and returning here keeps the screen open with no result set.
                    if (selectedVariable != null && selectedVariable.ctype == 5) {
                        if (TextUtils.equals(selectedVariable.val, "0")) {
                            ToastUtils.show(this, "除数不能为0");
                            return;
                        }
                    }
                } else if (id == R.id.qc_maker_createArea_second_value_mod_rb) {
                    selectedOperator = 10;
                    // Modulo gets the same zero check as division, since the chosen variable is
                    // the right-hand operand.
                    if (selectedVariable != null && selectedVariable.ctype == 5) {
                        if (TextUtils.equals(selectedVariable.val, "0")) {
                            ToastUtils.show(this, "除数不能为0");
                            return;
                        }
                    }
                }

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("SECOND_VALUE", selectedOperator);
                intent.putExtras(bundle);
                // The caller must check result code 2000 and read "SECOND_VALUE". Closing via the
                // icon finishes without setResult, so the caller sees a cancel.
                setResult(2000, intent);
                finish();
                break;
        }
    }

    @Override
    public void showMessage2(String error) {
    }
}
