/*
 * Immutable description of one event option: a display name, an int the additional-events rows use
 * as an icon resource id, and an optional BaseEvent delivered when the row is tapped.
 */
package com.renvafen.muxi.maker.creatarea.dialog.showevent;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;

public final class ShowEventBean {

    private final String eventName;
    private final int index;
    /**
     * Null means the option has no action; tapping such a row sends nothing.
     */
    private final BaseEvent event;

    public final String getEventName() {
        return this.eventName;
    }

    public final int getIndex() {
        return this.index;
    }

    public final BaseEvent getEvent() {
        return this.event;
    }

    public ShowEventBean(String eventName, int index, BaseEvent event) {
        super();
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        this.eventName = eventName;
        this.index = index;
        this.event = event;
    }

    // Falls back to the default value of every parameter whose bit is set in mask.
    public ShowEventBean(String eventName, int index, BaseEvent event, int mask, DefaultConstructorMarker marker) {
        // For example mask 5 sets bits 1 and 4, so the name becomes "" and the event null while
        // index is kept.
        this((mask & 1) != 0 ? "" : eventName, (mask & 2) != 0 ? 0 : index, (mask & 4) != 0 ? (BaseEvent) null : event);
    }

    /**
     * Mask 7 replaces all three arguments, so the null name becomes "" before the non-null check
     * runs.
     */
    public ShowEventBean() {
        this(null, 0, null, 7, null);
    }

}
