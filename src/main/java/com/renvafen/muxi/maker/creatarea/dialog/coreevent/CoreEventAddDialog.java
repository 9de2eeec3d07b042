/*
 * Bottom sheet that builds one row per ShowEventSlot, each showing the slot's label with a
 * drawable above the text. Tapping a row dismisses the sheet, turns the slot's start code into an
 * event through createEvent, and hands the event to the subclass's onCoreEventSelected. The class
 * is abstract, so each caller supplies that callback.
 */
package com.renvafen.muxi.maker.creatarea.dialog.coreevent;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.CompareIf;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowCgBean;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextDiff;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.coreevent.ShowTextMiddleBean;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.showevent.ShowEventSlot;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 添加核心事件：文字选项、条件分歧、CG、中间气泡、附加事件、简易编排，点选后交给创作区
 */
public abstract class CoreEventAddDialog extends BottomSheetDialog {

    public CoreEventAddDialog(Context context, List<ShowEventSlot> slots) {
        super(context);
        setContentView(R.layout.qc_maker_core_event_add_dialog);
        LinearLayout slotsLl = findViewById(R.id.core_event_slots_ll);
        for (final ShowEventSlot slot : slots) {
            // The row is inflated without attaching and then added below, so the item layout's
            // params apply; the layout's root must be a TextView.
            TextView slotTv = (TextView) LayoutInflater.from(context).inflate(R.layout.qc_maker_core_event_add_item, slotsLl, false);
            slotTv.setText(slot.label);
            // slot.end is used as the top drawable resource and slot.start as the event code; 0 in
            // the other positions means no drawable there.
            slotTv.setCompoundDrawablesWithIntrinsicBounds(0, slot.end, 0, 0);
            slotTv.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    dismiss();
                    onCoreEventSelected(createEvent(slot.start));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            slotsLl.addView(slotTv);
        }
    }

    /** 事件码对应的事件；附加事件（999）和简易编排（1000）只带事件码 */
    private static BaseEvent createEvent(int code) {
        // Four codes map to their own event class. Every other code falls to default, so an
        // unknown code still produces an event carrying that code rather than null.
        switch (code) {
            case ShowTextDiff.SHOW_TEXT_DIFF_CODE:
                return new ShowTextDiff();
            case CompareIf.COMPARE_IF_CODE:
                return new CompareIf();
            case ShowCgBean.SHOW_CG_CODE:
                return new ShowCgBean();
            case ShowTextMiddleBean.SHOW_TEXT_MIDDLE_CODE:
                return new ShowTextMiddleBean();
            default:
                BaseEvent event = new BaseEvent();
                event.code = code;
                return event;
        }
    }

    public abstract void onCoreEventSelected(BaseEvent event);
}
