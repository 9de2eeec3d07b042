/*
 * Builds a list of configuration sections from a ConfigBean passed in the fragment's arguments,
 * and keeps the hosting NumericalBarActivity's preview in step with the chosen entry. The factory
 * stores the bean under the "configBean" key. onViewCreated reads it back, builds a SectionAdapter
 * from the bean's section data and the shared QcMakerConstant.suspensionBeanList, and shows an
 * initial preview. Later selections are forwarded through onVarSuspensionSelected to the
 * activity's bindPreview. Views are looked up through an id-keyed cache that is emptied in
 * onDestroyView.
 */
package com.renvafen.muxi.maker.playconfiguration.numericalbar.commonconfig;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ConfigBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.VarSuspensionBean;
import com.renvafen.muxi.commonbase.fragment.BaseFragment;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.NumericalBarActivity;
import com.renvafen.muxi.maker.playconfiguration.numericalbar.commonconfig.adapter.SectionAdapter;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CommonConfigFragment extends BaseFragment {

    /**
     * One shared factory instance; its private constructor means fragments come from newInstance
     * here.
     */
    public static final CommonConfigFragmentFactory factory = new CommonConfigFragmentFactory();

    public static final class CommonConfigFragmentFactory {

        private CommonConfigFragmentFactory() {
        }

        /**
         * Stores the bean as a Serializable under "configBean", the same key onViewCreated reads;
         * a null bean is stored too, and onViewCreated then returns before building anything.
         */
        public CommonConfigFragment newInstance(ConfigBean configBean) {
            CommonConfigFragment fragment = new CommonConfigFragment();
            Bundle b = new Bundle();
            b.putSerializable("configBean", configBean);
            fragment.setArguments(b);
            return fragment;
        }

    }

    /**
     * Assigned in onViewCreated and null until then; getAdapter returns it as it is.
     */
    public SectionAdapter adapter;

    public SectionAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle b = getArguments();
        // Returns early when no arguments were set, for example for a fragment built without the
        // factory, leaving the list without an adapter.
        if (b == null) return;

        final Object configBeanObj = b.getSerializable("configBean");
        // The instanceof test turns a missing key or a value of another type into null instead of
        // a ClassCastException.
        final ConfigBean configBean = configBeanObj instanceof ConfigBean ? (ConfigBean) configBeanObj : null;

        if (configBean == null) return;

        // getCachedView needs getView to be non-null, which holds here because onViewCreated runs
        // after the view exists.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.common_config_recycler);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Shared list read from a static constant; when it is null, no adapter is created in this
        // method.
        final List<VarSuspensionBean> list = QcMakerConstant.suspensionBeanList;

        if (list != null) {

            // An empty shared list passes no initial bean and 6 as the fourth argument; a
            // non-empty list passes its first entry and 4.
            if (list.isEmpty()) {
                adapter = new SectionAdapter(configBean.getSectionData(), null, null, 6, null);
            } else {
                adapter = new SectionAdapter(configBean.getSectionData(), list.get(0), null, 4, null);
            }
            final Context mContext = getContext();
            NumericalBarActivity activity = mContext instanceof NumericalBarActivity ? (NumericalBarActivity) mContext : null;

            if (activity != null) {
                // The preview prefers the adapter's selected bean and otherwise falls back to the
                // first entry of the first section, which needs at least one section holding at
                // least one entry.
                VarSuspensionBean selectedBean = adapter.getSelectedBean();
                if (selectedBean == null) {
                    selectedBean = configBean.getSectionData().get(0).getSection().get(0);
                }
                activity.bindPreview(selectedBean);
            }
        }

        // Every selection the SectionAdapter reports goes to onVarSuspensionSelected; returning
        // Unit.INSTANCE satisfies Function1's return type.
        adapter.setOnItemSelected(new Function1<VarSuspensionBean, Unit>() {
            @Override
            public Unit invoke(@NotNull VarSuspensionBean varSuspensionBean) {
                onVarSuspensionSelected(varSuspensionBean);
                return Unit.INSTANCE;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Updates the preview only when the fragment's context is a NumericalBarActivity and the bean
     * is non-null; otherwise it does nothing.
     */
    public void onVarSuspensionSelected(@Nullable VarSuspensionBean bean) {
        final Context mContext = getContext();
        NumericalBarActivity activity = mContext instanceof NumericalBarActivity ? (NumericalBarActivity) mContext : null;
        if (activity != null && bean != null) {
            activity.bindPreview(bean);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_common_config_layout;
    }

    @Override

    public void handleEventData(@Nullable String msg) {

    }

    @Override
    protected void initView(@NotNull View view) {

    }

    /**
     * Maps boxed view ids to the views found for them, so repeated lookups skip findViewById.
     */
    private HashMap _$_findViewCache;

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache once the view is destroyed keeps views from the old hierarchy from
        // being returned after the view is recreated.
        this._$_clearFindViewByIdCache();
    }

    /**
     * Returns the cached view for id i, or searches the current root view and caches the result;
     * with no root view it returns null and caches nothing. A null search result is stored but
     * counts as a miss, so it is searched again on the next call.
     */
    public View getCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View viewFindViewById = this.getView();
            if (viewFindViewById == null) {
                return null;
            }
            view = viewFindViewById.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
