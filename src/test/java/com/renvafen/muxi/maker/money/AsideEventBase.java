/*
 * Shared steps for tests that hang an event on a narration bubble. addAside taps the narration
 * entry in the role bar, types a line and confirms it. asideEvent builds on that: it clicks the
 * bubble's add-event icon and taps one event kind by its string resource. layout runs the main
 * looper and forces a fixed layout, so that lookups find the list's rows.
 */
package com.renvafen.muxi.maker.money;

import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.creatarea.dialog.additionalevents.AdditionEventDialog;
import com.renvafen.muxi.maker.events.EventEditorBase;

import org.robolectric.shadows.ShadowLooper;

/**
 * 气泡上的事件：角色栏的“旁白”添加旁白气泡，写一句确定后点气泡的“+”打开事件弹窗，点其中一种事件
 */
public abstract class AsideEventBase extends EventEditorBase {
    /**
     * Returns the editor's event dialog after the tap, so that a subclass can check what the
     * chosen kind opened.
     */
    protected AdditionEventDialog asideEvent(int kind) {
        addAside().findViewById(R.id.event_add_iv).performClick();
        AdditionEventDialog dialog = editor.additionalEventsDialog;
        ShadowLooper.idleMainLooper();
        assertTrue(tap(dialog.getRootView(), app.getString(kind)));
        return dialog;
    }

    /** 添加一个旁白气泡，返回气泡列表 */
    protected RecyclerView addAside() {
        assertTrue(tap(editor.findViewById(R.id.roles_select_rv), app.getString(R.string.muxi_create_aside)));
        RecyclerView bubbles = layout(editor.findViewById(R.id.bubble_rv));
        ((EditText) bubbles.findViewById(R.id.bubble_msg_et)).setText("夜深了");
        bubbles.findViewById(R.id.sure_bt).performClick();
        return layout(bubbles);
    }

    protected static RecyclerView layout(RecyclerView list) {
        ShadowLooper.idleMainLooper();
        // Unspecified measure specs followed by a 1000×5000 layout give the list room to bind its
        // rows, so findViewById can reach views inside them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return list;
    }
}
