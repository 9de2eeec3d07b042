/*
 * Lets the user pick the first value for a numeric calculation, either the play-number system
 * value or one of the custom values, and create or rename custom values in a dialog. Custom values
 * are read from and written back to the shared QcMakerConstant.sValuesBean, and this screen holds
 * its custom list by reference, so additions and renames change that shared list at once. A choice
 * is tracked in two places: selectedPosition for the play-number row and the adapter's
 * selectedIndex for custom values, and the row and item click handlers each clear the other.
 * Confirming stores the values in the shared bean and uploads them through FirstValuePresenter. In
 * onSaveSuccess the choice goes back to the caller as a QcVariable with result code 1000, or the
 * screen just closes when opened from the manager.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.customview.BottomDialog;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.basemvp.presenter.BasePresenter;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EditTextByteLimitWatcher;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.adapter.FirstValueAdapter;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp.FirstValuePresenter;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp.FirstValueView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FirstValueSelectActivity extends BaseMakeActivity implements FirstValueView {

    @BindView(R2.id.qc_maker_createArea_firstSelectClose_numeric_iv)
    ImageView mQcMakerCreateAreaFirstSelectCloseNumericIv;
    @BindView(R2.id.qc_maker_create_new_custom_value)
    LinearLayout mQcMakerCreateAreaNewCustomValue;

    @BindView(R2.id.qc_maker_createArea_firstSelect_numeric_rl)
    RecyclerView mQcMakerCreateAreaFirstSelectNumericRl;
    @BindView(R2.id.qc_maker_createArea_firstSelect_confirm_tv)
    TextView mQcMakerCreateAreaFirstSelectConfirmTv;
    @BindView(R2.id.qc_maker_createArea_firstSelect_title_tv)
    TextView mQcMakerCreateAreaFirstSelectTitleTv;
    @BindView(R2.id.play_number_check_box)
    ImageView mPlayNumberIv;
    @BindView(R2.id.play_number_name)
    TextView mPlayNumberName;
    @BindView(R2.id.play_number_layout)
    LinearLayout mPlayNumberLayout;
    @BindView(R2.id.custom_value_title)
    TextView mCustomValueitle;

    /**
     * Read from the IS_FROM_MANAGER extra; when true the title changes, the play-number check icon
     * and the confirm button are hidden, and a successful save only closes the screen.
     */
    public Boolean isFromManager;
    private FirstValuePresenter presenter;
    private FirstValueAdapter adapter;
    private BottomDialog dialog;
    private List<CustomValueBean> customValues = new ArrayList<>();
    public String projectId;
    /**
     * Previous choice from the qc_variable extra, or null when absent; ctype 0 means the
     * play-number value and ctype 1 a custom value whose index is held as text in val.
     */
    public QcVariable qcVariable;
    public boolean isInsertValue = false;
    // 0 when the play-number value is selected, -1 otherwise
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarColor(-1);

        setContentView(R.layout.qc_maker_create_area_numeric_first_select_activity);

        ButterKnife.bind(this);

        projectId = getIntent().getExtras().getString("project_id", "");
        isFromManager = getIntent().getExtras().getBoolean("IS_FROM_MANAGER", false);
        isInsertValue = getIntent().getExtras().getBoolean("is_insert_value", false);
        Serializable serializable = getIntent().getExtras().getSerializable("qc_variable");
        if (serializable != null)
            qcVariable = (QcVariable) serializable;
        if (isFromManager) {
            mQcMakerCreateAreaFirstSelectTitleTv.setText(CommonUtils.getAppString(R.string.qc_maker_numeric_library));
            mPlayNumberIv.setVisibility(View.GONE);
        } else {
            mQcMakerCreateAreaFirstSelectTitleTv.setText(CommonUtils.getAppString(R.string.qc_maker_create_area_numeric_first_value_title));
        }

        // The play-number row and the custom-value title are shown only when both the system
        // values and the suspension list have entries; the row's label is the first suspension
        // bean's name.
        if (!QcMakerConstant.sValuesBean.mSystemValueBeans.isEmpty() && !QcMakerConstant.suspensionBeanList.isEmpty()) {
            mPlayNumberName.setText(QcMakerConstant.suspensionBeanList.get(0).getName());
            mPlayNumberLayout.setVisibility(View.VISIBLE);
            mCustomValueitle.setVisibility(View.VISIBLE);
        }

        // Order matters: customValues must point at the shared list before setupRecycler hands it
        // to the adapter, or the adapter would keep the empty initial list.
        loadCustomValues();
        setupRecycler();
    }

    private void loadCustomValues() {
        // Assigns the shared list itself, so later add and set calls on customValues change
        // QcMakerConstant.sValuesBean.mCustomValueBeans directly.
        customValues = QcMakerConstant.sValuesBean.mCustomValueBeans;
    }

    private void setupRecycler() {
        if(isFromManager){
            mQcMakerCreateAreaFirstSelectConfirmTv.setVisibility(View.GONE);
        }else{
            mQcMakerCreateAreaFirstSelectConfirmTv.setVisibility(View.VISIBLE);
        }
        mQcMakerCreateAreaFirstSelectNumericRl.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FirstValueAdapter(customValues, FirstValueSelectActivity.this,isFromManager);
        mQcMakerCreateAreaFirstSelectNumericRl.setAdapter(adapter);
        // Restores a previous choice: ctype 0 checks the play-number row and clears the adapter
        // selection; ctype 1 with val "3" sets selectedIndex to 3, which is a CustomValueBean
        // index rather than a list position.
        if (qcVariable != null) {
            if (qcVariable.ctype == 0) {
                adapter.selectedIndex = -1;
                selectedPosition = 0;
                mPlayNumberIv.setImageResource(R.mipmap.term_checked);
            } else if (qcVariable.ctype == 1) {
                if (TextUtils.isDigitsOnly(qcVariable.val))
                    adapter.selectedIndex = Integer.valueOf(qcVariable.val);
            }
        }
        adapter.setOnItemClickListener(new FirstValueAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FirstValueAdapter.ClickType clickType, final int position, final CustomValueBean bean) {
                // A PRACTISE click opens the dialog to rename the tapped item; any other click
                // selects the item by its bean index and unchecks the play-number row.
                if (clickType.equals(FirstValueAdapter.ClickType.PRACTISE)) {
                    showEditDialog(true, position, bean);
                } else {
                    adapter.setSelectedIndex(bean.index);
                    adapter.notifyDataSetChanged();
                    selectedPosition = -1;
                    mPlayNumberIv.setImageResource(R.mipmap.term_unchecked);
                    updateConfirmButton();
                }
            }
        });
        updateConfirmButton();
    }

    /**
     * Creates a custom value when isEdit is false, in which case position and bean are not used;
     * when isEdit is true it renames the bean at that position in customValues.
     */
    private void showEditDialog(final boolean isEdit, final int position, final CustomValueBean bean) {
        dialog = new BottomDialog(FirstValueSelectActivity.this, R.layout.qc_maker_role_copy_dialog, Gravity.CENTER, true);
        final EditText editText = (EditText) dialog.findViewById(R.id.qc_maker_role_copy_et);
        final ImageView clearView = (ImageView) dialog.findViewById(R.id.qc_maker_role_copy_clear_iv);
        // The clear icon starts hidden and is only shown once the watcher reports non-empty text.
        clearView.setVisibility(View.GONE);

        TextView titleView = (TextView) dialog.findViewById(R.id.textView_dialog_title);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.qc_maker_role_copy_confirm_tv);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.qc_maker_role_copy_cancel_tv);

        // The layout's confirm view acts as cancel and its cancel view acts as confirm
        confirmTv.setText(CommonUtils.getAppString(R.string.cancel));
        confirmTv.setTextColor(CommonUtils.getColorRes(R.color.color_b1b1b1));
        cancelTv.setText(CommonUtils.getAppString(R.string.confirm));
        cancelTv.setTextColor(CommonUtils.getColorRes(R.color.color_theme));
        // The watcher is given 20 as its limit and a message to show; its empty-state callback
        // hides the clear icon for empty text and shows it otherwise.
        editText.addTextChangedListener(new EditTextByteLimitWatcher(this, editText, 20, "数值项名称不能超过10个字", new EditTextByteLimitWatcher.EmptyStateListener() {
            @Override
            public void onEmptyStateChanged(boolean isEmpty) {
                if (isEmpty) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        }));

        titleView.setText(getResources().getString(R.string.qc_maker_create_area_numeric_first_value_create));
        editText.setHint("请填写数值项名称");
        if (isEdit) {
            editText.setText(customValues.get(position).keyName);
        }
        dialog.show();
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.getText().clear();
                clearView.setVisibility(View.GONE);
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String itemName = editText.getText().toString();
                // An empty name is refused with a toast and the dialog stays open.
                if (TextUtils.isEmpty(itemName)) {
                    ToastUtils.show(FirstValueSelectActivity.this, "请填写数值项名称");
                    return;
                } else {
                    if (isEdit) {
                        bean.keyName = itemName;
                        customValues.set(position, bean);
                    } else {
                        if (customValues == null || customValues.size() == 0) {
                            customValues.add(new CustomValueBean(0, itemName));
                        } else {
                            // A new item gets one more than the last item's index, not the list
                            // size: with indexes 0, 1 and 4 it gets 5, and an empty list starts at
                            // 0.
                            int index = customValues.get(customValues.size() - 1).index;
                            customValues.add(new CustomValueBean(index + 1, itemName));
                        }
                        // The new item becomes the adapter selection, so the confirm button colour
                        // is refreshed to match.
                        adapter.setSelectedIndex(customValues.get(customValues.size() - 1).index);
                        ToastUtils.show(FirstValueSelectActivity.this, "新建数值项成功");

                        updateConfirmButton();
                    }
                    adapter.notifyDataSetChanged();
                    // Only a new item is scrolled to, since it was appended at the end.
                    if (!isEdit)
                        mQcMakerCreateAreaFirstSelectNumericRl.scrollToPosition(adapter.getItemCount() - 1);
                    dialog.cancel();
                }
            }
        });
    }

    /**
     * Routes the close, new-value, confirm and play-number clicks; the ids are compared against R
     * while the binding uses R2.
     */
    @OnClick({R2.id.qc_maker_createArea_firstSelectClose_numeric_iv, R2.id.qc_maker_create_new_custom_value,
             R2.id.qc_maker_createArea_firstSelect_confirm_tv , R2.id.play_number_layout })
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.qc_maker_createArea_firstSelectClose_numeric_iv) {
            finish();
        } else if (id == R.id.qc_maker_create_new_custom_value) {
            showEditDialog(false, customValues.size(), null);
        } else if (id == R.id.qc_maker_createArea_firstSelect_confirm_tv) {
            // With nothing chosen confirm does nothing; updateConfirmButton only greys the button
            // and does not disable it.
            if(selectedPosition == -1 && adapter.selectedIndex == -1){
                return;
            }
            // The edited list and the project id are put into the shared bean before the presenter
            // receives it and uploads it with the user's token.
            QcMakerConstant.sValuesBean.mCustomValueBeans = customValues;
            QcMakerConstant.sValuesBean.projectId = projectId;
            getPresenter().setData(QcMakerConstant.sValuesBean);
            ((FirstValuePresenter) getPresenter()).uploadValues(projectId, user.token);
        } else if(id == R.id.play_number_layout) {
            // Choosing the play-number row clears any custom selection, and selectedPosition 0
            // marks it as chosen.
            adapter.selectedIndex = -1;
            adapter.notifyDataSetChanged();
            selectedPosition= 0;
            mPlayNumberIv.setImageResource(R.mipmap.term_checked);
            updateConfirmButton();
        }
    }

    @Override
    public void showMessage2(String message) {

    }

    @Override
    public void showData(IMakeBean bean) {

    }

    /**
     * Created and attached to this view on first use, taking projectId at that moment, so the
     * first call must come after onCreate has read the extras.
     */
    public BasePresenter getPresenter() {
        if (presenter == null) {
            presenter = new FirstValuePresenter();
            presenter.setProjectId(projectId);
            presenter.attachView(this);
        }
        return presenter;
    }

    /**
     * Grey background while neither selection is set, theme colour once either one is.
     */
    private void updateConfirmButton() {
        if (selectedPosition == -1 && adapter.selectedIndex == -1) {
            mQcMakerCreateAreaFirstSelectConfirmTv.setBackgroundColor(CommonUtils.getColorRes(R.color.color_CFD6DD));
        } else {
            mQcMakerCreateAreaFirstSelectConfirmTv.setBackgroundColor(CommonUtils.getColorRes(R.color.color_theme));
        }
    }

    @Override
    public void onSaveSuccess() {
        if (isFromManager) {
            finish();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();

            QcVariable qcVariable = new QcVariable();
            // An adapter selectedIndex of -1 is taken as the play-number choice and sends ctype 0
            // with the first system value's index; otherwise it sends ctype 1 with the custom
            // index as text, such as "5".
            if (adapter.selectedIndex == -1) {
                qcVariable.ctype = 0;
                qcVariable.val = String.valueOf(QcMakerConstant.sValuesBean.mSystemValueBeans.get(0).index);
            } else if (customValues != null && customValues.size() > 0) {
                qcVariable.ctype = 1;
                qcVariable.val = "" + adapter.selectedIndex;
            }
            bundle.putSerializable("qc_variable", qcVariable);
            intent.putExtras(bundle);
            // The result uses the same qc_variable key that onCreate reads, so passing it back in
            // restores this choice.
            setResult(1000, intent);
            finish();
        }
    }

}
