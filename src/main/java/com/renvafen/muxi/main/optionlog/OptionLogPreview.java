/*
 * Shows a read-only preview of an option log passed in through the launching Intent. A serialized
 * log object feeds a RecyclerView through OptionLogAdapter, while a separate plain-text copy of
 * the log is kept for the clipboard. onCreate reads both extras, wires the back button, then
 * either fills the list or shows the empty layout. Long presses on the container or on any list
 * row go to copyOptionLog, and views are fetched through findCachedViewById, which remembers each
 * lookup by id.
 */
package com.renvafen.muxi.main.optionlog;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.renvafen.muxi.commonbase.customview.listener.LongPressDragListener;
import com.renvafen.muxi.commonbase.utils.ViewHelpersKt;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.create.bean.OptionLogbean;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.book.BookViewExtensionsKt;
import com.renvafen.muxi.main.optionlog.adapter.OptionLogAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.HashMap;

public final class OptionLogPreview extends AppCompatActivity {
    private HashMap viewCache;
    private OptionLogbean optionLogBean;
    /**
     * Starts empty so copyOptionLog still has a non-null string to copy when the activity was
     * started without extras.
     */
    private String optionLogContent = "";

    @Override
    protected void onCreate(Bundle bundle) {
        Bundle extras;
        super.onCreate(bundle);
        getWindow().setSoftInputMode(32);
        ViewHelpersKt.setStatusBarColor(this, -1);
        setContentView(R.layout.option_log_preview_layout);
        Intent intent = getIntent();
        // With no Intent or no extras, both fields keep their defaults: there is no bean, so the
        // empty layout is shown further down, and the copy text stays empty.
        if (!(intent == null || (extras = intent.getExtras()) == null)) {
            Serializable serializable = extras.getSerializable("option_log_bean");
            // An extra of another type, or a missing one, becomes null here instead of failing the
            // cast below.
            if (!(serializable instanceof OptionLogbean)) {
                serializable = null;
            }
            this.optionLogBean = (OptionLogbean) serializable;
            String string = extras.getString("option_log_content");
            // Whenever extras exist, the content extra is required: if it is absent, the null
            // check throws and the activity fails to start.
            Intrinsics.checkExpressionValueIsNotNull(string, "getString(OPTION_LOG_CONTENT)");
            this.optionLogContent = string;
        }
        ((LinearLayout) findCachedViewById(R.id.back_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                OptionLogPreview.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        OptionLogbean optionLogbean = this.optionLogBean;
        if (optionLogbean != null) {
            RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.recyler_option);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyler_option");
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.recyler_option);
            Intrinsics.checkExpressionValueIsNotNull(recyclerView2, "recyler_option");
            recyclerView2.setAdapter(new OptionLogAdapter(optionLogbean));
            LinearLayout linearLayout = (LinearLayout) findCachedViewById(R.id.option_empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, "option_empty_layout");
            // The list gets the bean even when its content list is empty, because the adapter
            // still draws its header row. The empty layout's visibility is chosen by that
            // emptiness.
            linearLayout.setVisibility(optionLogbean.getContentList().isEmpty() ? 0 : 8);
        }
        // Covers the missing-bean case, where no adapter is set and only the empty layout is
        // shown.
        if (this.optionLogBean == null) {
            LinearLayout linearLayout2 = (LinearLayout) findCachedViewById(R.id.option_empty_layout);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, "option_empty_layout");
            linearLayout2.setVisibility(View.VISIBLE);
        }
        ((LinearLayout) findCachedViewById(R.id.content_view)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View view) {
                OptionLogPreview.this.copyOptionLog();
                // Returning true consumes the long press, so no other long-click handling runs
                // after the copy.
                return true;
            }
        });
        ((RecyclerView) findCachedViewById(R.id.recyler_option)).addOnItemTouchListener(new LongPressDragListener((RecyclerView) findCachedViewById(R.id.recyler_option)) {
            // Plain taps on rows do nothing; only a long press on a row copies, through the same
            // method the container uses.
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder holder) {
                OptionLogPreview.this.copyOptionLog();
            }
        });
    }

    public final void copyOptionLog() {
        OptionLogPreview optionLogPreview = this;
        // Copies the plain-text extra, not a rendering of the bean, so what gets pasted depends
        // only on what the caller put in the Intent.
        String content = this.optionLogContent;
        BookViewExtensionsKt.copyToClipboard(optionLogPreview, content);
        ToastUtils.show((Context) this, "选项日志已复制到剪切板");
    }

    /**
     * Checks the map first and calls findViewById only on a miss, storing the result. A null
     * result is stored too, but because get returns null for it, the lookup is simply repeated
     * next time.
     */
    public View findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }
}
