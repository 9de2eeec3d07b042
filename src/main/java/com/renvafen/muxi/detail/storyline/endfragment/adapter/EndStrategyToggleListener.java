/*
 * Expands or collapses the strategy list inside one end row when its header is clicked, swapping
 * the arrow icon to match, and then reports the click to Sensors Data. The open or closed state is
 * held only in the list view's visibility, and the adapter collapses the list again on every bind.
 */
package com.renvafen.muxi.detail.storyline.endfragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvafen.muxi.detail.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

final class EndStrategyToggleListener
  implements View.OnClickListener
{
  /**
   * Root view of the row; the list and icon are looked up from it on each click, so the listener
   * keeps no views of its own.
   */
  final View itemView;
  
  EndStrategyToggleListener(View itemView)
  {
    this.itemView = itemView;
  }
  
  @Override
  @SensorsDataInstrumented
  public final void onClick(View view)
  {
    LinearLayout strategyListLayout = (LinearLayout)itemView.findViewById(R.id.end_strategy_list_ll);
    // 0 is View.VISIBLE. An open list is set to GONE so it frees its space and takes the open
    // icon. Any other visibility is treated as closed and is expanded.
    if (strategyListLayout.getVisibility() == 0)
    {
      ((LinearLayout)itemView.findViewById(R.id.end_strategy_list_ll)).setVisibility(View.GONE);
      ((ImageView)itemView.findViewById(R.id.end_strategy_iv)).setImageResource(R.mipmap.strategy_open);
    }
    else
    {
      ((LinearLayout)itemView.findViewById(R.id.end_strategy_list_ll)).setVisibility(View.VISIBLE);
      ((ImageView)itemView.findViewById(R.id.end_strategy_iv)).setImageResource(R.mipmap.strategy_close);
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(view);
  }
}
