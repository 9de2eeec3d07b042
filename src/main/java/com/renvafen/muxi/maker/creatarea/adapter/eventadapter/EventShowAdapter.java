/*
 * Shows a program-area bubble's events as a row of icons in a RecyclerView, collapsing value
 * events into one item with a count badge. setEvents rebuilds the adapter's own list from the
 * caller's list and tallies dialogue chapters and value events into the public counters.
 * onBindViewHolder then picks each item's icon by event code and shows a counter on code 118 or
 * 120 items when the matching tally exceeds one. setEvents does not notify the RecyclerView, so a
 * caller that changes the data after construction must call a notify method itself.
 */
package com.renvafen.muxi.maker.creatarea.adapter.eventadapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEndList;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 首页编程区气泡事件显示的适配器
 */
public class EventShowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter-owned list of displayed events, cleared and refilled by setEvents rather than
     * replaced by the caller's list.
     */
    List<BaseEvent> events;
    //存放数值事件的数目
    public int valueEventCount;
    //存放对话事件的chapter数目
    public int chapterEventCount;

    /**
     * Rebuilds the list and both counters from scratch, and null input yields an empty list.
     * Example: codes [120, 301, 120, 120] give the list [120, 301] with valueEventCount 3.
     */
    public void setEvents(List<BaseEvent> events) {
        valueEventCount = 0;
        chapterEventCount = 0;
        if (this.events != null) {
            this.events.clear();
        } else {
            this.events = new ArrayList<>();
        }
        if (events == null) {
            events = new ArrayList<>();
        }
        for (int i = 0; i < events.size(); i++) {
            // A code 118 event is assumed to be a SwitchEndList with non-null v.data. Each data
            // entry with at least one cmd adds one to chapterEventCount, and every 118 event is
            // kept, so the count is a total over all of them.
            if (events.get(i).getCode() == 118) {//对话
                for (int j = 0; j < ((SwitchEndList) events.get(i)).v.data.size(); j++) {
                    if (((SwitchEndList) events.get(i)).v.data.get(j).cmds != null && ((SwitchEndList) events.get(i)).v.data.get(j).cmds.size() != 0) {
                        chapterEventCount++;
                    }
                }
                this.events.add(events.get(i));
            } else if (events.get(i).getCode() == 120) {
                if (this.events.size() != 0) {
                    // The scan stops at an existing 120 item and only counts; reaching the last
                    // item without finding one appends this event.
                    for (int j = 0; j < this.events.size(); j++) {
                        if (this.events.get(j).getCode() == 120) {
                            valueEventCount++;
                            break;
                        } else {
                            if (j == this.events.size() - 1) {
                                this.events.add(events.get(i));
                                valueEventCount++;
                                break;
                            }
                        }
                    }
                } else {
                    this.events.add(events.get(i));
                    valueEventCount++;
                }
            } else {
                this.events.add(events.get(i));
            }
        }
    }

    public EventShowAdapter(List<BaseEvent> events) {
        setEvents(events);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new EventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_create_area_bubble_event_icon_item, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EventHolder) {
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            BaseEvent event = events.get(position);
            if (event == null) {
                return;
            }
            // The music icon is the default, so a code not matched below still shows the music
            // icon.
            Drawable icon = CommonUtils.getDrawableRes(R.mipmap.event_music);
            if (event.getCode() == 301) {//音乐事件
                icon = CommonUtils.getDrawableRes(R.mipmap.event_music);
            } else if (event.getCode() == 302) {//音效事件
                icon = CommonUtils.getDrawableRes(R.mipmap.event_effect);

            } else if (event.getCode() == 303) {//语音事件
                icon = CommonUtils.getDrawableRes(R.mipmap.event_voice);

            } else if (event.getCode() == 201) {//舞台场景事件
                icon = CommonUtils.getDrawableRes(R.mipmap.event_backg);

            } else if (event.getCode() == 202) {//前景
                icon = CommonUtils.getDrawableRes(R.mipmap.event_fg);

            } else if (event.getCode() == 116) {//对话
                icon = CommonUtils.getDrawableRes(R.mipmap.event_chaper);

            } else if (event.getCode() == 118) {//对话列表
                icon = CommonUtils.getDrawableRes(R.mipmap.event_chaper);

            } else if (event.getCode() == 120) {//数值事件
                icon = CommonUtils.getDrawableRes(R.mipmap.event_values);

            } else if (event.getCode() == 204) {//事件元素消失
                icon = CommonUtils.getDrawableRes(R.mipmap.event_role_fade_out);

            } else if (event.getCode() == 1001) {//元气币操作事件
                icon = CommonUtils.getDrawableRes(R.mipmap.event_money_operate);

            } else if (event.getCode() == 121) {//字符串事件
                icon = CommonUtils.getDrawableRes(R.mipmap.event_string);

            } else if (event.getCode() == 502) {//闪光
                icon = CommonUtils.getDrawableRes(R.mipmap.event_show_flash);

            } else if (event.getCode() == 501) {//震动
                icon = CommonUtils.getDrawableRes(R.mipmap.event_show_shake);

            } else if (event.getCode() == 503)
            {
                //数值框悬浮显示
                icon = CommonUtils.getDrawableRes(R.mipmap.event_number_bar_suspension);
            }
            else if (event.getCode() == 504)
            {
                //角色介绍
                icon = CommonUtils.getDrawableRes(R.mipmap.event_role_intro);
            }

            // If the drawable lookup gave null, the holder keeps whatever it showed from its
            // previous binding.
            if (icon == null) {
                return;
            }
            // The badge shows the adapter-wide tally, so with chapterEventCount 3 each 118 item
            // reads "3", while a tally of 1 hides it. The else branch sets GONE explicitly because
            // a recycled holder may still show an earlier badge.
            if (event.getCode() == 118 && chapterEventCount > 1) {//对话
                ((EventHolder) holder).eventIv.setImageDrawable(icon);
                ((EventHolder) holder).eventCountTv.setVisibility(View.VISIBLE);
                ((EventHolder) holder).eventCountTv.setText(chapterEventCount + "");
            } else if (event.getCode() == 120 && valueEventCount > 1) {//数值事件
                ((EventHolder) holder).eventIv.setImageDrawable(icon);
                ((EventHolder) holder).eventCountTv.setVisibility(View.VISIBLE);
                ((EventHolder) holder).eventCountTv.setText(valueEventCount + "");
            } else {
                ((EventHolder) holder).eventIv.setImageDrawable(icon);
                ((EventHolder) holder).eventCountTv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return events == null ? 0 : events.size();
    }

    static class EventHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.event_iv)
        ImageView eventIv;
        @BindView(R.id.event_count_tv)
        TextView eventCountTv;

        public EventHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
