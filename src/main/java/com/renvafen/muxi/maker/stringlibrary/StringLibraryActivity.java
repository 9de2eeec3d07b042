/*
 * Shows the shared ValuesBean's custom strings in a selectable list, lets the user add or edit
 * entries through StringEditDialog, and uploads the whole list through FirstValuePresenter when
 * leaving. onCreate needs QcMakerConstant.sValuesBean to be set. It then reads the extras, builds
 * the StringAdapter over that bean's list and wires the listeners, in that order, because
 * bindListeners dereferences the adapter. Both the confirm button and the back arrow call
 * saveStringLibrary. The confirmed flag, set only by confirm, decides in onSaveSuccess whether the
 * selected index goes back as a result before the screen finishes.
 */
package com.renvafen.muxi.maker.stringlibrary;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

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
import com.renvafen.muxi.commonbase.bean.muccytool.values.CustomStringBean;
import com.renvafen.muxi.commonbase.bean.muccytool.values.ValuesBean;
import com.renvafen.muxi.commonbase.mvp.model.Model;
import com.renvafen.muxi.commonbase.mvp.presenter.BasePresenter;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.basemvp.view.BaseMakeActivity;
import com.renvafen.muxi.maker.basemvp.view.base.BaseMvpView;
import com.renvafen.muxi.maker.creatarea.numericcalculation.firstvalue.mvp.FirstValuePresenter;
import com.renvafen.muxi.maker.stringlibrary.adapter.StringAdapter;
import com.renvafen.muxi.maker.stringlibrary.dialog.StringEditDialog;
import com.renvafen.muxi.maker.termLibrary.contract.TermContract;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

