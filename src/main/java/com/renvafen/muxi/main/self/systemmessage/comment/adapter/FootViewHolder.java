/*
 * Drives a RecyclerView footer row that shows either a loading state, with the progress bar
 * visible and the loading text, or a finished state, with the bar hidden and a caller message or
 * default text. The holder keeps only the row view and looks up both children on every showFooter
 * call.
 */
package com.renvafen.muxi.main.self.systemmessage.comment.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;

import kotlin.jvm.internal.Intrinsics;

public final class FootViewHolder extends RecyclerView.ViewHolder {
    private final View view;

    public FootViewHolder(View view) {
        super(view);
        // Fails at construction when the row view is null, so later lookups can assume a view
        // exists.
        Intrinsics.checkParameterIsNotNull(view, "container");
        this.view = view;
    }

    /**
     * When isLoadOver is false, message is ignored and the text always resets to the loading
     * string.
     */
    public final void showFooter(boolean isLoadOver, String message) {
        View view = this.view;
        if (isLoadOver) {
            ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.foot_progress_bar);
            Intrinsics.checkExpressionValueIsNotNull(progressBar, "foot_progress_bar");
            progressBar.setVisibility(View.GONE);
            TextView textView = (TextView) view.findViewById(R.id.foot_loading_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "foot_loading_tv");
            CharSequence charSequence = message;
            // Without a custom message the default "loading over" text is shown
            if (charSequence == null || charSequence.length() == 0) {
                charSequence = CommonUtils.getAppString(R.string.muxi_loading_over);
            }
            textView.setText(charSequence);
            // Returning here stops the loading branch from making the bar visible again.
            return;
        }
        ProgressBar progressBar2 = (ProgressBar) view.findViewById(R.id.foot_progress_bar);
        Intrinsics.checkExpressionValueIsNotNull(progressBar2, "foot_progress_bar");
        // The bar is set visible explicitly because a reused holder may still have it hidden from
        // an earlier finished state.
        progressBar2.setVisibility(View.VISIBLE);
        TextView textView2 = (TextView) view.findViewById(R.id.foot_loading_tv);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "foot_loading_tv");
        textView2.setText(CommonUtils.getAppString(R.string.loading));
    }

    // Default-argument helper: bit 2 of the mask means the message was left out
    public static void showFooter$default(FootViewHolder holder, boolean isLoadOver, String message, int mask, Object marker) {
        // For example, mask 2 turns message into null, so showing a finished footer falls back to
        // the default text, while mask 0 passes the given message through.
        if ((mask & 2) != 0) {
            message = null;
        }
        holder.showFooter(isLoadOver, message);
    }
}
