/*
 * Shows team members in a RecyclerView, each cell sized to one fifth of the usable screen width.
 * The constructor computes that width once. The holder's constructor forces each inflated cell to
 * that width, and bind fills the avatar, nickname and duty from the list entry at the bound
 * position. The item count and bind both read the shared teamList field; when it is null the list
 * shows no items.
 */
package com.renvafen.muxi.detail.detail.adapter;

import kotlin.text.StringsKt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.commonbase.utils.ScreenUtils;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.detail.data.DetailBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public final class CreativeTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  
  private Context context;
  private List<DetailBean.TeamInfoBean> teamList;
  private int itemWidth;

  /**
   * Example: with a screen width of 1080 and dp2px(33.0F) returning 99, the width is (1080 - 99) /
   * 5 = 981 / 5 = 196 after integer division, and the remainder is dropped.
   */
  public CreativeTeamAdapter(Context context, List<DetailBean.TeamInfoBean> teamList) {
    super();
    this.context = context;
    this.teamList = teamList;
    // five members per row
    this.itemWidth = (ScreenUtils.getScreenWidth(this.context) - CommonUtils.dp2px(33.0F)) / 5;
  }

  public final List<DetailBean.TeamInfoBean> getTeamList() {
    return teamList;
  }

  public final int getItemWidth() {
    return itemWidth;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_creative_team_layout, parent, false);
    return new CreativeTeamHolder(view);
  }

  @Override
  public int getItemCount() {
    // Copies the field to a local so the null check and size() read the same reference; a null
    // list counts as zero items.
    List<DetailBean.TeamInfoBean> teamList = this.teamList;
    return teamList != null ? teamList.size() : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof CreativeTeamHolder)  ((CreativeTeamHolder) holder).bind(position);
  }

  /**
   * Kept as an inner class, not static, so it can read the adapter's itemWidth and teamList.
   */
  public final class CreativeTeamHolder extends RecyclerView.ViewHolder {
    private View rootView;

    public CreativeTeamHolder(View container) {
      super(container);
      this.rootView = container;
      // Replaces the inflated layout params so every cell gets the precomputed width and wraps its
      // height. This runs once per holder, and recycled holders keep it.
      rootView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public final void bind(int position) {
      View rootView = this.rootView;
      DetailBean.TeamInfoBean tem;
      List<DetailBean.TeamInfoBean> list = teamList;
      // A null list or a null entry skips binding entirely, leaving whatever the views already
      // show.
      if (list != null && (tem = list.get(position)) != null) {
        String avatar = tem.avatar;
        // Blank covers empty and whitespace-only text; in that case the bundled default icon is
        // set instead of loading a remote image.
        if (!StringsKt.isBlank((CharSequence)avatar)) {
          ImageLoader.getInstance().displayImage(rootView.getContext(), 6, tem.avatar, (RoundedImageView) rootView.findViewById(R.id.creative_term_iv));
        } else {
          ((RoundedImageView) rootView.findViewById(R.id.creative_term_iv)).setImageResource(R.mipmap.create_default_icon);
        }

        TextView termNameView = (TextView) rootView.findViewById(R.id.term_name);
        termNameView.setText((CharSequence)tem.nickname);
        TextView painterNameView = (TextView) rootView.findViewById(R.id.painter_name);
        painterNameView.setText((CharSequence)tem.userDuty);
      }
    }
  }
}
