/*
 * Lists selectable additional event types in a RecyclerView and reports the numeric id of the one
 * tapped. The constructor builds three index-aligned lists (events, icons, names) from fixed
 * tables, dropping event 204 or 1001 when the matching flag is false. onBindViewHolder reads all
 * three lists at the same position, and each row's click hands that position's eventId to the
 * listener set through setOnEventClickListener.
 */
package com.renvafen.muxi.maker.creatarea.dialog.addtionevent;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddtionEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    OnEventClickListener listener;
    private List<Integer> iconList;
    private List<String> nameList;
    /**
     * iconResIds, eventNameArray and eventIds are parallel: index i of each describes one event,
     * so reordering one table means reordering the other two.
     */
    int[] iconResIds = new int[]{
            R.mipmap.event_music,
            R.mipmap.event_effect,
            R.mipmap.event_backg,
            R.mipmap.event_chaper,
            R.mipmap.event_values,
            R.mipmap.event_money_operate,
            R.mipmap.event_role_fade_out
    };
    String[] eventNameArray = CommonUtils.getStringArray2(R.array.qc_maker_event_additon_event);
    int[] eventIds = new int[]{
            301,
            302,
            201,
            118,
            120,
            1001,
            204
    };
    List<EventItem> events = new ArrayList<>();

    public AddtionEventAdapter(boolean enableEventQuit, boolean enableKeyboard) {
        iconList = new ArrayList<>();
        nameList = new ArrayList<>();
        for (int icon : iconResIds) {
            iconList.add(icon);
        }
        Collections.addAll(nameList, eventNameArray);
        // The loop length comes from iconResIds, so the name array must hold at least seven
        // entries or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < iconResIds.length; i++) {
            events.add(new EventItem(eventNameArray[i], eventIds[i]));
        }
        // Each removal looks up its index again on the current list, so the lists stay aligned
        // when both flags are false: 204 goes from index 6, then 1001 is found at index 5 of the
        // six left.
        if (!enableEventQuit) {
            int index = indexOfEventId(204);
            if (index >= 0 && index < events.size()) {
                events.remove(index);
                // index is an int, so List.remove(int) removes by position here, not the Integer
                // whose value equals index.
                iconList.remove(index);
                nameList.remove(index);
            }
        }
        if (!enableKeyboard) {
            int index = indexOfEventId(1001);
            if (index >= 0 && index < events.size()) {
                events.remove(index);
                iconList.remove(index);
                nameList.remove(index);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.qc_maker_select_addtion_event_dialog_item, null);
        EventViewHolder holder = new EventViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof EventViewHolder) {
            // Out-of-range positions leave the row untouched instead of throwing.
            if (i < 0 || i >= getItemCount()) {
                return;
            }
            EventItem item = events.get(i);
            final EventViewHolder holder = ((EventViewHolder) viewHolder);
            holder.eventIcon.setImageResource(iconList.get(i));
            holder.eventName.setText(nameList.get(i));
            holder.eventRl.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding still receives
                    // clicks; with none set, the tap is only tracked.
                    if (listener!=null){
                        listener.onEventClick(item.eventId);
                    }
                    // Records the click with the Sensors Data analytics helper after the listener
                    // runs.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    static class EventViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_rl)
        RelativeLayout eventRl;
        @BindView(R.id.event_name)
        TextView eventName;
        @BindView(R.id.event_icon)
        ImageView eventIcon;

        public EventViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnEventClickListener {
        void onEventClick(int id);
    }

    public void setOnEventClickListener(OnEventClickListener listener) {
        this.listener=listener;
    }

    /**
     * Linear scan returning the first position whose eventId matches, or -1 when none does;
     * positions shift after removals.
     */
    public int indexOfEventId(int eventId) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).eventId == eventId) {
                return i;
            }
        }
        return -1;
    }
}
