/*
 * Lets the user choose one source for a single numeric bar field and returns it to the caller as
 * the "result_content" extra. onCreate reads the page_type, data_type and content extras.
 * initState then decides which two of the four options are shown: page_type 0 offers free text or
 * a custom string item, and any other page_type offers a custom value item or a fixed value.
 * Content of the form #v[n] or #q[n] preselects the matching list row, and any other content is
 * put into the input box. The option rows set the check icons, visibility and selectedType, and
 * the confirm button validates and builds the result from selectedType, with both lists built from
 * the lists in the shared QcMakerConstant.sValuesBean that the add callbacks append to.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.config;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysion.watcher.TextChangeWatcher;
import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.ByteLengthInputFilter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;
import com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue.adapter.ThirdValueCustomValueAdapter;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.config.adapter.CustomStringAdapter;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.config.dialog.CustomValueDialog;
import com.renvafen.muxi.maker.stringlibrary.dialog.StringEditDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Implements NumberBarConfigView with empty save and display hooks; of those, only showMessage
 * does any work, by showing a toast.
 */
public final class NumberBarConfigPage extends BaseMakeActivity<BasePresenter<NumberBarConfigView, Model>, ViewDataBinding> implements NumberBarConfigView {
    /**
     * The only Companion instance; the Companion has no members besides its constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * 0-文本内容
     * 1-自定义数值
     * 2-自定义字符项
     * 3-固定值
     */
    private int selectedType;
    /**
     * Adapter for the custom value list. Row 0 is the add row and row n shows entry n - 1, so a
     * selected position of 0 means nothing is chosen. It is assigned in initState only when
     * pageType is non-zero and sValuesBean exists.
     */
    private ThirdValueCustomValueAdapter valueAdapter;
    /**
     * Adapter for the custom string list, with the same add-row offset as valueAdapter; it is
     * assigned in initStringList, which initState calls only when pageType is 0.
     */
    private CustomStringAdapter stringAdapter;
    /**
     * Created lazily by findView; it maps view ids to the views already looked up.
     */
    private HashMap viewCache;
    /**
     * 0 selects the text and custom string mode, and any other value selects the custom value and
     * fixed value mode; it is read from the page_type extra.
     */
    private int pageType;
    /**
     * Picks the title in initViews and, when 5, hides the custom value option; it is read from the
     * data_type extra and defaults to 1.
     */
    private int dataType = 1;
    /**
     * Previous value from the content extra; it is either parsed as a list reference or shown in
     * an input box.
     */
    private String content = "";

    /**
     * These static forwarders let the anonymous listeners and local callback classes reach private
     * members; each one just reads, writes or calls the named member of the page passed in.
     */
    public static final void clearChecks(NumberBarConfigPage page) {
        page.resetCheckBoxes();
    }

    public static final void setSelectedType(NumberBarConfigPage page, int type) {
        page.selectedType = type;
    }

    public static final int getSelectedType(NumberBarConfigPage page) {
        return page.selectedType;
    }

    public static final ThirdValueCustomValueAdapter getValueAdapter(NumberBarConfigPage page) {
        ThirdValueCustomValueAdapter adapter = page.valueAdapter;
        return adapter;
    }

    public static final CustomStringAdapter getStringAdapter(NumberBarConfigPage page) {
        CustomStringAdapter adapter = page.stringAdapter;
        return adapter;
    }

    public static final void showAddValueDialogOf(NumberBarConfigPage page) {
        page.showAddValueDialog();
    }

