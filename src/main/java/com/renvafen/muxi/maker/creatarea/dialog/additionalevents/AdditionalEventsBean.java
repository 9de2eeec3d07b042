/*
 * Pairs a view-type number with a ShowEventBean; AdditionalEventsAdapter reads the type to choose
 * a header (0) or an item row, and reads the bean to fill that row.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents;

import kotlin.jvm.internal.Intrinsics;

import com.renvafen.muxi.maker.creatarea.dialog.showevent.ShowEventBean;

public final class AdditionalEventsBean {

    /**
     * Fixed at construction; 0 marks a header, any other value an item.
     */
    private final int type;
    private final ShowEventBean showEventBean;

    public final int getType() {
        return this.type;
    }

    public final ShowEventBean getShowEventBean() {
        return this.showEventBean;
    }

    public AdditionalEventsBean(int type, ShowEventBean showEventBean) {
        super();
        Intrinsics.checkParameterIsNotNull(showEventBean,  "showEventBean");
        this.type = type;
        this.showEventBean = showEventBean;
    }
}
