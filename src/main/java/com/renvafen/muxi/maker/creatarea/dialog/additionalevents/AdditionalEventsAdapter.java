/*
 * Backs a RecyclerView list that mixes header rows and clickable event rows, both built from
 * AdditionalEventsBean entries. getItemViewType returns each bean's type, onCreateViewHolder turns
 * type 0 into a header holder and any other value into an item holder, and onBindViewHolder
 * dispatches on the holder class to fill the row. Tapping an item row passes the row's BaseEvent
 * to the listener function given through setListener. The list is held by reference and never
 * changed here, so callers who change it must notify the adapter themselves.
 */
package com.renvafen.muxi.maker.creatarea.dialog.additionalevents;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class AdditionalEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Same list object the caller passed in; position indexes into it directly for type, count and
     * binding.
     */
    private List<AdditionalEventsBean> dataList;

    /**
     * May stay null; item rows then ignore taps apart from the analytics call.
     */
    private Function1<? super BaseEvent, Unit> listener;

    /**
     * The listener is captured when a row is bound, so a new listener only reaches rows bound
     * after this call.
     */
    public final void setListener(Function1<? super BaseEvent, Unit> listener) {
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        RecyclerView.ViewHolder viewHolder;
        // Type 0 comes from a bean whose type is 0; every other type, including unexpected ones,
        // falls through to the item layout.
        switch (viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_event_head_layout, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026ad_layout, parent, false)");
                viewHolder = new HeaderViewHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_additional_event_layout, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare\u2026nt_layout, parent, false)");
                viewHolder = new ItemViewHolder(view);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Dispatch is by holder class rather than view type, which stays consistent because
        // onCreateViewHolder pairs each type with exactly one holder class.
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)holder).bind(this.dataList.get(position));
        } else if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder)holder).bind(this.dataList.get(position), this.listener);
        }
    }


    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    /**
     * A bean type of 0 yields a header row; for example a list with types 0, 1, 1 shows one header
     * and two event rows.
     */
    @Override
    public int getItemViewType(int position) {
        return ((AdditionalEventsBean)this.dataList.get(position)).getType();
    }

    public AdditionalEventsAdapter(List<AdditionalEventsBean> dataList) {
        super();
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");

        this.dataList = dataList;
    }

    /**
     * Shows an event row: an icon, a name and a click handler that forwards the event.
     */
    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        /**
         * Called on every bind, so a recycled view gets its icon, text and click handler replaced
         * for the new bean.
         */
        public final void bind(final AdditionalEventsBean additionalEventsBean, final Function1<? super BaseEvent, Unit> listener) {
            Intrinsics.checkParameterIsNotNull(additionalEventsBean, "additionalEventsBean");
            final View container = this.container;
            ((ImageView)container.findViewById(R.id.event_icon)).setImageResource(additionalEventsBean.getShowEventBean().getIndex());
            TextView event_name = (TextView)container.findViewById(R.id.event_name);
            Intrinsics.checkExpressionValueIsNotNull(event_name, "event_name");
            event_name.setText((CharSequence)additionalEventsBean.getShowEventBean().getEventName());
            // Replacing the click listener here keeps a recycled view from firing the event of the
            // bean it showed before.
            container.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    // Beans without an event, and rows bound while no listener was set, do nothing
                    // on tap.
                    BaseEvent baseEvent = additionalEventsBean.getShowEventBean().getEvent();
                    if (baseEvent != null) {
                        Function1 callback = listener;
                        if (callback != null) {
                            Unit unit = (Unit)callback.invoke(baseEvent);
                        }
                    }

                    // The analytics tracking call runs on every tap, whether or not an event was
                    // delivered.
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        }

        public ItemViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }

    /**
     * Shows a section title; header rows get no click handling.
     */
    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        /**
         * The header title reuses the event name field of the bean's ShowEventBean.
         */
        public final void bind(AdditionalEventsBean additionalEventsBean) {
            Intrinsics.checkParameterIsNotNull(additionalEventsBean, "additionalEventsBean");
            View container = this.container;
            TextView title_tv = (TextView)container.findViewById(R.id.title_tv);
            Intrinsics.checkExpressionValueIsNotNull(title_tv, "title_tv");
            title_tv.setText((CharSequence)additionalEventsBean.getShowEventBean().getEventName());
        }

        public HeaderViewHolder(View container) {
            super(container);
            Intrinsics.checkParameterIsNotNull(container, "container");
            this.container = container;
        }
    }
}
