/*
 * Builds and immediately shows a dismissible dialog that lists the given notices in a recycler
 * backed by NoticeAdapter. One button cancels the dialog and the other opens MessageActivity. The
 * title is set from the notice type only when exactly one notice is passed; otherwise the layout's
 * own title is kept.
 */
package com.renvafen.muxi.create.notice;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.create.bean.NoticeBean;
import com.renvafen.muxi.create.notice.adapter.NoticeAdapter;
import com.renvafen.muxi.main.R;
import com.renvafen.muxi.main.self.systemmessage.MessageActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class NoticeDialog extends Dialog {
    private View contentView;

    public NoticeDialog(final Context context, int theme, List<NoticeBean> noticeBeans) {
        super(context, theme);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.work_notice_dialog_layout, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the content spans the full width and
        // takes only the height it needs.
        addContentView(this.contentView, new WindowManager.LayoutParams(-1, -2));
        View view = this.contentView;
        if (noticeBeans.size() == 1) {
            TextView textView = (TextView) view.findViewById(R.id.title);
            int type = noticeBeans.get(0).getType();
            // Type 4 or 6 gives "审核通知", type 13 gives "获奖通知", and any other type gives "通知". For
            // example, a single notice of type 6 shows "审核通知".
            textView.setText(type != 4 ? type != 6 ? type != 13 ? "通知" : "获奖通知" : "审核通知" : "审核通知");
        }
        NoticeAdapter noticeAdapter = new NoticeAdapter(noticeBeans);
        MaxHeightRecyclerView maxHeightRecyclerView = (MaxHeightRecyclerView) view.findViewById(R.id.notice_recycler);
        maxHeightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        MaxHeightRecyclerView maxHeightRecyclerView2 = (MaxHeightRecyclerView) view.findViewById(R.id.notice_recycler);
        maxHeightRecyclerView2.setAdapter(noticeAdapter);
        ((TextView) view.findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view2) {
                NoticeDialog.this.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);
            }
        });
        ((TextView) view.findViewById(R.id.sure)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view2) {
                // Starts MessageActivity without cancelling the dialog first.
                context.startActivity(new Intent(context, MessageActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(view2);
            }
        });
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // The constructor shows the dialog itself, so callers only need to construct it.
        show();
    }
}
