/*
 * Shows chapter-switch events as rows, each labelled with the name of the chapter its event points
 * to. The adapter holds the caller's list and one shared click callback. At bind time each holder
 * turns its event into a chapter id, looks the name up in the global chapter list in
 * QcMakerConstant, hides the divider on the final row, and installs a ChapterClickListener that
 * carries the callback.
 */
package com.renvafen.muxi.maker.creatarea.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchChapter;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.additionevent.SwitchEnd;
import com.renvafen.muxi.commonbase.bean.muccytool.constant.QcMakerConstant;
import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.maker.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ChapterEventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private List<BaseEvent> events;
  /**
   * Each row captures this when it is bound, so calling setClickCallback only affects rows bound
   * after the call.
   */
  private Function0<Unit> clickCallback;

  public ChapterEventAdapter(List<BaseEvent> cmdList) {
    super();
    // The list reference is kept as given, so later changes to it appear only once the adapter is
    // notified.
    events = cmdList;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_additional_event_chapter_layout, parent, false);
    return new ChapterViewHolder(view);
  }

  @Override
  public int getItemCount() {
    return events.size();
  }

  public final void setClickCallback(Function0<Unit> callback) {
    this.clickCallback = callback;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // isLast is true only for position getItemCount() - 1; with 5 events, only position 4 drops
    // its divider.
    if (holder instanceof ChapterViewHolder) {
      ((ChapterViewHolder) holder)
          .bind(
              events.get(position), position == getItemCount() - 1 ? true : false, clickCallback);
    }
  }

  public static final class ChapterViewHolder extends RecyclerView.ViewHolder {

    public ChapterViewHolder(View itemView) {
      super(itemView);
    }

    public final void bind(BaseEvent baseEvent, boolean isLast, Function0<Unit> callback) {
      View itemView = this.itemView;
      String chapterId = "";
      // Only SwitchEnd and SwitchChapter supply a chapter id, and both read it from their v field.
      if (baseEvent instanceof SwitchEnd) {
        chapterId = ((SwitchEnd) baseEvent).v.id;
      } else if (baseEvent instanceof SwitchChapter) {
        chapterId = ((SwitchChapter) baseEvent).v.id;
      }
      // Every matching entry sets the text, so with duplicate ids the last one wins. With no match
      // setText is not called, and the view keeps the text it had before.
      for (ChapterInfoBean bean : QcMakerConstant.sChapterListInfo.chapterInfoBeans) {
        if (TextUtils.equals(bean.chapterId, chapterId)) {
          TextView event_content_name = (TextView) itemView.findViewById(R.id.event_content_name);
          event_content_name.setText(bean.chapterName);
        }
      }
      View view_divider = itemView.findViewById(R.id.view_divider);
      view_divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
      itemView.setOnClickListener(new ChapterClickListener(baseEvent, isLast, callback));
    }
  }
}
