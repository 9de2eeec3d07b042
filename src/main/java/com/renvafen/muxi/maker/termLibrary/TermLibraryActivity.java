/*
 * Lets the user browse, create, edit and pick terms held in the shared static
 * QcMakerConstant.sValuesBean, whose term list is passed to TermLibraryAdapter. Adapter callbacks
 * drive selection colouring, previews and the build dialog. Confirm and back both write the list
 * and project id back into that bean and upload it through FirstValuePresenter. The screen closes
 * only in onSaveSuccess, which returns the chosen index when confirm started the save.
 */
package com.renvafen.muxi.maker.termLibrary;

import kotlin.Unit;

import android.app.Activity;
import android.content.Intent;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.IMakeBean;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.values.TermValueBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt;
import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp.FirstValuePresenter;
import com.renvafen.muxi.maker.termLibrary.adapter.TermLibraryAdapter;
import com.renvafen.muxi.maker.termLibrary.contract.TermContract;
import com.renvafen.muxi.maker.termLibrary.dialog.TermBuildDialog;
import com.renvafen.muxi.maker.termLibrary.dialog.TermPreviewDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Term library editor screen.
 */
public final class TermLibraryActivity extends
        BaseMakeActivity<BasePresenter<TermContract, Model>, ViewDataBinding> implements TermContract {
    /**
     * Empty until read from the project_id extra; it is copied into the shared bean on save, so a
     * missing extra saves an empty id.
     */
    private String projectId = "";
    private FirstValuePresenter presenter;
    private TermLibraryAdapter termAdapter;
    private TermBuildDialog termBuildDialog;
    /**
     * Set from the is_from_manager extra; when true the confirm button is hidden, so no term can
     * be returned and only the back button saves.
     */
    private boolean isFromManager;
    /**
     * Set only by the confirm button, so onSaveSuccess attaches a result only on that path and a
     * back-button save finishes without one.
     */
    private boolean shouldReturnResult;

    @Override
    public void showData(IMakeBean makeBean) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_library);
        setStatusBarColor(CommonUtils.getColorRes(R.color.white));
        // Every later step reads and writes this shared bean, so without it the screen closes
        // before the presenter and adapter are built.
        if (QcMakerConstant.sValuesBean == null) {
            finish();
            return;
        }
        presenter = new FirstValuePresenter();
        presenter.attachView(this);
        initViews();
        setListeners();
    }

    private void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                projectId = extras.getString("project_id", "");
                isFromManager = extras.getBoolean("is_from_manager", false);
            }
        }
        ValuesBean valuesBean = QcMakerConstant.sValuesBean;
        if (valuesBean != null) {
            // A null or empty list is replaced by a new list stored back on the bean, so the
            // adapter never receives null and new terms can be appended.
            if (valuesBean.mTermValueBeans == null || valuesBean.mTermValueBeans.isEmpty()) {
                valuesBean.mTermValueBeans = new ArrayList<>();
            }
            termAdapter = new TermLibraryAdapter(valuesBean.mTermValueBeans, 0, isFromManager, 2, null);
        }
        RecyclerView termRecycler = (RecyclerView) findCachedView(R.id.term_recycler);
        termRecycler.setLayoutManager(new LinearLayoutManager(this));
        termRecycler.setAdapter(termAdapter);
        TextView confirmTv = (TextView) findCachedView(R.id.confirm_tv);
        confirmTv.setVisibility(isFromManager ? View.GONE : View.VISIBLE);
        ImageView promptIv = (ImageView) findCachedView(R.id.prompt_iv);
        ViewHelpersKt.bindTutorialPrompt(promptIv, 11);
        // Colours the confirm button for the initial selection before any adapter callback
        // arrives.
        updateConfirmButton();
    }

    private void setListeners() {
        // The adapter reports the kind of action through position: -2 means the selection changed,
        // -1 asks for a preview, and any other value opens the edit dialog for that term.
        termAdapter.setOnItemActionListener((termValueBean, position) -> {
            switch (position) {
                case -2:
                    updateConfirmButton();
                    break;
                case -1:
                    new TermPreviewDialog(this, termValueBean);
                    break;
                default:
                    showTermDialog(termValueBean);
                    break;
            }
            return Unit.INSTANCE;
        });
        ((LinearLayout) findCachedView(R.id.create_new_term)).setOnClickListener(v -> showTermDialog(null));
        ((TextView) findCachedView(R.id.confirm_tv)).setOnClickListener(v -> {
            // With no term selected the index is -1 and the tap is ignored, which matches the grey
            // button colour.
            if (termAdapter.getSelectedIndex() == -1) {
                return;
            }
            shouldReturnResult = true;
            saveTermValues();
        });
        ((ImageView) findCachedView(R.id.back_superior)).setOnClickListener(v -> saveTermValues());
    }

    /**
     * 将confirm按钮的背景颜色变换
     */
    private void updateConfirmButton() {
        ((TextView) findCachedView(R.id.confirm_tv)).setBackgroundColor(CommonUtils.getColorRes(termAdapter.getSelectedIndex() != -1
                ? R.color.color_theme
                : R.color.color_CFD6DD));
    }

    /**
     * Passing null opens the dialog with no existing term; the save callback's isCreate flag
     * decides whether the result is appended and selected or an existing row is only redrawn.
     */
    private void showTermDialog(TermValueBean termValueBean) {
        termBuildDialog = new TermBuildDialog(this, 0, termValueBean, 2, null);
        termBuildDialog.setOnSaveListener((termValue, isCreate) -> {
            if (isCreate) {
                termAdapter.getTermList().add(termValue);
                // Selects the new last row: with 3 terms the add makes 4, index 3 is selected, and
                // the list then scrolls to that same position.
                termAdapter.setSelectedIndex(termAdapter.getItemCount() - 1);
                updateConfirmButton();
            }
            termAdapter.notifyDataSetChanged();
            if (isCreate) {
                ((RecyclerView) findCachedView(R.id.term_recycler)).scrollToPosition(termAdapter.getItemCount() - 1);
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Writes the adapter's list and the project id into the shared bean before uploading, so both
     * confirm and back persist edits; closing the screen is left to onSaveSuccess.
     */
    public void saveTermValues() {
        if (QcMakerConstant.sValuesBean != null) {
            QcMakerConstant.sValuesBean.projectId = projectId;
            QcMakerConstant.sValuesBean.mTermValueBeans = termAdapter.getTermList();
            presenter.setData(QcMakerConstant.sValuesBean);
            presenter.uploadValues(QcMakerConstant.sValuesBean.projectId, user.token);
        }
    }

    @Override
    public void onSaveSuccess() {
        if (shouldReturnResult) {
            Intent intent = new Intent();
            // term_index is the adapter's current selection, which confirm checked was not -1
            // before starting the save.
            intent.putExtra("term_index", termAdapter.getSelectedIndex());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void showMessage2(String msg) {

    }

    /**
     * Maps view ids to the views found by findCachedView, so each id is normally looked up once.
     */
    private HashMap _$_findViewCache;

    public View findCachedView(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(i);
        // A null entry triggers a fresh lookup, so an id with no view is searched again on every
        // call.
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(i, view);
        }
        return view;
    }
}
