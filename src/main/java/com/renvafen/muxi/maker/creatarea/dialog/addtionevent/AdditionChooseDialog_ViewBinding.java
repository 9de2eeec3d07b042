/*
 * Wires an AdditionChooseDialog to its layout views and click handling. The constructor looks up
 * thirty views by resource id in a source view, stores each one in a field of the target dialog,
 * and gives twenty-two of them a click listener that forwards to the dialog's single onViewClicked
 * method. The views fall into a row of radio buttons plus close icon and two panels, one with ids
 * starting bg_ and one with ids starting music_, each held in a LinearLayout. unbind reverses all
 * of this and may run only once; the target reference doubles as the flag that says whether
 * bindings are still live.
 */
package com.renvafen.muxi.maker.creatarea.dialog.addtionevent;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;

/**
 * Implements the Unbinder contract, so whoever creates this binding keeps it and calls unbind when
 * the dialog's views go away. The type parameter lets the same binding serve a subclass of
 * AdditionChooseDialog while still writing the inherited fields.
 */
public class AdditionChooseDialog_ViewBinding<T extends AdditionChooseDialog> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is what makes a second
   * unbind call throw instead of dereferencing cleared views.
   */
  protected T target;

  /**
   * Each private View field below keeps one view that received a click listener, so unbind can
   * detach exactly those listeners later. Views bound without a listener get no such field, which
   * is why there are twenty-two of these against thirty bound dialog fields.
   */
  private View additionCloseView;

  private View additionMusicRbView;

  private View additionAudioRbView;

  private View additionBgRbView;

  private View additionChapterRbView;

  private View additionMathRbView;

  private View additionRoleRbView;

  private View bgCloseView;

  private View bgAddView;

  private View bgDirectView;

  private View bgOneSecondView;

  private View bgAdditionAddView;

  private View bgDirectRemoveView;

  private View bgOneSecondRemoveView;

  private View bgAdditionRemoveView;

  private View bgConfirmView;

  private View musicAdditionCloseView;

  private View musicAddView;

  private View musicAdditionAddView;

  private View musicDirectRemoveView;

  private View musicAdditionRemoveView;

  private View musicConfirmView;

  /**
   * Runs every lookup eagerly and in layout order; if any id is absent from source, or a view has
   * an unexpected class, the constructor throws partway through, leaving earlier dialog fields set
   * and later ones untouched.
   */
  public AdditionChooseDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // One local is reused for every clickable view, because each view is needed three times: to
    // cast into the dialog field, to store for unbind, and to attach the listener.
    View view;
    // findRequiredView fails with an exception rather than returning null when the id is missing;
    // the description string names both the field and the method so the error points at what needs
    // the view.
    view = Utils.findRequiredView(source, R.id.addition_close_iv, "field 'mAdditionCloseIv' and method 'onViewClicked'");
    // castView checks the found view against the expected class, here ImageView, and throws with
    // the field name if the layout declares a different type.
    target.mAdditionCloseIv = Utils.castView(view, R.id.addition_close_iv, "field 'mAdditionCloseIv'", ImageView.class);
    additionCloseView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap on close or confirm reaches the dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this constructor calls the same method with the clicked view, so the
        // dialog must tell the buttons apart by view id; adding a clickable view here means adding
        // a matching case there.
        target.onViewClicked(v);
      }
    });
    // The six radio buttons get plain click listeners, not checked-change listeners, so
    // onViewClicked fires on each tap even when the button is already checked.
    view = Utils.findRequiredView(source, R.id.addition_music_rb, "field 'mAdditionMusicRb' and method 'onViewClicked'");
    target.mAdditionMusicRb = Utils.castView(view, R.id.addition_music_rb, "field 'mAdditionMusicRb'", RadioButton.class);
    additionMusicRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addition_audio_rb, "field 'mAdditionAudioRb' and method 'onViewClicked'");
    target.mAdditionAudioRb = Utils.castView(view, R.id.addition_audio_rb, "field 'mAdditionAudioRb'", RadioButton.class);
    additionAudioRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addition_bg_rb, "field 'mAdditionBgRb' and method 'onViewClicked'");
    target.mAdditionBgRb = Utils.castView(view, R.id.addition_bg_rb, "field 'mAdditionBgRb'", RadioButton.class);
    additionBgRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addition_chapter_rb, "field 'mAdditionChapterRb' and method 'onViewClicked'");
    target.mAdditionChapterRb = Utils.castView(view, R.id.addition_chapter_rb, "field 'mAdditionChapterRb'", RadioButton.class);
    additionChapterRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addition_math_rb, "field 'mAdditionMathRb' and method 'onViewClicked'");
    target.mAdditionMathRb = Utils.castView(view, R.id.addition_math_rb, "field 'mAdditionMathRb'", RadioButton.class);
    additionMathRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.addition_role_rb, "field 'mAdditionRoleRb' and method 'onViewClicked'");
    target.mAdditionRoleRb = Utils.castView(view, R.id.addition_role_rb, "field 'mAdditionRoleRb'", RadioButton.class);
    additionRoleRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that only display or group content use findRequiredViewAsType, which does the lookup
    // and cast in one call and attaches no listener; they still fail fast if missing.
    target.mQcMakerAdditionSelectLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_addition_select_ll, "field 'mQcMakerAdditionSelectLl'", LinearLayout.class);
    // Start of the panel whose ids begin with bg_: close icon, add controls, two option labels and
    // remove controls, ending with a confirm button and its container.
    view = Utils.findRequiredView(source, R.id.bg_close_iv, "field 'mBgCloseIv' and method 'onViewClicked'");
    target.mBgCloseIv = Utils.castView(view, R.id.bg_close_iv, "field 'mBgCloseIv'", ImageView.class);
    bgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Label paired with the clickable bg_add_iv icon; only the icon receives taps.
    target.mBgAddTv = Utils.findRequiredViewAsType(source, R.id.bg_add_tv, "field 'mBgAddTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bg_add_iv, "field 'mBgAddIv' and method 'onViewClicked'");
    target.mBgAddIv = Utils.castView(view, R.id.bg_add_iv, "field 'mBgAddIv'", ImageView.class);
    bgAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_direct_tv, "field 'mBgDirectTv' and method 'onViewClicked'");
    target.mBgDirectTv = Utils.castView(view, R.id.bg_direct_tv, "field 'mBgDirectTv'", TextView.class);
    bgDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_oneSecond_tv, "field 'mBgOneSecondTv' and method 'onViewClicked'");
    target.mBgOneSecondTv = Utils.castView(view, R.id.bg_oneSecond_tv, "field 'mBgOneSecondTv'", TextView.class);
    bgOneSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A whole RelativeLayout is made clickable, so taps anywhere inside its bounds reach
    // onViewClicked with this layout as the view, not with whichever child was touched.
    view = Utils.findRequiredView(source, R.id.bg_addition_add_rl, "field 'mBgAdditionAddRl' and method 'onViewClicked'");
    target.mBgAdditionAddRl = Utils.castView(view, R.id.bg_addition_add_rl, "field 'mBgAdditionAddRl'", RelativeLayout.class);
    bgAdditionAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Like mBgAddTv, this remove label is read-only; removal is triggered through the text views
    // and layout bound after it.
    target.mBgRemoveTv = Utils.findRequiredViewAsType(source, R.id.bg_remove_tv, "field 'mBgRemoveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bg_direct_remove_tv, "field 'mBgDirectRemoveTv' and method 'onViewClicked'");
    target.mBgDirectRemoveTv = Utils.castView(view, R.id.bg_direct_remove_tv, "field 'mBgDirectRemoveTv'", TextView.class);
    bgDirectRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_oneSecond_remove_tv, "field 'mBgOneSecondRemoveTv' and method 'onViewClicked'");
    target.mBgOneSecondRemoveTv = Utils.castView(view, R.id.bg_oneSecond_remove_tv, "field 'mBgOneSecondRemoveTv'", TextView.class);
    bgOneSecondRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bg_addition_remove_rl, "field 'mBgAdditionRemoveRl' and method 'onViewClicked'");
    target.mBgAdditionRemoveRl = Utils.castView(view, R.id.bg_addition_remove_rl, "field 'mBgAdditionRemoveRl'", RelativeLayout.class);
    bgAdditionRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Uses the Button class check; a layout that swaps this for another widget type would fail in
    // castView here.
    view = Utils.findRequiredView(source, R.id.bg_confirm_bt, "field 'mBgConfirmBt' and method 'onViewClicked'");
    target.mBgConfirmBt = Utils.castView(view, R.id.bg_confirm_bt, "field 'mBgConfirmBt'", Button.class);
    bgConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Container of the bg_ panel, bound after its children; lookups do not depend on each other,
    // so the order only matters for which failure is reported first.
    target.mQcMakerAdditionBgLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_addition_bg_ll, "field 'mQcMakerAdditionBgLl'", LinearLayout.class);
    // Start of the music_ panel, which mirrors the bg_ panel but has no one-second option and adds
    // a name label.
    view = Utils.findRequiredView(source, R.id.music_addition_close_iv, "field 'mMusicAdditionCloseIv' and method 'onViewClicked'");
    target.mMusicAdditionCloseIv = Utils.castView(view, R.id.music_addition_close_iv, "field 'mMusicAdditionCloseIv'", ImageView.class);
    musicAdditionCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMusicAddTv = Utils.findRequiredViewAsType(source, R.id.music_add_tv, "field 'mMusicAddTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_add_iv, "field 'mMusicAddIv' and method 'onViewClicked'");
    target.mMusicAddIv = Utils.castView(view, R.id.music_add_iv, "field 'mMusicAddIv'", ImageView.class);
    musicAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only text view for the music panel; it gets no listener and needs no entry in the
    // stored view fields.
    target.mMusicNameTv = Utils.findRequiredViewAsType(source, R.id.music_name_tv, "field 'mMusicNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_addition_add_rl, "field 'mMusicAdditionAddRl' and method 'onViewClicked'");
    target.mMusicAdditionAddRl = Utils.castView(view, R.id.music_addition_add_rl, "field 'mMusicAdditionAddRl'", RelativeLayout.class);
    musicAdditionAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mMusicRemoveTv = Utils.findRequiredViewAsType(source, R.id.music_remove_tv, "field 'mMusicRemoveTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.music_direct_remove_tv, "field 'mMusicDirectRemoveTv' and method 'onViewClicked'");
    target.mMusicDirectRemoveTv = Utils.castView(view, R.id.music_direct_remove_tv, "field 'mMusicDirectRemoveTv'", TextView.class);
    musicDirectRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_addition_remove_rl, "field 'mMusicAdditionRemoveRl' and method 'onViewClicked'");
    target.mMusicAdditionRemoveRl = Utils.castView(view, R.id.music_addition_remove_rl, "field 'mMusicAdditionRemoveRl'", RelativeLayout.class);
    musicAdditionRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.music_confirm_bt, "field 'mMusicConfirmBt' and method 'onViewClicked'");
    target.mMusicConfirmBt = Utils.castView(view, R.id.music_confirm_bt, "field 'mMusicConfirmBt'", Button.class);
    musicConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Last lookup; once it returns, all thirty dialog fields are non-null.
    target.mQcMakerAdditionMusicLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_addition_music_ll, "field 'mQcMakerAdditionMusicLl'", LinearLayout.class);
  }

  /**
   * Clears everything the constructor set so the dialog no longer holds its views and the views no
   * longer hold the dialog through their listeners.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Second call guard: the target is nulled at the end of a successful unbind, so calling again
    // throws instead of hitting the null view fields below with a NullPointerException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The dialog's fields are nulled first; after this any dialog code that touches these views
    // without a null check will crash.
    target.mAdditionCloseIv = null;
    target.mAdditionMusicRb = null;
    target.mAdditionAudioRb = null;
    target.mAdditionBgRb = null;
    target.mAdditionChapterRb = null;
    target.mAdditionMathRb = null;
    target.mAdditionRoleRb = null;
    target.mQcMakerAdditionSelectLl = null;
    target.mBgCloseIv = null;
    target.mBgAddTv = null;
    target.mBgAddIv = null;
    target.mBgDirectTv = null;
    target.mBgOneSecondTv = null;
    target.mBgAdditionAddRl = null;
    target.mBgRemoveTv = null;
    target.mBgDirectRemoveTv = null;
    target.mBgOneSecondRemoveTv = null;
    target.mBgAdditionRemoveRl = null;
    target.mBgConfirmBt = null;
    target.mQcMakerAdditionBgLl = null;
    target.mMusicAdditionCloseIv = null;
    target.mMusicAddTv = null;
    target.mMusicAddIv = null;
    target.mMusicNameTv = null;
    target.mMusicAdditionAddRl = null;
    target.mMusicRemoveTv = null;
    target.mMusicDirectRemoveTv = null;
    target.mMusicAdditionRemoveRl = null;
    target.mMusicConfirmBt = null;
    target.mQcMakerAdditionMusicLl = null;

    // Each stored view has its listener removed before the reference is dropped, because the
    // anonymous listener captures target and would otherwise keep the dialog reachable from the
    // view.
    additionCloseView.setOnClickListener(null);
    additionCloseView = null;
    additionMusicRbView.setOnClickListener(null);
    additionMusicRbView = null;
    additionAudioRbView.setOnClickListener(null);
    additionAudioRbView = null;
    additionBgRbView.setOnClickListener(null);
    additionBgRbView = null;
    additionChapterRbView.setOnClickListener(null);
    additionChapterRbView = null;
    additionMathRbView.setOnClickListener(null);
    additionMathRbView = null;
    additionRoleRbView.setOnClickListener(null);
    additionRoleRbView = null;
    bgCloseView.setOnClickListener(null);
    bgCloseView = null;
    bgAddView.setOnClickListener(null);
    bgAddView = null;
    bgDirectView.setOnClickListener(null);
    bgDirectView = null;
    bgOneSecondView.setOnClickListener(null);
    bgOneSecondView = null;
    bgAdditionAddView.setOnClickListener(null);
    bgAdditionAddView = null;
    bgDirectRemoveView.setOnClickListener(null);
    bgDirectRemoveView = null;
    bgOneSecondRemoveView.setOnClickListener(null);
    bgOneSecondRemoveView = null;
    bgAdditionRemoveView.setOnClickListener(null);
    bgAdditionRemoveView = null;
    bgConfirmView.setOnClickListener(null);
    bgConfirmView = null;
    musicAdditionCloseView.setOnClickListener(null);
    musicAdditionCloseView = null;
    musicAddView.setOnClickListener(null);
    musicAddView = null;
    musicAdditionAddView.setOnClickListener(null);
    musicAdditionAddView = null;
    musicDirectRemoveView.setOnClickListener(null);
    musicDirectRemoveView = null;
    musicAdditionRemoveView.setOnClickListener(null);
    musicAdditionRemoveView = null;
    musicConfirmView.setOnClickListener(null);
    musicConfirmView = null;

    // Cleared last, so an exception in any earlier step leaves target set and the guard above does
    // not treat the partly cleared binding as finished.
    this.target = null;
  }
}
