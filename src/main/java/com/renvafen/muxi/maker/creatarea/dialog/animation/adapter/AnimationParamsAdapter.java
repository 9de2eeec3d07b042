/*
 * Binds each component of a Detail to one RecyclerView row, showing its name, its tips as the
 * hint, and a value in an EditText. The value comes from the animParams map under the component's
 * var name, or else from the component's default value. Components of type 6 are drop-down
 * choices: their default value holds a JSON option list parsed with Gson, the row shows an
 * option's key, and the picker icon leads to showOptionDialog, which opens a ChapterSelectDialog.
 * Input type, focusability and filters are set again on each bind from the component type.
 */
package com.renvafen.muxi.maker.creatarea.dialog.animation.adapter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Component;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.Detail;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.DropDownOption;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.animation.ChapterSelectDialog;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AnimationParamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static entry that forwards to the private showOptionDialog on the given adapter, so code
     * outside the class can open the picker for a row.
     */
    public static final void openOptionPicker(AnimationParamsAdapter adapter, View view, String currentValue, String json, String title) {
        adapter.showOptionDialog(view, currentValue, json, title);
    }

    /**
     * Both arguments must be non-null; the adapter keeps the given references and reads them on
     * each bind rather than holding its own state.
     */
    public AnimationParamsAdapter(Detail detail, Map<String, String> animParams) {
        super();
        Intrinsics.checkParameterIsNotNull(detail, "detail");
        Intrinsics.checkParameterIsNotNull(animParams, "animParams");
        this.detail = detail;
        this.animParams = animParams;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_animation_params_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026ms_layout, parent, false)");
        return new ParamViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One row per component, so positions index straight into the component list.
        return this.detail.getComponents().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Holders of any other class are left untouched.
        ParamViewHolder vh = (ParamViewHolder) (!(holder instanceof ParamViewHolder) ? null : holder);
        if (vh != null) {
            View itemView = vh.itemView;
            if (itemView != null) {
                Component component = (Component) this.detail.getComponents().get(position);
                EditText animation_param_value = (EditText) itemView.findViewById(R.id.animation_param_value);
                Intrinsics.checkExpressionValueIsNotNull(animation_param_value, "animation_param_value");
                animation_param_value.setHint(component.getTips());
                TextView animation_params_name = (TextView) itemView.findViewById(R.id.animation_params_name);
                Intrinsics.checkExpressionValueIsNotNull(animation_params_name, "animation_params_name");
                animation_params_name.setText(component.getName());
                ImageView pick_options_iv = (ImageView) itemView.findViewById(R.id.pick_options_iv);
                Intrinsics.checkExpressionValueIsNotNull(pick_options_iv, "pick_options_iv");
                // The picker icon is visible (0) only for type 6 and gone (8) for every other
                // type.
                pick_options_iv.setVisibility(component.getType() == 6 ? 0 : 8);
                ((ImageView) itemView.findViewById(R.id.pick_options_iv)).setOnClickListener(new PickOptionsClickListener(component, itemView, this, position));
                EditText paramValueView = (EditText) itemView.findViewById(R.id.animation_param_value);
                EditText paramInput = paramValueView;
                // Type 6 rows cannot take focus, so their text cannot be typed and changes only
                // through the picker.
                paramInput.setFocusable(component.getType() != 6);
                paramInput.setFocusableInTouchMode(component.getType() != 6);
                int type = component.getType();
                // Types 1 and 2 get 2 (the Android number class) and all types other than 3 and 4
                // get 1 (the text class); types 3 and 4 keep 8192.
                int inputType = 8192;
                switch (type) {
                    case 1:
                    case 2:
                        inputType = 2;
                        break;
                    case 3:
                    case 4:
                        break;
                    default:
                        inputType = 1;
                        break;
                }
                paramInput.setInputType(inputType);
                paramInput.setOnClickListener(new ParamEditClickListener(paramInput, component, itemView, this, position));
                // 数字类型的最大长度取fixedZero，缺省为2，不大于1时按200处理
                int fixedNum;
                if ((component.getType() == 1) | (component.getType() == 2)) {
                    Integer fixedZero = component.getFixedZero();
                    fixedNum = fixedZero != null ? fixedZero : 2;
                    if (fixedNum <= 1) {
                        fixedNum = 200;
                    }
                } else {
                    fixedNum = 0;
                }
                // Emoji filtering runs before the length limit; every type other than 1 and 2 is
                // capped at 200 characters, while for those two fixedNum applies, e.g. fixedZero 5
                // gives a limit of 5 and fixedZero 0 gives 200.
                paramInput.setFilters(new InputFilter[]{new EmojiInputFilter(), (component.getType() == 1) | (component.getType() == 2) ? new InputFilter.LengthFilter(fixedNum) : new InputFilter.LengthFilter(200)});
                boolean noOptions = true;
                // With no saved parameters at all, every row shows its default; for type 6 that is
                // the key of the first parsed option, and the text is left as it is when the list
                // is null or empty.
                if (this.animParams == null || this.animParams.isEmpty()) {
                    if (component.getType() != 6) {
                        ((EditText) itemView.findViewById(R.id.animation_param_value)).setText(component.getDefaultValue());
                    } else {
                        List<DropDownOption> options = parseOptions(component.getDefaultValue());
                        if (options != null && !options.isEmpty()) {
                            noOptions = false;
                        }
                        if (!noOptions) {
                            ((EditText) itemView.findViewById(R.id.animation_param_value)).setText(options.get(0).getKey());
                        }
                    }
                    return;
                }
                // Saved values are looked up by the component's var name; a missing entry falls
                // through to the default handling below.
                String varValue = this.animParams.get(component.getVarName());
                if (varValue != null) {
                    if (component.getType() != 6) {
                        ((EditText) itemView.findViewById(R.id.animation_param_value)).setText(varValue);
                    } else {
                        // For type 6 the saved value is a number matched against option values,
                        // while the field displays the matching option's key.
                        List<DropDownOption> valueOptions = parseOptions(component.getDefaultValue());
                        if (valueOptions != null) {
                            boolean noValueOptions = true;
                            if (!valueOptions.isEmpty()) {
                                noValueOptions = false;
                            }
                            if (!noValueOptions) {
                                Iterator<DropDownOption> iterator = valueOptions.iterator();
                                Object match = null;
                                while (true) {
                                    if (!iterator.hasNext()) {
                                        break;
                                    }
                                    Object next = iterator.next();
                                    DropDownOption option = (DropDownOption) next;
                                    // The saved string is parsed as a double and truncated to int,
                                    // so "2.7" matches option value 2, and a string that does not
                                    // parse is compared as 0.
                                    Double parsedValue = StringsKt.toDoubleOrNull(varValue);
                                    if (option.getValue() == (parsedValue != null ? (int) parsedValue.doubleValue() : 0)) {
                                        match = next;
                                        break;
                                    }
                                }
                                DropDownOption selectedOption = (DropDownOption) match;
                                // When no option matches, the field keeps whatever text it already
                                // had.
                                if (selectedOption != null) {
                                    ((EditText) itemView.findViewById(R.id.animation_param_value)).setText(selectedOption.getKey());
                                }
                            }
                        }
                    }
                    // This check always holds inside this branch, so any saved value, matched or
                    // not, ends the bind here and the default is never applied over it.
                    if (varValue != null) {
                        return;
                    }
                }
                // Reached only when animParams is non-empty but has no entry for this component;
                // the rules match those of the empty-map case above.
                if (component.getType() != 6) {
                    ((EditText) itemView.findViewById(R.id.animation_param_value)).setText(component.getDefaultValue());
                } else {
                    List<DropDownOption> defaultOptions = parseOptions(component.getDefaultValue());
                    if (defaultOptions != null && !defaultOptions.isEmpty()) {
                        noOptions = false;
                    }
                    if (!noOptions) {
                        ((EditText) itemView.findViewById(R.id.animation_param_value)).setText(defaultOptions.get(0).getKey());
                    }
                }
            }
        }
    }

    /**
     * Deserializes the JSON into a DropDownOption list using the type captured by
     * OptionListTypeToken; a new Gson is built on every call, and callers treat a null result as
     * no options.
     */
    private final List<DropDownOption> parseOptions(String json) {
        return (List<DropDownOption>) new Gson().fromJson(json, new OptionListTypeToken().getType());
    }

    /**
     * Does nothing when the JSON yields no options or when currentValue equals none of the option
     * keys.
     */
    private final void showOptionDialog(View view, String currentValue, String json, String title) {
        List<DropDownOption> options = parseOptions(json);
        if (options != null && !options.isEmpty()) {
            // 查找当前值对应的选项位置，找不到时为-1
            int index = 0;
            // Finds the position of the first option whose key equals currentValue, e.g. keys [a,
            // b, c] with currentValue "b" give index 1; areEqual also accepts two nulls as equal.
            Iterator<DropDownOption> iterator = options.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    index = -1;
                    break;
                }
                if (Intrinsics.areEqual(iterator.next().getKey(), currentValue)) {
                    break;
                }
                index++;
            }
            if (index != -1) {
                // The dialog opens with that position preselected and the title shown, and the
                // listener gets the view, adapter, JSON, current value and title for handling the
                // choice.
                new ChapterSelectDialog(view.getContext(), options, new DropDownSelectListener(view, this, json, currentValue, title), index, title).show();
            }
        }
    }

    /**
     * Plain holder whose child views are looked up with findViewById on each bind instead of being
     * cached.
     */
    public final class ParamViewHolder extends RecyclerView.ViewHolder {
        public ParamViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
        }
    }

    /**
     * Saved parameter values keyed by component var name; onBindViewHolder reads it but this class
     * never writes it.
     */
    private Map<String, String> animParams;
    /**
     * Supplies the components behind every row and the item count.
     */
    private Detail detail;
}
