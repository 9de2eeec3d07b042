/*
 * Shows a bottom-anchored dialog for choosing a role expression and an optional bubble expression
 * for one bubble event. The constructor fills the 6-column role grid and the 4-column bubble-style
 * grid, restores the state saved in the BubbleBean and calls show() itself, so a Callback set
 * afterwards only receives later events. The expressionJson field decides whether the expression
 * panel, remove button and style grid are active; the constructor, refreshExpressionView and the
 * remove confirmation all set these together. The confirm button reports the chosen role index, a
 * file key and a style index to the Callback, and registers the expression in the shared
 * QcMakerConstant.sFileMapBean.fileList map. dismiss reports onIndexChanged(0) unless confirm ran
 * first or the saved role is still among the role items.
 */
package com.renvafen.muxi.maker.creatarea.dialog.bubble;

import kotlin.ranges.IntRange;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.CreateAreaEventConfig;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.sensors.data.McToolEventBean;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.bubble.adapter.BubbleExpressionAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.bubble.adapter.RoleExpressionAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.CommonOptionsDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 气泡设置表情气泡
 */
public final class BubbleExpressDialog extends Dialog {

    /**
     * Inflated layout added as the dialog content in the constructor; every findViewById in this
     * class resolves against it.
     */
    private final View contentView;
    /**
     * Role entries shown in the role grid; each entry's getIndex() value, not its list position,
     * is what the role adapter stores as its selection.
     */
    private final List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> roleExpressionList;
    /**
     * Event being edited; its bubbleMsg supplies the saved role (modId), the expression file key
     * (bubbleExpResId) and the bubble style (bubbleExpIndex).
     */
    private final BubbleBean bubbleBean;
    private final RoleExpressionAdapter roleAdapter;
    private final BubbleExpressionAdapter bubbleAdapter;
    /**
     * Currently chosen expression, or null when none is set; null disables the style grid and the
     * remove button and makes confirm send an empty file key.
     */
    private JSONObject expressionJson;
    /**
     * True until confirm is pressed, and never reset to true in this class; while true, dismiss
     * may report onIndexChanged(0).
     */
    private boolean shouldNotify;
    private Callback listener;