    public static final void showAddStringDialogOf(NumberBarConfigPage page) {
        page.showAddStringDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.number_bar_config_layout);
        this.setStatusBarColor(CommonUtils.getColorRes(R.color.white));
        // initArguments must run before initState, because initState branches on pageType,
        // dataType and content; initViews then sets the title and click handlers over the views
        // initState has prepared.
        this.initArguments();
        this.initState();
        this.initViews();
    }

    public final void initArguments() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Missing extras keep the field defaults: page type 0, data type 1 and empty
                // content.
                this.pageType = extras.getInt("page_type", 0);
                this.dataType = extras.getInt("data_type", 1);
                String text = extras.getString("content", "");
                this.content = text;
            }
        }
    }

    public final void initViews() {
        String titleText;
        // Data types 1 and 2 take their titles from string resources, and 3 to 6 use fixed labels
        // (minimum, maximum, initial value, segment name); any other value uses the numeric bar
        // name label.
        switch (this.dataType) {
            case 1:
                titleText = CommonUtils.getAppString(R.string.left_text);
                break;
            case 2:
                titleText = CommonUtils.getAppString(R.string.right_text);
                break;
            case 3:
                titleText = "最小值";
                break;
            case 4:
                titleText = "最大值";
                break;
            case 5:
                titleText = "初始值";
                break;
            case 6:
                titleText = "分段名称";
                break;
            default:
                titleText = "数值条名称";
        }

        TextView title = (TextView) this.findView(R.id.title_name);
        title.setText((CharSequence) titleText);
        ((ImageView) this.findView(R.id.go_back)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                NumberBarConfigPage.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
        ((LinearLayout) this.findView(R.id.text_content_layout)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // Each option row follows the same steps: clear all four check icons, check its
                // own, show only its input (text box, value list, string list or fixed-value box),
                // hide the other three, and store its code in selectedType for the confirm button.
                NumberBarConfigPage.this.resetCheckBoxes();
                ((ImageView) NumberBarConfigPage.this.findView(R.id.text_check_box)).setImageResource(R.mipmap.term_checked);
                EditText editText = (EditText) NumberBarConfigPage.this.findView(R.id.content_edittext);
                editText.setVisibility(View.VISIBLE);
                editText = (EditText) NumberBarConfigPage.this.findView(R.id.fixed_value_edittext);
                editText.setVisibility(View.GONE);
                RecyclerView recycler = (RecyclerView) NumberBarConfigPage.this.findView(R.id.string_recycler);
                recycler.setVisibility(View.GONE);
                recycler = (RecyclerView) NumberBarConfigPage.this.findView(R.id.value_recycler);
                recycler.setVisibility(View.GONE);
                NumberBarConfigPage.setSelectedType(NumberBarConfigPage.this, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
        ((LinearLayout) this.findView(R.id.custom_value_layout)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                NumberBarConfigPage.this.resetCheckBoxes();
                ((ImageView) NumberBarConfigPage.this.findView(R.id.value_check_box)).setImageResource(R.mipmap.term_checked);
                EditText editText = (EditText) NumberBarConfigPage.this.findView(R.id.content_edittext);
                editText.setVisibility(View.GONE);
                editText = (EditText) NumberBarConfigPage.this.findView(R.id.fixed_value_edittext);
                editText.setVisibility(View.GONE);
                RecyclerView recycler = (RecyclerView) NumberBarConfigPage.this.findView(R.id.value_recycler);
                recycler.setVisibility(View.VISIBLE);
                recycler = (RecyclerView) NumberBarConfigPage.this.findView(R.id.string_recycler);
                recycler.setVisibility(View.GONE);
                NumberBarConfigPage.setSelectedType(NumberBarConfigPage.this, 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
        ((LinearLayout) this.findView(R.id.custom_string_layout)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                NumberBarConfigPage.this.resetCheckBoxes();
                ((ImageView) NumberBarConfigPage.this.findView(R.id.string_check_box)).setImageResource(R.mipmap.term_checked);
                EditText editText = (EditText) NumberBarConfigPage.this.findView(R.id.content_edittext);
                editText.setVisibility(View.GONE);
                editText = (EditText) NumberBarConfigPage.this.findView(R.id.fixed_value_edittext);
                editText.setVisibility(View.GONE);
                RecyclerView recycler = (RecyclerView) NumberBarConfigPage.this.findView(R.id.value_recycler);
                recycler.setVisibility(View.GONE);
                recycler = (RecyclerView) NumberBarConfigPage.this.findView(R.id.string_recycler);
                recycler.setVisibility(View.VISIBLE);
                NumberBarConfigPage.setSelectedType(NumberBarConfigPage.this, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
        ((LinearLayout) this.findView(R.id.fixed_value_layout)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                NumberBarConfigPage.this.resetCheckBoxes();
                ((ImageView) NumberBarConfigPage.this.findView(R.id.fixed_value_check_box)).setImageResource(R.mipmap.term_checked);
                EditText editText = (EditText) NumberBarConfigPage.this.findView(R.id.fixed_value_edittext);
                editText.setVisibility(View.VISIBLE);
                editText = (EditText) NumberBarConfigPage.this.findView(R.id.content_edittext);
                editText.setVisibility(View.GONE);
                RecyclerView recycler = (RecyclerView) NumberBarConfigPage.this.findView(R.id.string_recycler);
                recycler.setVisibility(View.GONE);
                recycler = (RecyclerView) NumberBarConfigPage.this.findView(R.id.value_recycler);
                recycler.setVisibility(View.GONE);
                NumberBarConfigPage.setSelectedType(NumberBarConfigPage.this, 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
        ((TextView) this.findView(R.id.sure)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View it) {
                Intent result = new Intent();
                // Confirm validates according to selectedType. On a failed check it shows a toast,
                // reports the click and returns, so the page stays open with no result set.
                switch (NumberBarConfigPage.getSelectedType(NumberBarConfigPage.this)) {
                    case 0:
                        EditText contentText = (EditText) NumberBarConfigPage.this.findView(R.id.content_edittext);
                        Editable text = contentText.getText();
                        // Whitespace-only text counts as empty; the value returned is the trimmed
                        // text, so "  abc " becomes "abc".
                        if (StringsKt.isBlank(StringsKt.trim((CharSequence) text))) {
                            NumberBarConfigPage.this.showMessage("请填写文本");
                            SensorsDataAutoTrackHelper.trackViewOnClick(it);
                            return;
                        }

                        EditText contentInput = (EditText) NumberBarConfigPage.this.findView(R.id.content_edittext);
                        text = contentInput.getText();
                        String trimmedContent = StringsKt.trim((CharSequence) text).toString();
                        result.putExtra("result_content", trimmedContent);
                        break;
                    case 1:
                        // Row 0 is the add row, so a selection of 0 means nothing has been picked.
                        // Row n is passed to buildTag as index n - 1, so row 3 becomes index 2.
                        if (NumberBarConfigPage.getValueAdapter(NumberBarConfigPage.this).getSelectedPosition() == 0) {
                            NumberBarConfigPage.this.showMessage("请选择数值项");
                            SensorsDataAutoTrackHelper.trackViewOnClick(it);
                            return;
                        }

                        String valueTag = SpanTextHelper.instance.buildTag(NumberBarConfigPage.getValueAdapter(NumberBarConfigPage.this).getSelectedPosition() - 1, 0);
                        result.putExtra("result_content", valueTag);
                        break;
                    case 2:
                        if (NumberBarConfigPage.getStringAdapter(NumberBarConfigPage.this).getSelectedPosition() == 0) {
                            NumberBarConfigPage.this.showMessage("请选择字符串");
                            SensorsDataAutoTrackHelper.trackViewOnClick(it);
                            return;
                        }

                        // Same row-to-index shift as the value case, but with a different second
                        // argument to buildTag.
                        String stringTag = SpanTextHelper.instance.buildTag(NumberBarConfigPage.getStringAdapter(NumberBarConfigPage.this).getSelectedPosition() - 1, 2);
                        result.putExtra("result_content", stringTag);
                        break;
                    case 3:
                        EditText fixedValueText = (EditText) NumberBarConfigPage.this.findView(R.id.fixed_value_edittext);
                        Editable fixedValue = fixedValueText.getText();
                        // Validated and trimmed the same way as the text case.
                        if (StringsKt.isBlank(StringsKt.trim((CharSequence) fixedValue))) {
                            NumberBarConfigPage.this.showMessage("请填写固定值");
                            SensorsDataAutoTrackHelper.trackViewOnClick(it);
                            return;
                        }

                        fixedValueText = (EditText) NumberBarConfigPage.this.findView(R.id.fixed_value_edittext);
                        fixedValue = fixedValueText.getText();
                        String trimmedValue = StringsKt.trim((CharSequence) fixedValue).toString();
                        result.putExtra("result_content", trimmedValue);
                }

                // -1 is Activity.RESULT_OK. selectedType only ever holds 0 to 3, so every path
                // that reaches this line has put result_content.
                NumberBarConfigPage.this.setResult(-1, result);
                NumberBarConfigPage.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        }));
    }

    /**
     * Sets the input limits, then restores the previous content. It parses a reference index from
     * content, then chooses from pageType and that index which options, check icon and input are
     * shown.
     */
    private final void initState() {
        EditText editText = (EditText) this.findView(R.id.content_edittext);
        // Both boxes reject emoji input. The text box gets a ByteLengthInputFilter built with 12
        // and a message, and the fixed-value box gets one built with 9 and its own message.
        editText.setFilters(new InputFilter[]{(InputFilter) (new EmojiInputFilter()), (InputFilter) (new ByteLengthInputFilter(12, "文本不超过6个字"))});
        editText = (EditText) this.findView(R.id.fixed_value_edittext);
        editText.setFilters(new InputFilter[]{(InputFilter) (new EmojiInputFilter()), (InputFilter) (new ByteLengthInputFilter(9, "固定值不超过9位数"))});
        editText = (EditText) this.findView(R.id.fixed_value_edittext);
        TextChangeWatcher watcher = new TextChangeWatcher();
        // The fixed-value box also passes each change to the shared LeadingZeroRemover.
        watcher.setTextChangedListener((Function1) NumberBarConfigPage.LeadingZeroRemover.INSTANCE);
        editText.addTextChangedListener((TextWatcher) watcher);
        // Number inside a value or string reference (#v[n] / #q[n]), else -1
        int valueIndex = -1;
        // matches requires the whole content to fit the pattern, so "#v[12]" and "#q[0]" qualify
        // while "x#v[1]" and "#v[]" do not. The first run of digits is then parsed, giving 12 or
        // 0. Either letter is accepted in both modes.
        if (new Regex("#[vq]\\[[0-9]+]").matches((CharSequence) this.content)) {
            MatchResult match = new Regex("[0-9]+").find((CharSequence) this.content, 0);
            if (match != null) {
                String digits = match.getValue();
                if (digits != null) {
                    valueIndex = Integer.parseInt(digits);
                }
            }
        }

        // Any non-zero page type offers custom value and fixed value. A parsed index preselects
        // the value list; otherwise the whole content goes into the fixed-value box with the
        // cursor at its end.
        if (this.pageType != 0) {
            this.resetCheckBoxes();
            if (valueIndex != -1) {
                this.selectedType = 1;
                ((ImageView) this.findView(R.id.value_check_box)).setImageResource(R.mipmap.term_checked);
                RecyclerView valueRecycler = (RecyclerView) this.findView(R.id.value_recycler);
                valueRecycler.setVisibility(View.VISIBLE);
                editText = (EditText) this.findView(R.id.fixed_value_edittext);
                editText.setVisibility(View.GONE);
            } else {
                this.selectedType = 3;
                ((ImageView) this.findView(R.id.fixed_value_check_box)).setImageResource(R.mipmap.term_checked);
                EditText fixedValueText = (EditText) this.findView(R.id.fixed_value_edittext);
                fixedValueText.setText((CharSequence) this.content);
                fixedValueText = (EditText) this.findView(R.id.fixed_value_edittext);
                editText = (EditText) this.findView(R.id.fixed_value_edittext);
                fixedValueText.setSelection(editText.getText().length());
                RecyclerView valueRecycler = (RecyclerView) this.findView(R.id.value_recycler);
                valueRecycler.setVisibility(View.GONE);
                editText = (EditText) this.findView(R.id.fixed_value_edittext);
                editText.setVisibility(View.VISIBLE);
            }

            // Data type 5 also hides the custom value row, leaving fixed value as the only visible
            // option row.
            if (this.dataType == 5) {
                LinearLayout customValueLayout = (LinearLayout) this.findView(R.id.custom_value_layout);
                customValueLayout.setVisibility(View.GONE);
            }

            // The text and custom string options belong to page type 0, so they are hidden here.
            LinearLayout layout = (LinearLayout) this.findView(R.id.text_content_layout);
            layout.setVisibility(View.GONE);
            layout = (LinearLayout) this.findView(R.id.custom_string_layout);
            layout.setVisibility(View.GONE);
            RecyclerView recycler = (RecyclerView) this.findView(R.id.value_recycler);
            Context context = (Context) this;
            RecyclerView.LayoutManager linearManager = (RecyclerView.LayoutManager) (new LinearLayoutManager(context));
            recycler.setLayoutManager(linearManager);
            ValuesBean valuesBean = QcMakerConstant.sValuesBean;
            if (valuesBean != null) {
                Collection customValues = (Collection) valuesBean.mCustomValueBeans;
                boolean empty;
                // A null or empty custom value list is replaced by a new ArrayList on the shared
                // bean before the adapter is built, so the add callback later finds a non-null
                // list to append to.
                if (customValues != null && !customValues.isEmpty()) {
                    empty = false;
                } else {
                    empty = true;
                }

                if (empty) {
                    valuesBean.mCustomValueBeans = new ArrayList();
                }

                this.valueAdapter = new ThirdValueCustomValueAdapter(valuesBean.mCustomValueBeans, context);
            }

            ThirdValueCustomValueAdapter adapter = this.valueAdapter;
            // The row is index + 1 because of the add row: content "#v[2]" selects row 3, and no
            // reference selects row 0, which confirm treats as nothing chosen.
            adapter.setSelectedPosition(valueIndex != -1 ? valueIndex + 1 : 0);
            recycler = (RecyclerView) this.findView(R.id.value_recycler);
            adapter = this.valueAdapter;
            recycler.setAdapter(adapter);
            adapter = this.valueAdapter;
            ThirdValueCustomValueAdapter.ItemClickListener listener = (ThirdValueCustomValueAdapter.ItemClickListener) (new ThirdValueCustomValueAdapter.ItemClickListener() {
                @Override
                public final void onItemClick(int position) {
                    // Row 0 opens the add dialog instead of becoming the selection.
                    if (position == 0) {
                        NumberBarConfigPage.showAddValueDialogOf(NumberBarConfigPage.this);
                    } else {
                        NumberBarConfigPage.getValueAdapter(NumberBarConfigPage.this).setSelectedPosition(position);
                    }

                }
            });
            adapter.setOnItemClickListener(listener);
            recycler = (RecyclerView) this.findView(R.id.value_recycler);
            // Nested scrolling is turned off and the layout manager set above is switched to
            // auto-measure, so the list measures to its content.
            recycler.setNestedScrollingEnabled(false);
            RecyclerView valueRecycler = (RecyclerView) this.findView(R.id.value_recycler);
            RecyclerView.LayoutManager layoutManager = valueRecycler.getLayoutManager();
            layoutManager.setAutoMeasureEnabled(true);
            ((RecyclerView) this.findView(R.id.value_recycler)).setHasFixedSize(true);
        } else {
            // Page type 0 offers free text and custom strings. selectedType keeps its initial 0,
            // meaning text, unless a reference is found.
            this.resetCheckBoxes();
            if (valueIndex != -1) {
                this.selectedType = 2;
                ((ImageView) this.findView(R.id.string_check_box)).setImageResource(R.mipmap.term_checked);
                // As with values, the string row is index + 1, so "#q[0]" selects row 1.
                this.initStringList(valueIndex + 1);
                editText = (EditText) this.findView(R.id.content_edittext);
                editText.setVisibility(View.GONE);
                RecyclerView stringRecycler = (RecyclerView) this.findView(R.id.string_recycler);
                stringRecycler.setVisibility(View.VISIBLE);
            } else {
                ((EditText) this.findView(R.id.content_edittext)).setText((CharSequence) this.content);
                editText = (EditText) this.findView(R.id.content_edittext);
                EditText contentText = (EditText) this.findView(R.id.content_edittext);
                editText.setSelection(contentText.getText().length());
                editText = (EditText) this.findView(R.id.content_edittext);
                editText.setVisibility(View.VISIBLE);
                ((ImageView) this.findView(R.id.text_check_box)).setImageResource(R.mipmap.term_checked);
                RecyclerView stringRecycler = (RecyclerView) this.findView(R.id.string_recycler);
                stringRecycler.setVisibility(View.GONE);
                // Without a reference, the content goes into the text box. The string list is
                // still built, with row 0 selected, so switching to it shows nothing as chosen.
                this.initStringList(0);
            }

            // The value and fixed-value options are hidden in this mode; the fixed-value option is
            // hidden through its content layout id.
            LinearLayout layout = (LinearLayout) this.findView(R.id.custom_value_layout);
            layout.setVisibility(View.GONE);
            layout = (LinearLayout) this.findView(R.id.fixed_value_content_layout);
            layout.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the custom string list in the same way initState builds the value list, then selects
     * the given row, where 0 is the add row.
     */
    private final void initStringList(int position) {
        RecyclerView recycler = (RecyclerView) this.findView(R.id.string_recycler);
        Context context = (Context) this;
        RecyclerView.LayoutManager linearManager = (RecyclerView.LayoutManager) (new LinearLayoutManager(context));
        recycler.setLayoutManager(linearManager);
        ValuesBean valuesBean = QcMakerConstant.sValuesBean;
        if (valuesBean != null) {
            Collection customStrings = (Collection) valuesBean.mCustomStringBeans;
            boolean empty;
            if (customStrings != null && !customStrings.isEmpty()) {
                empty = false;
            } else {
                empty = true;
            }

            // A null or empty string list is replaced by a new list on the shared bean, so the add
            // callback has a non-null list to append to.
            if (empty) {
                valuesBean.mCustomStringBeans = new ArrayList();
            }

            this.stringAdapter = new CustomStringAdapter(valuesBean.mCustomStringBeans, context);
        }

        CustomStringAdapter adapter = this.stringAdapter;
        // Callers pass index + 1 for a parsed reference, or 0 for no selection.
        adapter.setSelectedPosition(position);
        RecyclerView stringRecycler = (RecyclerView) this.findView(R.id.string_recycler);
        adapter = this.stringAdapter;
        stringRecycler.setAdapter(adapter);
        adapter = this.stringAdapter;
        CustomStringAdapter.OnItemClickListener listener = (CustomStringAdapter.OnItemClickListener) (new CustomStringAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                // Row 0 opens the add dialog; any other row becomes the selection.
                if (position == 0) {
                    NumberBarConfigPage.showAddStringDialogOf(NumberBarConfigPage.this);
                } else {
                    NumberBarConfigPage.getStringAdapter(NumberBarConfigPage.this).setSelectedPosition(position);
                }

            }
        });
        adapter.setOnItemClickListener(listener);
        stringRecycler = (RecyclerView) this.findView(R.id.string_recycler);
        stringRecycler.setNestedScrollingEnabled(false);
        RecyclerView managedRecycler = (RecyclerView) this.findView(R.id.string_recycler);
        RecyclerView.LayoutManager layoutManager = managedRecycler.getLayoutManager();
        layoutManager.setAutoMeasureEnabled(true);
        ((RecyclerView) this.findView(R.id.string_recycler)).setHasFixedSize(true);
    }

    /**
     * Opens a CustomValueDialog whose confirm callback appends the new bean to the shared custom
     * value list, selects it and refreshes the list.
     */
    private final void showAddValueDialog() {
        final class AddValueCallback extends Lambda implements Function2 {
            public final void addCustomValue(CustomValueBean customValueBean, boolean confirmed) {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                if (valuesBean != null) {
                    List customValues = valuesBean.mCustomValueBeans;
                    if (customValues != null) {
                        customValues.add(customValueBean);
                    }
                }

                // After the append, the list size equals the new entry's row, because row 0 is the
                // add row: with 2 entries before, the size becomes 3 and row 3 shows the new
                // entry.
                NumberBarConfigPage.getValueAdapter((NumberBarConfigPage) NumberBarConfigPage.this).setSelectedPosition(QcMakerConstant.sValuesBean.mCustomValueBeans.size());
                NumberBarConfigPage.getValueAdapter((NumberBarConfigPage) NumberBarConfigPage.this).notifyDataSetChanged();
                NumberBarConfigPage.this.showMessage(CommonUtils.getAppString(R.string.add_custom_value_success));
            }

            @Override
            public Object invoke(Object bean, Object confirmed) {
                // Bridges the Function2 call by casting both arguments, then returns Unit.
                this.addCustomValue((CustomValueBean) bean, (Boolean) confirmed);
                return Unit.INSTANCE;
            }

            AddValueCallback() {
                super(2);
            }
        }

        Context context = (Context) this;
        CustomValueDialog dialog = new CustomValueDialog(context, 0, 2);
        dialog.setConfirmCallback((Function2) (new AddValueCallback()));
        dialog.show();
    }

    /**
     * Builds a StringEditDialog and attaches a callback that appends the edited string to the
     * shared custom string list.
     */
    private final void showAddStringDialog() {
        final class AddStringCallback extends Lambda implements Function2 {
            public final void addCustomString(CustomStringBean customStringBean, boolean confirmed) {
                ValuesBean valuesBean = QcMakerConstant.sValuesBean;
                if (valuesBean != null) {
                    List customStrings = valuesBean.mCustomStringBeans;
                    if (customStrings != null) {
                        customStrings.add(customStringBean);
                    }
                }

                // Same size-to-row rule as the value case: the new string is the last entry, and
                // its row equals the new size.
                NumberBarConfigPage.getStringAdapter((NumberBarConfigPage) NumberBarConfigPage.this).setSelectedPosition(QcMakerConstant.sValuesBean.mCustomStringBeans.size());
                NumberBarConfigPage.getStringAdapter((NumberBarConfigPage) NumberBarConfigPage.this).notifyDataSetChanged();
                NumberBarConfigPage.this.showMessage(CommonUtils.getAppString(R.string.add_string_success));
            }

            @Override
            public Object invoke(Object bean, Object confirmed) {
                // Bridges the Function2 call by casting both arguments, then returns Unit.
                this.addCustomString((CustomStringBean) bean, (Boolean) confirmed);
                return Unit.INSTANCE;
            }

            AddStringCallback() {
                super(2);
            }
        }

        Context context = (Context) this;
        StringEditDialog dialog = new StringEditDialog(context, 0, (CustomStringBean) null, 6, (DefaultConstructorMarker) null);
        dialog.setCallback((Function2) (new AddStringCallback()));
    }

    /**
     * Sets all four option icons to unchecked, whether or not their rows are visible; callers then
     * check one of them.
     */
    private final void resetCheckBoxes() {
        ((ImageView) this.findView(R.id.text_check_box)).setImageResource(R.mipmap.term_unchecked);
        ((ImageView) this.findView(R.id.fixed_value_check_box)).setImageResource(R.mipmap.term_unchecked);
        ((ImageView) this.findView(R.id.value_check_box)).setImageResource(R.mipmap.term_unchecked);
        ((ImageView) this.findView(R.id.string_check_box)).setImageResource(R.mipmap.term_unchecked);
    }

    /**
     * Empty view hooks; this page saves and displays nothing through them.
     */
    @Override
    public void onSaveSuccess() {
    }

    public void showText(String text) {
    }

    public void showBean(IMakeBean bean) {
    }

    @Override
    public void showMessage(String message) {
        // Shows the message as a toast in this activity.
        ToastUtils.show((Context) this, message);
    }

    // Caches looked-up views by id
    public View findView(int id) {
        // The map is created on the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // A null result is stored too, but a stored null reads back as a miss, so that id is
        // looked up again on the next call.
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    /**
     * Text-change listener for the fixed-value box, kept as one static instance.
     */
    public static final class LeadingZeroRemover extends Lambda implements Function1 {
        public static final NumberBarConfigPage.LeadingZeroRemover INSTANCE;

        static {
            NumberBarConfigPage.LeadingZeroRemover remover = new NumberBarConfigPage.LeadingZeroRemover();
            INSTANCE = remover;
        }

        LeadingZeroRemover() {
            super(1);
        }

        @Override
        public Object invoke(Object changed) {
            // Arguments that are not an Editable are ignored.
            if (changed instanceof Editable) {
                Editable text = (Editable) changed;
                // Drops a redundant leading zero such as in "05"
                if (text.length() > 1 && text.charAt(0) == '0') {
                    // Edits the box's own Editable in place, removing one character per call: "05"
                    // becomes "5", while a lone "0" stays because the length must be above 1.
                    text.delete(0, 1);
                }
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Holds no state; the DefaultConstructorMarker overload only delegates to the private
     * constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
