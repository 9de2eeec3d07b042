/*
 * Hands a click on an ending's tag to the adapter's item listener, passing that ending's chapter
 * id, the row position and its praise flag, then reports the click to the Sensors Data tracker.
 */
package com.renvafen.muxi.detail.storyline.endfragment.adapter;

import android.view.View;

import com.renvafen.muxi.detail.storyline.data.StoryLineBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class EndTagClickListener
  implements View.OnClickListener
{
  final StoryLineBean.EndListBean endChapterBean;
  final StoryLineEndAdapter adapter;
  final int position;
  
  /**
   * All three values are fixed when the listener is created, so a click reports the position given
   * then, not one re-read at click time.
   */
  EndTagClickListener(StoryLineBean.EndListBean endChapterBean, StoryLineEndAdapter adapter, int position)
  {
    this.endChapterBean = endChapterBean;
    this.adapter = adapter;
    this.position = position;
  }
  
  @Override
  @SensorsDataInstrumented
  public final void onClick(View view)
  {
    if (adapter.getListener() != null)
    {
      // The listener is fetched again, so the null check below covers this second read.
      StoryLineEndAdapter.EndItemListener listener = adapter.getListener();
      if (listener != null)
      {
        String chapterId = endChapterBean.chapterId;
        int i = position;
        String isPraise = endChapterBean.isPraise;
        listener.onTagClick(chapterId, i, isPraise);
      }
    }
    // Tracking runs even when no listener is set.
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