    /**
     * Throws JSONException when the saved expression entry cannot be parsed as a JSON object, and
     * throws if mContext, roleExpressionList or bubbleBean is null.
     */
    public BubbleExpressDialog(Context mContext,
                               int themeResId,
                               List<? extends CreateAreaEventConfig.ExpressinBean.RoleExpressionBean> roleExpressionList,
                               BubbleBean bubbleBean) throws JSONException {
        super(mContext, themeResId);

        Intrinsics.checkParameterIsNotNull(mContext, "mContext");
        Intrinsics.checkParameterIsNotNull(roleExpressionList, "roleExpressionList");
        Intrinsics.checkParameterIsNotNull(bubbleBean, "bubbleBean");
        this.context = mContext;
        this.themeResId = themeResId;
        this.roleExpressionList = roleExpressionList;
        this.bubbleBean = bubbleBean;
        // Inflated with a null parent, so the root's own layout params are dropped and the
        // MATCH_PARENT/WRAP_CONTENT params passed to addContentView apply instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.muccy_bubble_express_dialog_layout, null);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "LayoutInflater.from(mCon\u2026ress_dialog_layout, null)");
        shouldNotify = true;
        addContentView(contentView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        roleAdapter = new RoleExpressionAdapter(this.roleExpressionList);
        roleAdapter.setListener(new RoleExpressionAdapter.OnRoleClickListener() {
            @Override
            public void onItemClick(int position) {
                // Stores the clicked item's getIndex() value as the selection, so the selection
                // means an item index rather than a grid position; for example, a click on
                // position 2 whose item has index 7 selects 7.
                BubbleExpressDialog.this.getRoleAdapter().setSelectedPosition(BubbleExpressDialog.this.getRoleAdapter().getItems().get(position).getIndex());
                BubbleExpressDialog.this.getRoleAdapter().notifyDataSetChanged();
            }
        });
        // Six columns for the role grid.
        GridLayoutManager manager = new GridLayoutManager(context, 6);
        RecyclerView bubbleRecycler = findViewById(R.id.bubble_express_mod_rv);
        Intrinsics.checkExpressionValueIsNotNull(bubbleRecycler, "bubble_express_mod_rv");
        bubbleRecycler.setLayoutManager(manager);
        ((RecyclerView) findViewById(R.id.bubble_express_mod_rv)).setAdapter(roleAdapter);
        // Style entries come from the global event config, not from a constructor argument, so
        // that config must be loaded before the dialog is built.
        List<CreateAreaEventConfig.ExpressinBean.BubbleExpressionBean> bubbleExpression = QcMakerConstant.createAreaEventConfig.getExpression().getBubbleExpression();
        bubbleAdapter = new BubbleExpressionAdapter(bubbleExpression);
        bubbleAdapter.setListener(new BubbleExpressionAdapter.OnBubbleClickListener() {
            @Override
            public void onItemClick(int position) {
                BubbleExpressDialog.this.getBubbleAdapter().setSelectedPosition(BubbleExpressDialog.this.getBubbleAdapter().getItems().get(position).getIndex());
                BubbleExpressDialog.this.getBubbleAdapter().notifyDataSetChanged();
            }
        });
        // The style grid starts disabled; it is enabled only when an expression is present, in the
        // branch below, in refreshExpressionView or after a reload.
        bubbleAdapter.setClickable(false);
        // Four columns for the bubble-style grid.
        GridLayoutManager manager1 = new GridLayoutManager(context, 4);
        RecyclerView expressRecycler = findViewById(R.id.bubble_express_rv);
        Intrinsics.checkExpressionValueIsNotNull(expressRecycler, "bubble_express_rv");
        expressRecycler.setLayoutManager(manager1);
        ((RecyclerView) findViewById(R.id.bubble_express_rv)).setAdapter(bubbleAdapter);
        // Must run after both RecyclerViews are set up, because the handlers it installs read both
        // adapters.
        bindClickListeners();
        // Selects the saved role modId only when some role item carries that index; if none
        // matches, the adapter keeps its own default selection and dismiss will later report
        // onIndexChanged(0).
        for (int i = 0; i <= roleAdapter.getItems().size() - 1; i++) {
            if (roleAdapter.getItems().get(i).getIndex() == this.bubbleBean.bubbleMsg.modId) {
                roleAdapter.setSelectedPosition(this.bubbleBean.bubbleMsg.modId);
            }
        }
        roleAdapter.notifyDataSetChanged();
        // A non-empty bubbleExpResId means an expression was saved earlier; it is the key of that
        // expression's entry in the shared file map.
        if (this.bubbleBean.bubbleMsg.bubbleExpResId != null && this.bubbleBean.bubbleMsg.bubbleExpResId.length() != 0) {
            RelativeLayout bubble_express_no_ll = findViewById(R.id.bubble_express_no_ll);
            Intrinsics.checkExpressionValueIsNotNull(bubble_express_no_ll, "bubble_express_no_ll");
            bubble_express_no_ll.setVisibility(View.GONE);
            LinearLayout bubble_express_set_ll = findViewById(R.id.bubble_express_set_ll);
            Intrinsics.checkExpressionValueIsNotNull(bubble_express_set_ll, "bubble_express_set_ll");
            bubble_express_set_ll.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.bubble_express_remove_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_4b85ff));
            TextView removeText = (TextView) findViewById(R.id.bubble_express_remove_tv);
            Intrinsics.checkExpressionValueIsNotNull(removeText, "bubble_express_remove_tv");
            removeText.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_4b85ff_stroke_13));
            TextView removeText2 = (TextView) findViewById(R.id.bubble_express_remove_tv);
            Intrinsics.checkExpressionValueIsNotNull(removeText2, "bubble_express_remove_tv");
            removeText2.setClickable(true);
            // String.valueOf turns a missing entry into the text "null", which the JSONObject
            // constructor rejects with a JSONException, so the key must exist in the map.
            String expressionJsonString = String.valueOf(QcMakerConstant.sFileMapBean.fileList.get(this.bubbleBean.bubbleMsg.bubbleExpResId));
            expressionJson = new JSONObject(expressionJsonString);
            ImageLoader imageLoader = ImageLoader.getInstance();
            Context context = this.getContext();
            StringBuilder sb = new StringBuilder();
            BaseApplication application = BaseApplication.getMainApplication();
            Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
            // The host and the thumbnail path are joined without adding a separator, so one of
            // them must carry the slash; optString gives "" when the thumbnail key is absent,
            // which leaves only the host.
            String url = sb.append(application.getConfig().makerResourceHost).append(expressionJson != null ? expressionJson.optString("thumbnail") : null).toString();
            imageLoader.displayBlurredImage(context, 2, url, (ImageView) findViewById(R.id.bubble_express_content_iv), CommonUtils.dp2px(6f));
            ImageView imageView = (ImageView) findViewById(R.id.bubble_express_content_iv);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "bubble_express_content_iv");
            imageView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_b4bbc8_stroke_4));
            bubbleAdapter.setClickable(true);
            // Restores the saved style as an index value, using the same convention as the click
            // listener.
            bubbleAdapter.setSelectedPosition(this.bubbleBean.bubbleMsg.bubbleExpIndex);
            bubbleAdapter.notifyDataSetChanged();

        } else {
            // With no saved expression the placeholder panel is shown and the set panel is hidden
            // until the placeholder is tapped.
            RelativeLayout bubble_express_no_ll = findViewById(R.id.bubble_express_no_ll);
            Intrinsics.checkExpressionValueIsNotNull(bubble_express_no_ll, "bubble_express_no_ll");
            bubble_express_no_ll.setVisibility(View.VISIBLE);
            LinearLayout bubble_express_set_ll = findViewById(R.id.bubble_express_set_ll);
            Intrinsics.checkExpressionValueIsNotNull(bubble_express_set_ll, "bubble_express_set_ll");
            bubble_express_set_ll.setVisibility(View.GONE);
            TextView removeText = (TextView) findViewById(R.id.bubble_express_remove_tv);
            Intrinsics.checkExpressionValueIsNotNull(removeText, "bubble_express_remove_tv");
            removeText.setClickable(false);
        }


        // Stretches the window to the full screen width and pins it to the bottom edge with a
        // bottom slide animation; this is skipped when there is no window or no attributes.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            if (attributes != null) {
                attributes.width = ScreenUtils.getScreenWidth(this.getContext());
                attributes.gravity = Gravity.BOTTOM;
                Window window1 = this.getWindow();
                Intrinsics.checkExpressionValueIsNotNull(window1, "window");
                window1.setAttributes(attributes);
                this.getWindow().setWindowAnimations(R.style.dialogWindowBottomAnim);
            }
        }
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        // The dialog is shown during construction, so callers need not call show().
        this.show();
    }

    /**
     * Callback that receives the preview, confirm and index-changed events; it may be null, and
     * every call site checks for that.
     */
    public final BubbleExpressDialog.Callback getListener() {
        return this.listener;
    }

    public final void setListener(BubbleExpressDialog.Callback callback) {
        this.listener = callback;
    }

    /**
     * Copies of the constructor arguments; refreshExpressionView uses context for image loading.
     */
    private Context context;
    private int themeResId;

    /**
     * Exposed so the anonymous listeners, and the code that owns this dialog, can read and change
     * the role selection.
     */
    public final RoleExpressionAdapter getRoleAdapter() {
        return this.roleAdapter;
    }

    public final BubbleExpressionAdapter getBubbleAdapter() {
        return this.bubbleAdapter;
    }

    /**
     * Lets the owner install a new expression (for example after the preview callback returns one)
     * before calling refreshExpressionView; passing null followed by a refresh clears the
     * expression.
     */
    public final void setExpressionJson(JSONObject jsonObject) {
        this.expressionJson = jsonObject;
    }

    public final JSONObject getExpressionJson() {
        return this.expressionJson;
    }

    /**
     * Setting false stops dismiss from reporting onIndexChanged.
     */
    public final void setShouldNotify(boolean shouldNotify) {
        this.shouldNotify = shouldNotify;
    }

    /**
     * Wires the close, placeholder, remove, preview and confirm controls; the constructor must
     * call it after the content view is added, because each lookup needs the inflated views.
     */
    private final void bindClickListeners() {
        // The close icon goes through dismissIfShowing, so a dialog that is already gone is not
        // cancelled twice.
        this.findViewById(R.id.express_close_iv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public final void onClick(View view) {
                BubbleExpressDialog.this.dismissIfShowing();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Tapping the placeholder only swaps panels; no expression is chosen until the owner
        // supplies one.
        this.findViewById(R.id.bubble_express_no_ll).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public final void onClick(View view) {
                RelativeLayout bubble_express_no_ll = (RelativeLayout) BubbleExpressDialog.this.findViewById(R.id.bubble_express_no_ll);
                Intrinsics.checkExpressionValueIsNotNull(bubble_express_no_ll, "bubble_express_no_ll");
                bubble_express_no_ll.setVisibility(View.GONE);
                LinearLayout bubble_express_set_ll = (LinearLayout) BubbleExpressDialog.this.findViewById(R.id.bubble_express_set_ll);
                Intrinsics.checkExpressionValueIsNotNull(bubble_express_set_ll, "bubble_express_set_ll");
                bubble_express_set_ll.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Removal needs a second confirmation dialog, and cancelling it leaves everything
        // unchanged.
        this.findViewById(R.id.bubble_express_remove_tv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public final void onClick(View it) {
                CommonOptionsDialog dialog = new CommonOptionsDialog(BubbleExpressDialog.this.getContext(),
                        CommonUtils.getAppString(R.string.qc_maker_prompt),
                        "确定移除气泡表情吗？", false);
                dialog.setContentTextColor(CommonUtils.getColorRes(R.color.color_666666));
                dialog.setListener(new CommonOptionsDialog.CommonOptionsListener() {
                    public void onConfirm(String sureContent) {
                        // Clears the expression and resets the image, the style grid and the
                        // remove button, in the same way as the null branch of
                        // refreshExpressionView; the shared file map is not changed here.
                        BubbleExpressDialog.this.setExpressionJson(null);
                        ((ImageView) BubbleExpressDialog.this.findViewById(R.id.bubble_express_content_iv)).setImageResource(R.mipmap.bg_add_icon);
                        ImageView imageView = (ImageView) BubbleExpressDialog.this.findViewById(R.id.bubble_express_content_iv);
                        Intrinsics.checkExpressionValueIsNotNull(imageView, "bubble_express_content_iv");
                        imageView.setBackground((Drawable) null);
                        BubbleExpressDialog.this.getBubbleAdapter().setSelectedPosition(-1);
                        BubbleExpressDialog.this.getBubbleAdapter().setClickable(false);
                        BubbleExpressDialog.this.getBubbleAdapter().notifyDataSetChanged();
                        ((TextView) BubbleExpressDialog.this.findViewById(R.id.bubble_express_remove_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
                        TextView removeText = (TextView) BubbleExpressDialog.this.findViewById(R.id.bubble_express_remove_tv);
                        Intrinsics.checkExpressionValueIsNotNull(removeText, "bubble_express_remove_tv");
                        removeText.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_b4bbc8_stroke_13));
                        TextView removeText2 = (TextView) BubbleExpressDialog.this.findViewById(R.id.bubble_express_remove_tv);
                        Intrinsics.checkExpressionValueIsNotNull(removeText2, "bubble_express_remove_tv");
                        removeText2.setClickable(false);
                    }

                    public void onCancel() {
                    }
                });
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
        // Tapping the expression image asks the owner for a preview or a choice, passing "" when
        // nothing is set and otherwise the current expression as JSON text.
        this.findViewById(R.id.bubble_express_content_iv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public final void onClick(View view) {
                if (BubbleExpressDialog.this.getExpressionJson() == null) {
                    BubbleExpressDialog.Callback listener = BubbleExpressDialog.this.getListener();
                    if (listener != null) {
                        listener.onPreview("");
                    }
                } else {
                    BubbleExpressDialog.Callback listener = BubbleExpressDialog.this.getListener();
                    if (listener != null) {
                        listener.onPreview(String.valueOf(BubbleExpressDialog.this.getExpressionJson()));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        this.findViewById(R.id.confirm_express_tv).setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            public final void onClick(View it) {
                // This is the stored getIndex() value of the selected role, not a grid position.
                int roleIndex = BubbleExpressDialog.this.getRoleAdapter().getSelectedPosition();
                String fileIndex = "";
                // Without an expression, fileIndex stays "" and the shared map is left alone.
                if (BubbleExpressDialog.this.getExpressionJson() != null) {
                    JSONObject expressionJson = BubbleExpressDialog.this.getExpressionJson();
                    // Never null here, because the expression was checked just above; optInt
                    // returns 0 for a missing goods_id, which gives the key "bubbleExp_0".
                    Integer goods_id = expressionJson != null ? expressionJson.optInt("goods_id") : null;
                    if (goods_id == null) {
                        Intrinsics.throwNpe();
                    }
                    // For example, goods_id 57 yields the key "bubbleExp_57"; a later confirm with
                    // the same goods_id overwrites that entry rather than adding a new one.
                    fileIndex = "bubbleExp_" + goods_id.intValue();
                    Map fileList = QcMakerConstant.sFileMapBean.fileList;
                    Intrinsics.checkExpressionValueIsNotNull(fileList, "QcMakerConstant.sFileMapBean.fileList");
                    // Converts the org.json object into a Gson JsonObject so the shared map holds
                    // the same kind of value as its other entries; this is the map the constructor
                    // reads through bubbleExpResId.
                    fileList.put(fileIndex, new Gson().fromJson(String.valueOf(BubbleExpressDialog.this.getExpressionJson()), JsonObject.class));
                    BaseApplication application = BaseApplication.getMainApplication();
                    Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
                    McToolEventBean mcToolEventBean = application.getMakerSession();
                    Intrinsics.checkExpressionValueIsNotNull(mcToolEventBean, "BaseApplication.getMainA\u2026ication().mcToolEventBean");
                    // The session's resource count is set to the map size after the put, so
                    // re-confirming an existing key leaves the count unchanged.
                    mcToolEventBean.setResourcesNum(QcMakerConstant.sFileMapBean.fileList.size());
                }
                int bubbleIndex = BubbleExpressDialog.this.getBubbleAdapter().getSelectedPosition();
                // Cleared before onConfirm so that a dismiss triggered from inside the callback
                // does not also send onIndexChanged(0).
                BubbleExpressDialog.this.setShouldNotify(false);
                BubbleExpressDialog.Callback listener = BubbleExpressDialog.this.getListener();
                if (listener != null) {
                    listener.onConfirm(roleIndex, fileIndex, bubbleIndex);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(it);
            }
        });
    }

    /**
     * Syncs the panel with expressionJson: a non-null value shows its thumbnail, enables the style
     * grid and activates the remove button; null resets all three.
     */
    public final void refreshExpressionView() {
        if (expressionJson != null) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            Context context = this.context;
            StringBuilder sb = new StringBuilder();
            BaseApplication application = BaseApplication.getMainApplication();
            Intrinsics.checkExpressionValueIsNotNull(application, "BaseApplication.getMainApplication()");
            String url = sb.append(application.getConfig().makerResourceHost).append(expressionJson != null ? expressionJson.optString("thumbnail") : null).toString();
            imageLoader.displayBlurredImage(context, 2, url, (ImageView) findViewById(R.id.bubble_express_content_iv), CommonUtils.dp2px(6f));
            ImageView imageView = (ImageView) findViewById(R.id.bubble_express_content_iv);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "bubble_express_content_iv");
            imageView.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_b4bbc8_stroke_4));
            // When no style has been chosen yet, it defaults to index 0 so that confirm never
            // sends -1 while an expression is set.
            if (bubbleAdapter.getSelectedPosition() == -1) {
                bubbleAdapter.setSelectedPosition(0);
                bubbleAdapter.setClickable(true);
                bubbleAdapter.notifyDataSetChanged();
            }
            ((TextView) findViewById(R.id.bubble_express_remove_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_4b85ff));
            TextView removeText = (TextView) findViewById(R.id.bubble_express_remove_tv);
            Intrinsics.checkExpressionValueIsNotNull(removeText, "bubble_express_remove_tv");
            removeText.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_4b85ff_stroke_13));
            TextView removeText2 = (TextView) findViewById(R.id.bubble_express_remove_tv);
            Intrinsics.checkExpressionValueIsNotNull(removeText2, "bubble_express_remove_tv");
            removeText2.setClickable(true);

        } else {
            expressionJson = null;
            ((ImageView) findViewById(R.id.bubble_express_content_iv)).setImageResource(R.mipmap.bg_add_icon);
            ImageView imageView = (ImageView) findViewById(R.id.bubble_express_content_iv);
            Intrinsics.checkExpressionValueIsNotNull(imageView, "bubble_express_content_iv");
            imageView.setBackground((Drawable) null);
            // -1 means no style is selected; confirm passes this value to onConfirm unchanged.
            bubbleAdapter.setSelectedPosition(-1);
            bubbleAdapter.setClickable(false);
            bubbleAdapter.notifyDataSetChanged();
            ((TextView) findViewById(R.id.bubble_express_remove_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_B4BBC8));
            TextView removeText = (TextView) findViewById(R.id.bubble_express_remove_tv);
            Intrinsics.checkExpressionValueIsNotNull(removeText, "bubble_express_remove_tv");
            removeText.setBackground(CommonUtils.getDrawableRes(R.drawable.shape_rounded_rectangle_b4bbc8_stroke_13));
            TextView removeText2 = (TextView) findViewById(R.id.bubble_express_remove_tv);
            Intrinsics.checkExpressionValueIsNotNull(removeText2, "bubble_express_remove_tv");
            removeText2.setClickable(false);
        }
    }

    /**
     * Dialog.cancel() ends in dismiss(), so this path also runs the notification check in the
     * dismiss override.
     */
    public final void dismissIfShowing() {
        if (this != null && this.isShowing()) {
            this.cancel();
        }
    }

    @Override
    public void dismiss() {
        // Runs only when confirm has not been pressed; every way of closing (close icon, outside
        // touch, back key, a direct dismiss) ends here.
        if (this.shouldNotify) {
            // Starts true and becomes false if any role item's index equals the saved modId;
            // duplicates change nothing, and an empty or null item list leaves it true.
            boolean shouldRemoveDataFile = true;
            if (this.roleAdapter.getItems() != null && !this.roleAdapter.getItems().isEmpty()) {
                // Walks every index from first to last inclusive; with three items the range is
                // 0..2, and the loop stops after comparing index 2.
                IntRange range = CollectionsKt.getIndices(this.roleAdapter.getItems());
                int start = range.getFirst();
                int end = range.getLast();

                if (start <= end) {
                    while (true) {
                        if (this.roleAdapter.getItems().get(start).getIndex() == this.bubbleBean.bubbleMsg.modId) {
                            shouldRemoveDataFile = false;

                        }

                        if (start == end) {
                            break;
                        }

                        ++start;
                    }
                }
            }

            // onIndexChanged(0) fires only when the saved role is absent from the current role
            // list; 0 is a fixed argument and does not depend on the selection.
            if (shouldRemoveDataFile && this.listener != null) {
                Callback callback = this.listener;
                if (callback != null) {
                    callback.onIndexChanged(0);
                }
            }
        }


        // Always reached, so the window closes whether or not the callback fired.
        super.dismiss();
    }

    /**
     * Events sent to the dialog's owner; every call site checks for a null listener, and all three
     * are called on the UI thread from click or dismiss handling.
     */
    public interface Callback {
        /**
         * Called from dismiss without a prior confirm, always with 0, when the saved role index
         * matches no role item.
         */
        void onIndexChanged(int roleIndex);

        /**
         * roleIndex and bubbleIndex are stored index values, with -1 meaning no style;
         * fileLevelsIndex is "" when no expression is set, otherwise the "bubbleExp_<goods_id>"
         * key just written to the file map.
         */
        void onConfirm(int roleIndex, String fileLevelsIndex, int bubbleIndex);

        /**
         * json is "" when no expression is set, otherwise the current expression serialized as
         * JSON text.
         */
        void onPreview(String json);
    }
}