public final class StringLibraryActivity extends BaseMakeActivity<BasePresenter<TermContract, Model>, ViewDataBinding> implements TermContract {
  /**
   * Written back to the shared ValuesBean on save; stays empty when the extra is absent.
   */
  private String projectId = "";
  /**
   * Preselected row from the caller; -1 means none and leaves the adapter's own selection
   * untouched.
   */
  private int stringIndex = -1;
  private StringAdapter adapter;
  private StringEditDialog buildDialog;
  /**
   * When true the confirm button is hidden and the adapter hides its check boxes, so the screen
   * only manages strings.
   */
  private boolean fromManager;
  /**
   * Set only by the confirm button, so onSaveSuccess can tell a confirmed pick from a plain back
   * press.
   */
  private boolean confirmed;
  private FirstValuePresenter presenter;
  private HashMap _$_findViewCache;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_string_library);
    setStatusBarColor(CommonUtils.getColorRes(R.color.white));
    // Without the shared bean there is no list to show or save, so the screen closes before any
    // view wiring.
    if (QcMakerConstant.sValuesBean == null) {
      finish();
      return;
    }
    presenter = new FirstValuePresenter();
    // Attached before any listener exists, so saveStringLibrary can reach it from any later click.
    presenter.attachView((BaseMvpView) this);
    initData();
    bindListeners();
  }

  @Override
  public void showMessage2(String message) {
  }

  private void initData() {
    final Intent intent = getIntent();
    if (intent != null) {
      final Bundle extras = intent.getExtras();
      if (extras != null) {
        projectId = extras.getString("project_id", "");
        stringIndex = extras.getInt("string_index", -1);
        fromManager = extras.getBoolean("is_from_manager", false);
      }
    }
    if (QcMakerConstant.sValuesBean != null) {
      final ValuesBean valuesBean = QcMakerConstant.sValuesBean;
      if (valuesBean != null) {
        // An empty list is swapped for a fresh ArrayList too, so the adapter may hold a different
        // list than the bean until saveStringLibrary writes it back.
        if (valuesBean.mCustomStringBeans == null || valuesBean.mCustomStringBeans.isEmpty()) {
          valuesBean.mCustomStringBeans = new ArrayList<>();
        }
        // mask 2: the selected index falls back to its default (-1)
        adapter =
            new StringAdapter(
                valuesBean.mCustomStringBeans,
                0,
                fromManager,
                2,
                null);
      }
    }
    final RecyclerView string_recycler = (RecyclerView) findCachedViewById(R.id.string_recycler);
    string_recycler.setLayoutManager(new LinearLayoutManager(this));
    // Applied after construction because the constructor starts the selection at -1; for example,
    // string_index 3 checks the fourth row.
    if (stringIndex != -1) {
      adapter.setSelectedIndex(stringIndex);
    }
    final RecyclerView string_recycler2 = (RecyclerView) findCachedViewById(R.id.string_recycler);
    string_recycler2.setAdapter(adapter);
    final TextView confirm_tv = (TextView) findCachedViewById(R.id.confirm_tv);
    confirm_tv.setVisibility(fromManager ? View.GONE : View.VISIBLE);
    // Sets the initial confirm color from the selection just applied.
    updateConfirmColor();
  }

  /**
   * Uses the theme color when a row is selected and grey when selectedIndex is -1, matching the
   * confirm click check that ignores taps without a selection.
   */
  private void updateConfirmColor() {
    final TextView confirm_tv = (TextView) findCachedViewById(R.id.confirm_tv);
    confirm_tv
        .setBackgroundColor(
            CommonUtils.getColorRes(
                adapter.getSelectedIndex() != -1 ? R.color.color_theme : R.color.color_CFD6DD));
  }

  private void bindListeners() {
    // index -1 means the row itself was tapped, any other index means its edit button
    adapter.setItemListener(new Function2<CustomStringBean, Integer, Unit>() {
      @Override
      public Unit invoke(CustomStringBean customStringBean, Integer index) {
        if (index != -1) {
          showBuildDialog(customStringBean);
        } else {
          updateConfirmColor();
        }
        return Unit.INSTANCE;
      }
    });
    LinearLayout create_new_string = (LinearLayout) findCachedViewById(R.id.create_new_string);
    create_new_string.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        showBuildDialog(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    TextView confirm_tv = (TextView) findCachedViewById(R.id.confirm_tv);
    confirm_tv.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        // Without a selection the tap is only tracked; nothing is saved or returned.
        if (adapter.getSelectedIndex() == -1) {
          SensorsDataAutoTrackHelper.trackViewOnClick(view);
          return;
        }
        confirmed = true;
        saveStringLibrary();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    ImageView back_superior = (ImageView) findCachedViewById(R.id.back_superior);
    back_superior.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        // Back also uploads edits, but because confirmed stays false no result index is returned.
        saveStringLibrary();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  /**
   * A null bean opens the dialog for a new string, otherwise the tapped bean is edited; a fresh
   * dialog and callback are made on every call.
   */
  private void showBuildDialog(CustomStringBean stringBean) {
    buildDialog = new StringEditDialog(this, 0, stringBean, 2, null);
    StringEditDialog stringEditDialog = buildDialog;
    stringEditDialog.setCallback(new Function2<CustomStringBean, Boolean, Unit>() {
      @Override
      public Unit invoke(CustomStringBean stringBean, Boolean isNew) {
        // New strings are appended and become the selection; for example, with 4 items the new one
        // lands at index 4 and is checked.
        if (isNew) {
          adapter.getStringList().add(stringBean);
          adapter.setSelectedIndex(adapter.getItemCount() - 1);
          updateConfirmColor();
        }
        // Runs for edits too, so a changed key name is redrawn in place.
        adapter.notifyDataSetChanged();
        if (isNew) {
          ((RecyclerView) findCachedViewById(R.id.string_recycler))
              .scrollToPosition(adapter.getItemCount() - 1);
        }
        return Unit.INSTANCE;
      }
    });
  }

  @Override
  public void onSaveSuccess() {
    if (confirmed) {
      final Intent intent = new Intent();
      intent.putExtra("string_index", adapter.getSelectedIndex());
      // -1 is Activity.RESULT_OK; the caller gets the selected index under string_index.
      setResult(-1, intent);
    }
    // Finishes whether or not a result was set.
    finish();
  }

  @Override
  public void showData(IMakeBean bean) {
  }

  /**
   * Copies the project id and the adapter's list into the shared bean before handing it to the
   * presenter and uploading, so list changes made on this screen are part of the upload.
   */
  public void saveStringLibrary() {
    if (QcMakerConstant.sValuesBean != null) {
      final ValuesBean valuesBean = QcMakerConstant.sValuesBean;
      valuesBean.projectId = projectId;
      valuesBean.mCustomStringBeans = adapter.getStringList();
      presenter.setData((IMakeBean) QcMakerConstant.sValuesBean);
      presenter.uploadValues(valuesBean.projectId, user.token);
    }
  }

  /**
   * Looks up each view id once and reuses it; a null lookup is stored too, so get returns null and
   * the lookup repeats next time.
   */
  public View findCachedViewById(int i) {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap();
    }
    View view = (View) _$_findViewCache.get(i);
    if (view == null) {
      view = this.findViewById(i);
      _$_findViewCache.put(i, view);
    }
    return view;
  }
}
