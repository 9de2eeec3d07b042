/*
 * Binds the views of WorksExpressionDialog. The constructor looks up each view in source by id,
 * casts it and stores it in a target field. Three views also get debounced click listeners that
 * forward to target.onViewClicked. unbind reverses this: it nulls every bound field and detaches
 * those listeners. Because unbind also nulls target, it must be called at most once after
 * construction; a second call throws.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.worksexpression;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvafen.muxi.maker.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.suke.widget.SwitchButton;

public class WorksExpressionDialog_ViewBinding<T extends WorksExpressionDialog>
    implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The clickable views are kept in their own fields so unbind can remove their listeners even
   * after the target fields are cleared.
   */
  private View messageSetExpandIvView;

  private View qcMakerUiChoiceConfirmTvView;

  private View messageSetExpandTvView;

  public WorksExpressionDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Butter Knife's findRequiredView fails with the quoted description in its message when the id
    // is not in source, and castView fails when the view is not the expected type. So every id
    // below must exist in the inflated layout.
    View view;
    target.mQcMakerUiChoiceTitle = Utils.findRequiredViewAsType(source,
        R.id.qc_maker_ui_choice_title, "field 'mQcMakerUiChoiceTitle'", TextView.class);
    target.mChoiceUiStyleRv = Utils.findRequiredViewAsType(source, R.id.choice_ui_style_rv,
        "field 'mChoiceUiStyleRv'", RecyclerView.class);
    // The description names both the field and the click method because this one view backs both.
    view = Utils.findRequiredView(source, R.id.message_set_expand_iv, "field 'messageSetExpandIv' and method 'onViewClicked'");
    target.messageSetExpandIv = Utils.castView(view, R.id.message_set_expand_iv, "field 'messageSetExpandIv'", ImageView.class);
    messageSetExpandIvView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once; the handler tells views apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chapterNavigationBarTitleEt = Utils.findRequiredViewAsType(source, R.id.chapter_navigation_bar_title_et, "field 'chapterNavigationBarTitleEt'", EditText.class);
    target.chapterFadeInWaysRg = Utils.findRequiredViewAsType(source, R.id.chapter_fade_in_ways_rg, "field 'chapterFadeInWaysRg'", RadioGroup.class);
    target.analogInputSb = Utils.findRequiredViewAsType(source, R.id.analog_input_sb, "field 'analogInputSb'", SwitchButton.class);
    target.qcMakerStyleMessageSetLl = Utils.findRequiredViewAsType(source, R.id.qc_maker_style_message_set_ll, "field 'qcMakerStyleMessageSetLl'", LinearLayout.class);
    // The confirm text view is both a bound field and a click source, like the expand icon above.
    view = Utils.findRequiredView(source, R.id.qc_maker_ui_choice_confirm_tv, "field 'qcMakerUiChoiceConfirmTv' and method 'onViewClicked'");
    target.qcMakerUiChoiceConfirmTv = Utils.castView(view, R.id.qc_maker_ui_choice_confirm_tv, "field 'qcMakerUiChoiceConfirmTv'", TextView.class);
    qcMakerUiChoiceConfirmTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chapterMessageSettingLl = Utils.findRequiredViewAsType(source, R.id.chapter_message_setting_ll, "field 'chapterMessageSettingLl'", LinearLayout.class);
    target.mQcMakerChapterExpressionDefaultSettingTv = Utils.findRequiredViewAsType(source, R.id.qc_maker_chapter_expression_default_setting_tv, "field 'mQcMakerChapterExpressionDefaultSettingTv'", TextView.class);
    target.analogShowHeadSb = Utils.findRequiredViewAsType(source, R.id.analog_show_head_sb, "field 'analogShowHeadSb'", SwitchButton.class);
    target.chapterPicSettingLl = Utils.findRequiredViewAsType(source, R.id.chapter_pic_setting_ll, "field 'chapterPicSettingLl'", LinearLayout.class);
    target.chapterPicTalkColorView = Utils.findRequiredViewAsType(source, R.id.chapter_pic_talk_color_view, "field 'chapterPicTalkColorView'", ImageView.class);
    target.chapterPicTalkColorRl = Utils.findRequiredViewAsType(source, R.id.chapter_pic_talk_color_rl, "field 'chapterPicTalkColorRl'", RelativeLayout.class);
    target.chapterPicAsideColorView = Utils.findRequiredViewAsType(source, R.id.chapter_pic_aside_color_view, "field 'chapterPicAsideColorView'", ImageView.class);
    target.chapterPicAsideColorRl = Utils.findRequiredViewAsType(source, R.id.chapter_pic_aside_color_rl, "field 'chapterPicAsideColorRl'", RelativeLayout.class);
    target.chapterPicNameBorderColorView = Utils.findRequiredViewAsType(source, R.id.chapter_pic_name_border_color_view, "field 'chapterPicNameBorderColorView'", ImageView.class);
    target.chapterPicNameBorderColorRl = Utils.findRequiredViewAsType(source, R.id.chapter_pic_name_border_color_rl, "field 'chapterPicNameBorderColorRl'", RelativeLayout.class);
    target.animationLayout = Utils.findRequiredViewAsType(source, R.id.animation_layout, "field 'animationLayout'", LinearLayout.class);
    target.animationRoleOnStageLayout = Utils.findRequiredViewAsType(source, R.id.animation_role_on_stage_layout, "field 'animationRoleOnStageLayout'", LinearLayout.class);
    target.animationBgMoveLayout = Utils.findRequiredViewAsType(source, R.id.animation_bg_move_layout, "field 'animationBgMoveLayout'", LinearLayout.class);
    target.roleOnStageSwitchButton = Utils.findRequiredViewAsType(source, R.id.role_on_stage_switch_button, "field 'roleOnStageSwitchButton'", SwitchButton.class);
    target.bgMoveSwitchButton = Utils.findRequiredViewAsType(source, R.id.bg_move_switch_button, "field 'bgMoveSwitchButton'", SwitchButton.class);
    target.mChapterTalkSettingLl = Utils.findRequiredViewAsType(source, R.id.chapter_talk_setting_ll, "field 'mChapterTalkSettingLl'", LinearLayout.class);
    target.mChapterTalkRoleRl = Utils.findRequiredViewAsType(source, R.id.chapter_talk_role_rl, "field 'mChapterTalkRoleRl'", RelativeLayout.class);
    target.mChapterTalkRoleIv = Utils.findRequiredViewAsType(source, R.id.chapter_talk_role_iv, "field 'mChapterTalkRoleIv'", RoundedImageView.class);
    target.mChapterTalkRoleNameTv = Utils.findRequiredViewAsType(source, R.id.chapter_talk_role_name_tv, "field 'mChapterTalkRoleNameTv'", TextView.class);
    target.mChapterTalkShowHeadSb = Utils.findRequiredViewAsType(source, R.id.chapter_talk_show_head_sb, "field 'mChapterTalkShowHeadSb'", SwitchButton.class);
    target.mChapterTalkTipEt = Utils.findRequiredViewAsType(source, R.id.chapter_talk_tip_et, "field 'mChapterTalkTipEt'", EditText.class);
    target.mChapterTalkTipColorView = Utils.findRequiredViewAsType(source, R.id.chapter_talk_tip_color_view, "field 'mChapterTalkTipColorView'", ImageView.class);
    // This view is only a click source with no target field, so only its listener is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.message_set_expand_tv, "method 'onViewClicked'");
    messageSetExpandTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying to a local lets the null check and the clearing below act on one reference while
    // this.target is nulled at the end.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the bound fields stops the dialog from holding views after its layout is gone. Any
    // field added to the constructor must also be cleared here.
    target.mQcMakerUiChoiceTitle = null;
    target.mChoiceUiStyleRv = null;
    target.messageSetExpandIv = null;
    target.chapterNavigationBarTitleEt = null;
    target.chapterFadeInWaysRg = null;
    target.analogInputSb = null;
    target.qcMakerStyleMessageSetLl = null;
    target.qcMakerUiChoiceConfirmTv = null;
    target.chapterMessageSettingLl = null;
    target.mQcMakerChapterExpressionDefaultSettingTv = null;
    target.analogShowHeadSb = null;
    target.chapterPicSettingLl = null;
    target.chapterPicTalkColorView = null;
    target.chapterPicTalkColorRl = null;
    target.chapterPicAsideColorView = null;
    target.chapterPicAsideColorRl = null;
    target.chapterPicNameBorderColorView = null;
    target.chapterPicNameBorderColorRl = null;
    target.animationLayout = null;
    target.animationRoleOnStageLayout = null;
    target.animationBgMoveLayout = null;
    target.roleOnStageSwitchButton = null;
    target.bgMoveSwitchButton = null;
    target.mChapterTalkSettingLl = null;
    target.mChapterTalkRoleRl = null;
    target.mChapterTalkRoleIv = null;
    target.mChapterTalkRoleNameTv = null;
    target.mChapterTalkShowHeadSb = null;
    target.mChapterTalkTipEt = null;
    target.mChapterTalkTipColorView = null;

    // The anonymous listeners capture target, so they are detached before the view fields are
    // dropped. Otherwise a view that outlives this binding could still call onViewClicked.
    messageSetExpandIvView.setOnClickListener(null);
    messageSetExpandIvView = null;
    qcMakerUiChoiceConfirmTvView.setOnClickListener(null);
    qcMakerUiChoiceConfirmTvView = null;
    messageSetExpandTvView.setOnClickListener(null);
    messageSetExpandTvView = null;

    // Clearing target last marks the binding as released; any later unbind call throws
    // IllegalStateException.
    this.target = null;
  }
}
