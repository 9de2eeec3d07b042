/*
 * Wires the views of a ThirdValueSelectActivity layout into the activity's fields and sends clicks
 * on fourteen of them to the activity's single onViewClicked method. The constructor takes the
 * target and the root view that holds its layout. It looks up each view by resource id, checks its
 * type and stores it on the target; for clickable views it also keeps a private reference and
 * attaches a debouncing listener. unbind reverses this by nulling the target's view fields,
 * detaching every listener it attached and dropping its own target, so the bindings can be cleared
 * only once.
 */
package com.renvafen.muxi.maker.creatarea.numericcalculation.thirdvalue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

/**
 * Bounded by ThirdValueSelectActivity so the target's view fields and onViewClicked can be reached
 * directly; a subclass of that activity can be passed as T and gets the same bindings. The fields
 * are written by plain assignment, so they must stay visible to this package.
 */
public class ThirdValueSelectActivity_ViewBinding<T extends ThirdValueSelectActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value here is how unbind
   * detects that the bindings were already cleared.
   */
  protected T target;

  /**
   * Each of these private View fields keeps a clickable view found in the constructor, so unbind
   * can remove exactly the listener it added even after the target's own field for that view has
   * been nulled.
   */
  private View fixedValueLayoutView;

  private View randomValueLayoutView;

  private View playValueLayoutView;

  private View numericValueLayoutView;

  private View crystalValueLayoutView;

  private View vipValueLayoutView;

  private View collectionValueLayoutView;

  private View shareValueLayoutView;

  private View nettimeValueLayoutView;

  private View endnumValueLayoutView;

  private View endValueLayoutView;

  private View endValueRlView;

  /**
   * Holds the confirm text view, which shares the onViewClicked handler with the option rows.
   */
  private View confirmView;

  /**
   * Holds the close image; a click on it also goes to onViewClicked, so that method alone decides
   * what a close tap does.
   */
  private View closeView;

  /**
   * source is searched for every id below; if a required view is missing or has an unexpected
   * class, ButterKnife's Utils throws an IllegalStateException whose message includes the quoted
   * field description, so the layout and these ids must change together. target is final because
   * the anonymous listeners capture it.
   */
  public ThirdValueSelectActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the untyped result long enough to cast it for the
    // target field, remember it in a private field and attach a listener.
    View view;
    // Views that only need storing are looked up and type-checked in one call.
    target.mQcMakerCreateAreaThirdValueTitle = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_value_title, "field 'mQcMakerCreateAreaThirdValueTitle'", RelativeLayout.class);
    target.mQcMakerCreateAreaThirdFixedValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_fixed_value_iv, "field 'mQcMakerCreateAreaThirdFixedValueIv'", ImageView.class);
    target.mQcMakerCreateAreaThirdFixedValueEt = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_fixed_value_et, "field 'mQcMakerCreateAreaThirdFixedValueEt'", EditText.class);
    target.mQcMakerCreateAreaThirdFixedValueLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_fixed_value_ll, "field 'mQcMakerCreateAreaThirdFixedValueLl'", LinearLayout.class);
    // Clickable views are first found as a plain View, so the same object can be cast for the
    // target field and also kept untyped for listener removal. The description names the handler
    // as well, so a lookup error points at both uses.
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_fixed_value_layout, "field 'mQcMakerCreateAreaThirdFixedValueLayout' and method 'onViewClicked'");
    // castView checks that the view is a LinearLayout before the assignment, so a layout change to
    // another container type fails here rather than at some later cast.
    target.mQcMakerCreateAreaThirdFixedValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_fixed_value_layout, "field 'mQcMakerCreateAreaThirdFixedValueLayout'", LinearLayout.class);
    fixedValueLayoutView = view;
    // The listener calls the target through the captured parameter, not this.target, so it would
    // still reach the activity after unbind unless it is removed from the view, which unbind does.
    // ButterKnife's debouncing base class ignores further clicks until a re-enable step posted to
    // the main thread has run, so a fast double tap normally produces one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed on unchanged; since all fourteen listeners call the same
        // method, onViewClicked must tell the rows apart by that view, for example by its id.
        target.onViewClicked(clicked);
      }
    });
    // Not clickable here, so no listener or private reference is kept; unbind only nulls the
    // target field.
    target.mCommonFixedRecycler = Utils.findRequiredViewAsType(source, R.id.common_fixed_recycler, "field 'mCommonFixedRecycler'", RecyclerView.class);
    target.mQcMakerCreateAreaThirdRandomValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_random_value_iv, "field 'mQcMakerCreateAreaThirdRandomValueIv'", ImageView.class);
    // The random row binds two edit texts, A and B, from separate ids, and both are required.
    target.mQcMakerCreateAreaThirdRandomValueAEt = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_random_valueA_et, "field 'mQcMakerCreateAreaThirdRandomValueAEt'", EditText.class);
    target.mQcMakerCreateAreaThirdRandomValueBEt = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_random_valueB_et, "field 'mQcMakerCreateAreaThirdRandomValueBEt'", EditText.class);
    target.mQcMakerCreateAreaThirdRandomValueLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_random_value_ll, "field 'mQcMakerCreateAreaThirdRandomValueLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_random_value_layout, "field 'mQcMakerCreateAreaThirdRandomValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdRandomValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_random_value_layout, "field 'mQcMakerCreateAreaThirdRandomValueLayout'", LinearLayout.class);
    randomValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The play and numeric rows each bind an icon, a recycler and an inner layout besides the
    // clickable layout; none of those three gets a listener.
    target.mQcMakerCreateAreaThirdPlayValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_play_value_iv, "field 'mQcMakerCreateAreaThirdPlayValueIv'", ImageView.class);
    // Recycler views are only stored and type-checked; this binding attaches no adapter or
    // listener to them.
    target.mQcMakerCreateAreaThirdPlayValueRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_play_value_rv, "field 'mQcMakerCreateAreaThirdPlayValueRv'", RecyclerView.class);
    target.mQcMakerCreateAreaThirdPlayValueLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_play_value_ll, "field 'mQcMakerCreateAreaThirdPlayValueLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_play_value_layout, "field 'mQcMakerCreateAreaThirdPlayValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdPlayValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_play_value_layout, "field 'mQcMakerCreateAreaThirdPlayValueLayout'", LinearLayout.class);
    playValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mQcMakerCreateAreaThirdNumericValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_numeric_value_iv, "field 'mQcMakerCreateAreaThirdNumericValueIv'", ImageView.class);
    target.mQcMakerCreateAreaThirdNumericValueRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_numeric_value_rv, "field 'mQcMakerCreateAreaThirdNumericValueRv'", RecyclerView.class);
    target.mQcMakerCreateAreaThirdNumericValueLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_numeric_value_ll, "field 'mQcMakerCreateAreaThirdNumericValueLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_numeric_value_layout, "field 'mQcMakerCreateAreaThirdNumericValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdNumericValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_numeric_value_layout, "field 'mQcMakerCreateAreaThirdNumericValueLayout'", LinearLayout.class);
    numericValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound from the id prompt_iv rather than a qc_maker id, and with no listener, so this binding
    // forwards no taps on it.
    target.mPrompt = Utils.findRequiredViewAsType(source, R.id.prompt_iv, "field 'mPrompt'", ImageView.class);
    target.mQcMakerCreateAreaThirdCrystalValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_crystal_value_iv, "field 'mQcMakerCreateAreaThirdCrystalValueIv'", ImageView.class);
    // The crystal, vip, collection and share rows bind only an icon and a clickable layout, with
    // no edit text, recycler or inner layout.
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_crystal_value_layout, "field 'mQcMakerCreateAreaThirdCrystalValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdCrystalValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_crystal_value_layout, "field 'mQcMakerCreateAreaThirdCrystalValueLayout'", LinearLayout.class);
    crystalValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mQcMakerCreateAreaThirdVipValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_vip_value_iv, "field 'mQcMakerCreateAreaThirdVipValueIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_vip_value_layout, "field 'mQcMakerCreateAreaThirdVipValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdVipValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_vip_value_layout, "field 'mQcMakerCreateAreaThirdVipValueLayout'", LinearLayout.class);
    vipValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mQcMakerCreateAreaThirdCollectionValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_collection_value_iv, "field 'mQcMakerCreateAreaThirdCollectionValueIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_collection_value_layout, "field 'mQcMakerCreateAreaThirdCollectionValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdCollectionValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_collection_value_layout, "field 'mQcMakerCreateAreaThirdCollectionValueLayout'", LinearLayout.class);
    collectionValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mQcMakerCreateAreaThirdShareValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_share_value_iv, "field 'mQcMakerCreateAreaThirdShareValueIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_share_value_layout, "field 'mQcMakerCreateAreaThirdShareValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdShareValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_share_value_layout, "field 'mQcMakerCreateAreaThirdShareValueLayout'", LinearLayout.class);
    shareValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mQcMakerCreateAreaThirdNettimeValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_nettime_value_iv, "field 'mQcMakerCreateAreaThirdNettimeValueIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_nettime_value_layout, "field 'mQcMakerCreateAreaThirdNettimeValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdNettimeValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_nettime_value_layout, "field 'mQcMakerCreateAreaThirdNettimeValueLayout'", LinearLayout.class);
    nettimeValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The nettime row binds its recycler and inner layout after its clickable layout; lookup order
    // has no effect beyond which missing id is reported first.
    target.mQcMakerCreateAreaThirdNettimeValueRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_nettime_value_rv, "field 'mQcMakerCreateAreaThirdNettimeValueRv'", RecyclerView.class);
    target.mQcMakerCreateAreaThirdNettimeValueLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_nettime_value_ll, "field 'mQcMakerCreateAreaThirdNettimeValueLl'", LinearLayout.class);
    target.mQcMakerCreateAreaThirdEndnumValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_endnum_value_iv, "field 'mQcMakerCreateAreaThirdEndnumValueIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_endnum_value_layout, "field 'mQcMakerCreateAreaThirdEndnumValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdEndnumValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_endnum_value_layout, "field 'mQcMakerCreateAreaThirdEndnumValueLayout'", LinearLayout.class);
    endnumValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mQcMakerCreateAreaThirdEndValueIv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_end_value_iv, "field 'mQcMakerCreateAreaThirdEndValueIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_end_value_layout, "field 'mQcMakerCreateAreaThirdEndValueLayout' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdEndValueLayout = Utils.castView(view, R.id.qc_maker_createArea_third_end_value_layout, "field 'mQcMakerCreateAreaThirdEndValueLayout'", LinearLayout.class);
    endValueLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mQcMakerCreateAreaThirdEndValueRv = Utils.findRequiredViewAsType(source, R.id.qc_maker_createArea_third_end_value_rv, "field 'mQcMakerCreateAreaThirdEndValueRv'", RecyclerView.class);
    // This relative layout is clickable too, separate from the end value layout above, so two
    // different views of the end row both reach onViewClicked.
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_end_value_rl, "field 'mQcMakerCreateAreaThirdEndValueRl' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdEndValueRl = Utils.castView(view, R.id.qc_maker_createArea_third_end_value_rl, "field 'mQcMakerCreateAreaThirdEndValueRl'", RelativeLayout.class);
    endValueRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_thirdSelect_confirm_tv, "field 'mQcMakerCreateAreaThirdSelectConfirmTv' and method 'onViewClicked'");
    // The confirm control is cast to TextView, not LinearLayout; otherwise the same find, cast,
    // keep and listen pattern applies.
    target.mQcMakerCreateAreaThirdSelectConfirmTv = Utils.castView(view, R.id.qc_maker_createArea_thirdSelect_confirm_tv, "field 'mQcMakerCreateAreaThirdSelectConfirmTv'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only stored and type-checked, with no listener.
    target.mTitleNameTv = Utils.findRequiredViewAsType(source, R.id.title_name_tv, "field 'mTitleNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.qc_maker_createArea_third_value_close_iv, "field 'mQcMakerCreateAreaThirdValueCloseIv' and method 'onViewClicked'");
    target.mQcMakerCreateAreaThirdValueCloseIv = Utils.castView(view, R.id.qc_maker_createArea_third_value_close_iv, "field 'mQcMakerCreateAreaThirdValueCloseIv'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Must be called once; a second call fails the check below.
   */
  @Override
  public void unbind() {
    // Copied to a local so the null check and the field writes below use a single read of
    // this.target.
    T target = this.target;
    // Guards against a second unbind. The first call ends by nulling this.target, and it has also
    // nulled the private view fields, so without this check a second call would throw a
    // NullPointerException at the first setOnClickListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all forty-one view fields the constructor set, including the fourteen clickable ones,
    // so the activity no longer holds the views through them.
    target.mQcMakerCreateAreaThirdValueTitle = null;
    target.mQcMakerCreateAreaThirdFixedValueIv = null;
    target.mQcMakerCreateAreaThirdFixedValueEt = null;
    target.mQcMakerCreateAreaThirdFixedValueLl = null;
    target.mQcMakerCreateAreaThirdFixedValueLayout = null;
    target.mCommonFixedRecycler = null;
    target.mQcMakerCreateAreaThirdRandomValueIv = null;
    target.mQcMakerCreateAreaThirdRandomValueAEt = null;
    target.mQcMakerCreateAreaThirdRandomValueBEt = null;
    target.mQcMakerCreateAreaThirdRandomValueLl = null;
    target.mQcMakerCreateAreaThirdRandomValueLayout = null;
    target.mQcMakerCreateAreaThirdPlayValueIv = null;
    target.mQcMakerCreateAreaThirdPlayValueRv = null;
    target.mQcMakerCreateAreaThirdPlayValueLl = null;
    target.mQcMakerCreateAreaThirdPlayValueLayout = null;
    target.mQcMakerCreateAreaThirdNumericValueIv = null;
    target.mQcMakerCreateAreaThirdNumericValueRv = null;
    target.mQcMakerCreateAreaThirdNumericValueLl = null;
    target.mQcMakerCreateAreaThirdNumericValueLayout = null;
    target.mPrompt = null;
    target.mQcMakerCreateAreaThirdCrystalValueIv = null;
    target.mQcMakerCreateAreaThirdCrystalValueLayout = null;
    target.mQcMakerCreateAreaThirdVipValueIv = null;
    target.mQcMakerCreateAreaThirdVipValueLayout = null;
    target.mQcMakerCreateAreaThirdCollectionValueIv = null;
    target.mQcMakerCreateAreaThirdCollectionValueLayout = null;
    target.mQcMakerCreateAreaThirdShareValueIv = null;
    target.mQcMakerCreateAreaThirdShareValueLayout = null;
    target.mQcMakerCreateAreaThirdNettimeValueIv = null;
    target.mQcMakerCreateAreaThirdNettimeValueLayout = null;
    target.mQcMakerCreateAreaThirdNettimeValueRv = null;
    target.mQcMakerCreateAreaThirdNettimeValueLl = null;
    target.mQcMakerCreateAreaThirdEndnumValueIv = null;
    target.mQcMakerCreateAreaThirdEndnumValueLayout = null;
    target.mQcMakerCreateAreaThirdEndValueIv = null;
    target.mQcMakerCreateAreaThirdEndValueLayout = null;
    target.mQcMakerCreateAreaThirdEndValueRv = null;
    target.mQcMakerCreateAreaThirdEndValueRl = null;
    target.mQcMakerCreateAreaThirdSelectConfirmTv = null;
    target.mTitleNameTv = null;
    target.mQcMakerCreateAreaThirdValueCloseIv = null;

    // Listeners are removed through the private references because the target's fields are already
    // null. Each removal releases the anonymous listener that captured the target, and the field
    // is nulled afterwards so this binding no longer holds the view.
    fixedValueLayoutView.setOnClickListener(null);
    fixedValueLayoutView = null;
    randomValueLayoutView.setOnClickListener(null);
    randomValueLayoutView = null;
    playValueLayoutView.setOnClickListener(null);
    playValueLayoutView = null;
    numericValueLayoutView.setOnClickListener(null);
    numericValueLayoutView = null;
    crystalValueLayoutView.setOnClickListener(null);
    crystalValueLayoutView = null;
    vipValueLayoutView.setOnClickListener(null);
    vipValueLayoutView = null;
    collectionValueLayoutView.setOnClickListener(null);
    collectionValueLayoutView = null;
    shareValueLayoutView.setOnClickListener(null);
    shareValueLayoutView = null;
    nettimeValueLayoutView.setOnClickListener(null);
    nettimeValueLayoutView = null;
    endnumValueLayoutView.setOnClickListener(null);
    endnumValueLayoutView = null;
    endValueLayoutView.setOnClickListener(null);
    endValueLayoutView = null;
    // The end row's relative layout has its own listener and needs its own removal; without this
    // pair it would keep calling onViewClicked after unbind.
    endValueRlView.setOnClickListener(null);
    endValueRlView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    // Last of fourteen removals; every clickable view bound in the constructor has a matching pair
    // here, so adding a clickable view means adding a pair too.
    closeView.setOnClickListener(null);
    closeView = null;

    // Cleared last, so only an unbind that reaches this point marks the binding as cleared; the
    // next call then fails the check at the top.
    this.target = null;
  }
}
