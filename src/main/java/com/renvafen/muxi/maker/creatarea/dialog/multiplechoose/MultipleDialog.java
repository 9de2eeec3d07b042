/*
 * Shows a bottom sheet for applying one setting to several selected items at once, with one of
 * four panels chosen by dialogType: 1 expressions, 2 stand positions, 3 text placement, 4 bubbles.
 * The constructor stores its flags and the listener and then builds the whole view in setupView.
 * Expression and bubble choices come from the shared QcMakerConstant.createAreaEventConfig and are
 * reported as each item's own index. Position and text choices come from fixed layout rows that
 * are handled in onViewClicked. Every choice goes out through SelectListener; the dialog keeps no
 * selection of its own.
 */
package com.renvafen.muxi.maker.creatarea.dialog.multiplechoose;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;

import java.util.ArrayList;
import java.util.List;

public class MultipleDialog extends BottomSheetDialog {
    private Context context;
    private View contentView;
    @BindView(R.id.check_emotion_close_iv)
    ImageView mCheckEmotionCloseIv;
    @BindView(R.id.check_emotion_rv)
    RecyclerView mCheckEmotionRv;
    @BindView(R.id.check_emotion_set_ll)
    LinearLayout mCheckEmotionSetLl;
    @BindView(R.id.check_position_left_ll)
    LinearLayout mCheckPositionLeftLl;
    @BindView(R.id.check_position_self_ll)
    LinearLayout mCheckPositionSelfLl;
    @BindView(R.id.check_position_center_ll)
    LinearLayout mCheckPositionCenterLl;
    @BindView(R.id.check_position_right_ll)
    LinearLayout mCheckPositionRightLl;
    @BindView(R.id.check_position_frame_ll)
    LinearLayout mCheckPositionFrameLl;
    @BindView(R.id.check_position_other_ll)
    LinearLayout mCheckPositionOtherLl;
    @BindView(R.id.check_position_set_ll)
    LinearLayout mCheckPositionSetLl;
    @BindView(R.id.check_set_title)
    TextView mCheckSetTitle;
    @BindView(R.id.check_mul_num_tv)
    TextView mCheckMulNumTv;
    @BindView(R.id.check_set_des)
    TextView mCheckSetDes;
    @BindView(R.id.check_text_top_ll)
    LinearLayout mCheckTextTopLl;
    @BindView(R.id.check_text_middle_ll)
    LinearLayout mCheckTextMiddleLl;
    @BindView(R.id.check_text_bottom_ll)
    LinearLayout mCheckTextBottomLl;
    @BindView(R.id.check_text_set_ll)
    LinearLayout mCheckTextSetLl;
    @BindView(R.id.check_bubble_rv)
    RecyclerView mCheckBubbleRv;
    @BindView(R.id.check_bubble_set_ll)
    LinearLayout mCheckBubbleSetLl;
    /**
     * dialogType picks the panel in setupView. Any value other than 1 to 4 leaves every panel at
     * its layout default and sets no title, count or description.
     */
    private int dialogType;
    /**
     * These three flags are read only when dialogType is 2, to decide which position rows appear.
     */
    private boolean isNarrationMode;
    private boolean isSelfRole;
    private boolean isTextMode;
    /**
     * selectedCount is only displayed in the header; the dialog never changes it.
     */
    private int selectedCount;


    private SelectListener listener;

    public MultipleDialog(Context context,
                          int dialogType,
                          boolean isNarrationMode,
                          boolean isSelfRole,
                          boolean isTextMode,
                          int selectedCount,
                          SelectListener listener) {
        // setupView reads every field assigned below, so it must stay the last step of the
        // constructor.
        super(context);
        this.context = context;
        this.dialogType = dialogType;
        this.isNarrationMode = isNarrationMode;
        this.isSelfRole = isSelfRole;
        this.isTextMode = isTextMode;
        this.selectedCount = selectedCount;
        this.listener = listener;
        setupView();
    }

