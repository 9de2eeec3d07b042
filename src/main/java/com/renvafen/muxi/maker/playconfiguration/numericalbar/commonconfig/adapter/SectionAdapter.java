/*
 * Shows a list of config sections, each with a title and a nested flex-wrapped grid of choices,
 * and tracks a single selection across all sections. The constructor turns the initially selected
 * bean into per-section choice indexes. Each bound row gets its own ChoiceAdapter, whose callback
 * clears every section, marks the tapped choice, redraws all rows and reports the bean to
 * onItemSelected. findSelectedBean maps the stored indexes back to a bean.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.commonconfig.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.OfenConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.maker.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Sections in display order. Row positions, entries of selectedIndexes and the sectionIndex
     * passed back by ChoiceAdapter all index into this list.
     */
    @NotNull
    private List<OfenConfigBean> sectionList;

    /**
     * Bean that was selected when the adapter was built. Its oftenType and oftenIndex pick the
     * section and choice to mark at start; it is not updated when the user picks another choice.
     */
    @Nullable
    private VarSuspensionBean selectedBean;

    /**
     * One entry per section holding the selected choice position inside that section, or -1 for
     * none; at most one entry is not -1.
     */
    @NotNull
    private List<Integer> selectedIndexes;

    /**
     * Called with the newly chosen bean after a choice changes; null means nobody is notified.
     */
    @Nullable
    private Function1<? super VarSuspensionBean, Unit> onItemSelected;


    /**
     * Bit 2 of i replaces selectedBean with null and bit 4 replaces arrays with a new empty list,
     * so callers can leave those arguments out.
     */
    public SectionAdapter(List offenConfigList, VarSuspensionBean selectedBean, List arrays, int i, DefaultConstructorMarker defaultConstructorMarker) {
        this(offenConfigList, (i & 2) != 0 ? (VarSuspensionBean) null : selectedBean, (i & 4) != 0 ? (List) (new ArrayList()) : arrays);
    }


    @Nullable
    public final VarSuspensionBean getSelectedBean() {
        return this.selectedBean;
    }

    @NotNull
    public final List<Integer> getSelectedIndexes() {
        return this.selectedIndexes;
    }

    @Nullable
    public final Function1<VarSuspensionBean, Unit> getOnItemSelected() {
        return (Function1<VarSuspensionBean, Unit>) this.onItemSelected;
    }

    public final void setOnItemSelected(@Nullable Function1<? super VarSuspensionBean, Unit> onItemSelected) {
        this.onItemSelected = onItemSelected;
    }

    public SectionAdapter(@NotNull List<OfenConfigBean> offenConfigList, @Nullable VarSuspensionBean selectedBean, @NotNull List<Integer> arrays) {
        super();
        Intrinsics.checkParameterIsNotNull(offenConfigList, "offenConfigList");
        Intrinsics.checkParameterIsNotNull(arrays, "arrays");
        this.sectionList = offenConfigList;
        this.selectedBean = selectedBean;
        this.selectedIndexes = arrays;
        // Replaces the list just stored with one rebuilt from sectionList and selectedBean, so the
        // final indexes always have one entry per section.
        this.selectedIndexes = this.initSelectedIndexes();
    }

    @NotNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_config_type_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "LayoutInflater.from(pare…pe_layout, parent, false)");
        return (RecyclerView.ViewHolder) (new SectionViewHolder(itemView));
    }

    public int getItemCount() {
        return this.sectionList.size();
    }

    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        final View itemView = holder.itemView;

        // Position is used directly as the index into sectionList and selectedIndexes, which stay
        // the same length because initSelectedIndexes sizes one from the other.
        OfenConfigBean ofenConfigBean = (OfenConfigBean) this.sectionList.get(position);
        TextView sectionTv = (TextView) itemView.findViewById(R.id.offen_config_type);
        Intrinsics.checkExpressionValueIsNotNull(sectionTv, "offen_config_type");
        sectionTv.setText((CharSequence) ofenConfigBean.getName());

        // A new ChoiceAdapter is built on every bind, given this row's section index and its
        // current selected choice so it can mark that choice.
        ChoiceAdapter adapter = new ChoiceAdapter((List) ofenConfigBean.getSection(), position, ((Number) this.selectedIndexes.get(position)).intValue());
        adapter.setChoiceCallback((Function3) (new Function3() {

            public Object invoke(Object sectionIndex, Object choiceIndex, Object bean) {
                this.invoke(((Number) sectionIndex).intValue(), ((Number) choiceIndex).intValue(), (VarSuspensionBean) bean);
                return Unit.INSTANCE;
            }

            public final void invoke(int sectionIndex, int choiceIndex, @NotNull VarSuspensionBean varSuspensionBean) {
                Intrinsics.checkParameterIsNotNull(varSuspensionBean, "varSuspensionBean");
                // Tapping the choice that is already selected in that section changes nothing and
                // fires no callback.
                if (((Number) SectionAdapter.this.getSelectedIndexes().get(sectionIndex)).intValue() == choiceIndex) {
                    return;
                }

                int j = 0;

                // only one choice may be selected across all sections
                for (int size = ((Collection) SectionAdapter.this.getSelectedIndexes()).size(); j < size; ++j) {
                    SectionAdapter.this.getSelectedIndexes().set(j, -1);
                }
                SectionAdapter.this.getSelectedIndexes().set(sectionIndex, choiceIndex);
                // Every row is redrawn because the previously selected choice may sit in a
                // different section whose row must lose its mark.
                SectionAdapter.this.notifyDataSetChanged();

                Function1 callback = SectionAdapter.this.getOnItemSelected();
                if (callback != null) {
                    callback.invoke(varSuspensionBean);
                }
            }
        }));

        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.offen_config_recycler);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, "offen_config_recycler");
        // The layout manager, adapter and nested-scrolling flag are set on the same inner list;
        // nested scrolling is off so the inner grid does not scroll on its own inside the outer
        // list.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new FlexboxLayoutManager(itemView.getContext())));
        RecyclerView recyclerView_ = (RecyclerView) itemView.findViewById(R.id.offen_config_recycler);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView_, "offen_config_recycler");
        recyclerView_.setAdapter((RecyclerView.Adapter) adapter);
        RecyclerView recyclerView__ = (RecyclerView) itemView.findViewById(R.id.offen_config_recycler);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView__, "offen_config_recycler");
        recyclerView__.setNestedScrollingEnabled(false);
    }

    /**
     * Example: section types [A, B, C], selectedBean with type B and oftenIndex 7, section B
     * holding beans with oftenIndex [3, 7] gives [-1, 1, -1]. With no selectedBean, or oftenIndex
     * -1, the first choice of the first section is marked: [0, -1, -1].
     */
    private final List<Integer> initSelectedIndexes() {


        this.selectedIndexes = (List) (new ArrayList());


        for (int i = 0, size = ((Collection) this.sectionList).size(); i < size; ++i) {
            this.selectedIndexes.add(Integer.valueOf(-1));
        }


        VarSuspensionBean selected = this.selectedBean;
        if (selected != null && selected.getOftenIndex() != -1) {
            int sectionIndex = -1;
            int index = 0;
            Iterator sectionIterator = this.sectionList.iterator();

            Iterator beanIterator;
            while (sectionIterator.hasNext()) {
                OfenConfigBean section = (OfenConfigBean) sectionIterator.next();
                boolean typeMatches;
                // Only the first section whose type equals the selected bean's type is searched.
                if (section.getType() == selected.getOftenType()) {
                    typeMatches = true;
                } else {
                    typeMatches = false;
                }

                if (typeMatches) {
                    sectionIndex = index;
                    break;
                }

                ++index;
            }

            int beanIndex = -1;
            index = 0;


            VarSuspensionBean bean;
            boolean indexMatches;
            if (sectionIndex != -1) {
                beanIterator = ((OfenConfigBean) this.sectionList.get(sectionIndex)).getSection().iterator();

                while (beanIterator.hasNext()) {
                    bean = (VarSuspensionBean) beanIterator.next();
                    if (bean.getOftenIndex() == selected.getOftenIndex()) {
                        indexMatches = true;
                    } else {
                        indexMatches = false;
                    }

                    if (indexMatches) {
                        beanIndex = index;
                        break;
                    }

                    ++index;
                }

                // When the type or the oftenIndex is not found, every entry stays -1 and nothing
                // is marked, unlike the null-bean case.
                if (beanIndex != -1) {
                    this.selectedIndexes.set(sectionIndex, beanIndex);
                }
            }
        } else if (!this.selectedIndexes.isEmpty()) {
            this.selectedIndexes.set(0, 0);
        }

        return this.selectedIndexes;
    }

    @Nullable
    public final VarSuspensionBean findSelectedBean() {
        boolean found = false;
        Iterator iterator = this.selectedIndexes.iterator();
        int index_or = 0;

        while (iterator.hasNext()) {
            if (((Number) iterator.next()).intValue() != -1) {
                found = true;
            } else {
                found = false;
            }

            if (found) {
                break;
            }

            ++index_or;
        }

        // Without this reset, index_or would equal the list size after a full scan with no match.
        if (!found) {
            index_or = -1;
        }

        VarSuspensionBean result;

        if (index_or != -1) {
            result = ((OfenConfigBean) this.sectionList.get(index_or)).getSection().get(((Number) this.selectedIndexes.get(index_or)).intValue());
        } else {
            result = null;
        }
        return result;
    }

    public static final class SectionViewHolder extends RecyclerView.ViewHolder {

        public SectionViewHolder(@NotNull View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");

        }
    }
}