    private void setupView() {
        contentView = LayoutInflater.from(context).inflate(R.layout.qc_maker_create_check_multiple_set_dialog, null);
        setContentView(contentView);

        // Binding must follow setContentView, because the bound views only exist in the dialog's
        // window once the content is set.
        ButterKnife.bind(this);

        if (getWindow() != null) {
            // design_bottom_sheet is the container BottomSheetDialog wraps the content in; making
            // it transparent leaves only the inflated layout's own background visible. The 0.01
            // dim barely darkens the screen behind the sheet.
            getWindow().findViewById(R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            getWindow().setDimAmount(0.01f);
            getWindow().setGravity(Gravity.BOTTOM);
        }

        // Each branch shows its own panel, hides the other three, and then fills the shared header
        // with a title, the selected count and a description.
        if (dialogType == 1) {
            mCheckEmotionSetLl.setVisibility(View.VISIBLE);
            mCheckPositionSetLl.setVisibility(View.GONE);
            mCheckTextSetLl.setVisibility(View.GONE);
            mCheckBubbleSetLl.setVisibility(View.GONE);
            mCheckSetTitle.setText(CommonUtils.getAppString(R.string.qc_maker_create_emotion));
            mCheckMulNumTv.setText("已选" + selectedCount + "项");

            // only expressions with an index below 4 are offered
            List<CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> roleExpressionBeans = new ArrayList<>();
            // Filtering keeps config order, so grid positions and bean indexes can differ. For
            // example, config indexes 0, 5, 2, 3 become a grid showing 0, 2, 3.
            for (int i = 0; i < QcMakerConstant.createAreaEventConfig.getExpression().getRoleExpression().size(); i++) {
                CreateAreaEventConfig.ExpressinBean.RoleExpressionBean bean = QcMakerConstant.createAreaEventConfig.getExpression().getRoleExpression().get(i);
                if (bean.getIndex() < 4) {
                    roleExpressionBeans.add(bean);
                }
            }

            EmotionAdapter emotionAdapter = new EmotionAdapter(roleExpressionBeans);
            emotionAdapter.setListener(new EmotionAdapter.OnEmotionClickListener() {
                @Override
                public void onEmotionClick(int index) {
                    if (listener != null) {
                        // index is the cell's position in the filtered list, so it is mapped back
                        // through roleExpressionBeans. In the example above, a tap on the third
                        // cell (position 2) reports 3.
                        listener.onEmotionSelected(roleExpressionBeans.get(index).getIndex());
                    }
                }
            });
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            mCheckEmotionRv.setLayoutManager(gridLayoutManager);
            mCheckEmotionRv.setAdapter(emotionAdapter);

            mCheckSetDes.setText(CommonUtils.getAppString(R.string.qc_maker_create_check_set_emotion));
        } else if (dialogType == 2) {
            mCheckEmotionSetLl.setVisibility(View.GONE);
            mCheckPositionSetLl.setVisibility(View.VISIBLE);
            mCheckTextSetLl.setVisibility(View.GONE);
            mCheckBubbleSetLl.setVisibility(View.GONE);


            // Narration and text mode offer only left and right. A self role offers self and
            // other. Any other role offers left, center, right and frame.
            if (isNarrationMode || isTextMode) {
                mCheckPositionSelfLl.setVisibility(View.GONE);
                mCheckPositionOtherLl.setVisibility(View.GONE);
                mCheckPositionLeftLl.setVisibility(View.VISIBLE);
                mCheckPositionRightLl.setVisibility(View.VISIBLE);
                mCheckPositionCenterLl.setVisibility(View.GONE);
                mCheckPositionFrameLl.setVisibility(View.GONE);

            } else {
                // onViewClicked maps both self and left to 0, and both other and center to 1. The
                // same number therefore stands for a different row depending on which set is shown
                // here.
                if (isSelfRole) {
                    mCheckPositionSelfLl.setVisibility(View.VISIBLE);
                    mCheckPositionOtherLl.setVisibility(View.VISIBLE);
                    mCheckPositionLeftLl.setVisibility(View.GONE);
                    mCheckPositionRightLl.setVisibility(View.GONE);
                    mCheckPositionCenterLl.setVisibility(View.GONE);
                    mCheckPositionFrameLl.setVisibility(View.GONE);
                } else {
                    mCheckPositionSelfLl.setVisibility(View.GONE);
                    mCheckPositionOtherLl.setVisibility(View.GONE);
                    mCheckPositionLeftLl.setVisibility(View.VISIBLE);
                    mCheckPositionRightLl.setVisibility(View.VISIBLE);
                    mCheckPositionCenterLl.setVisibility(View.VISIBLE);
                    mCheckPositionFrameLl.setVisibility(View.VISIBLE);
                }
            }

            mCheckSetTitle.setText(CommonUtils.getAppString(R.string.qc_maker_create_stand));
            mCheckMulNumTv.setText("已选" + selectedCount + "项");

            mCheckSetDes.setText(CommonUtils.getAppString(R.string.qc_maker_create_check_set_stand));
        } else if (dialogType == 3) {
            // The text panel needs no adapter: its three fixed rows report through onViewClicked.
            mCheckEmotionSetLl.setVisibility(View.GONE);
            mCheckPositionSetLl.setVisibility(View.GONE);
            mCheckTextSetLl.setVisibility(View.VISIBLE);
            mCheckBubbleSetLl.setVisibility(View.GONE);
            mCheckSetTitle.setText(CommonUtils.getAppString(R.string.qc_maker_create_text));
            mCheckMulNumTv.setText("已选" + selectedCount + "项");

            mCheckSetDes.setText(CommonUtils.getAppString(R.string.qc_maker_create_check_set_text));
        } else if (dialogType == 4) {
            mCheckEmotionSetLl.setVisibility(View.GONE);
            mCheckPositionSetLl.setVisibility(View.GONE);
            mCheckTextSetLl.setVisibility(View.GONE);
            mCheckBubbleSetLl.setVisibility(View.VISIBLE);
            mCheckSetTitle.setText(CommonUtils.getAppString(R.string.qc_maker_create_bubble));
            mCheckMulNumTv.setText("已选" + selectedCount + "项");

            mCheckSetDes.setText(CommonUtils.getAppString(R.string.qc_maker_create_check_set_bubble));

            // The adapter gets the config list itself, so a clicked position indexes that same
            // list. It is turned into the item's own index before it reaches the listener.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
            mCheckBubbleRv.setLayoutManager(gridLayoutManager);
            ShowTextAdapter showTextAdapter = new ShowTextAdapter(QcMakerConstant.createAreaEventConfig.getShowTextUi().getUiData());
            showTextAdapter.setListener(new ShowTextAdapter.OnShowTextClickListener() {
                @Override
                public void onItemClick(int index) {
                    if (listener != null) {
                        listener.onBubbleSelected(QcMakerConstant.createAreaEventConfig.getShowTextUi().getUiData().get(index).getIndex());
                    }
                }
            });
            mCheckBubbleRv.setAdapter(showTextAdapter);

        }
    }

    /**
     * A single handler serves every fixed row. When listener is null, taps on rows do nothing,
     * while the close icon still cancels.
     */
    @OnClick({R.id.check_emotion_close_iv, R.id.check_position_left_ll, R.id.check_position_center_ll, R.id.check_position_right_ll, R.id.check_position_frame_ll,
            R.id.check_position_self_ll, R.id.check_position_other_ll, R.id.check_text_top_ll, R.id.check_text_middle_ll, R.id.check_text_bottom_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.check_emotion_close_iv:
                // cancel dismisses the dialog and fires any cancel listener set on it as a Dialog;
                // no SelectListener method is called.
                cancel();
                break;
            case R.id.check_position_left_ll:
                if (listener != null) {
                    listener.onPositionSelected(0);
                }
                break;
            case R.id.check_position_center_ll:
                if (listener != null) {
                    listener.onPositionSelected(1);
                }
                break;
            case R.id.check_position_right_ll:
                if (listener != null) {
                    listener.onPositionSelected(2);
                }
                break;
            // Frame is the only row that reports 3; it is visible only for a role that is not the
            // user's own, outside narration and text mode.
            case R.id.check_position_frame_ll:
                if (listener != null) {
                    listener.onPositionSelected(3);
                }
                break;
            case R.id.check_position_self_ll:
                if (listener != null) {
                    listener.onPositionSelected(0);
                }
                break;
            case R.id.check_position_other_ll:
                if (listener != null) {
                    listener.onPositionSelected(1);
                }
                break;
            // The text placement rows carry no number and use separate callbacks instead.
            case R.id.check_text_top_ll:
                if (listener != null) {
                    listener.onTextTopSelected();
                }
                break;
            case R.id.check_text_middle_ll:
                if (listener != null) {
                    listener.onTextMiddleSelected();
                }
                break;
            case R.id.check_text_bottom_ll:
                if (listener != null) {
                    listener.onTextBottomSelected();
                }
                break;
            // Only the ids listed in @OnClick reach this handler, so this branch does nothing in
            // practice.
            default:
                break;
        }
    }

    /**
     * The dialog calls these methods on each tap and does not close itself afterwards, so one
     * session can report several choices.
     */
    public interface SelectListener {

        /**
         * Receives the expression's own index from the config, not its position in the grid.
         */
        void onEmotionSelected(int emotionIndex);

        /**
         * Receives 0 to 3. What the number means depends on which position rows were shown.
         */
        void onPositionSelected(int positionIndex);

        void onTextTopSelected();

        void onTextMiddleSelected();

        void onTextBottomSelected();

        /**
         * Receives the bubble's own index from the config's UI data list, not its position in the
         * grid.
         */
        void onBubbleSelected(int bubbleIndex);
    }
}
