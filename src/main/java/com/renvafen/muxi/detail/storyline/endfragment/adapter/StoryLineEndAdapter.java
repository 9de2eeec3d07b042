/*
 * Binds story endings to RecyclerView rows, showing for each an achievement badge, name,
 * description, like and comment counts, an optional expandable list of conditions and an optional
 * role portrait. Rows come from endChapterList, while totalList is only searched to show whether
 * an ending named by a condition has been reached. Like and comment taps go through per-row click
 * listeners to the EndItemListener set with setListener, and togglePraise changes the local like
 * state. Condition values and role data are read from the static
 * StoryLineFragment.varSuspensionListToken, which must be filled before rows bind.
 */
package com.renvafen.muxi.detail.storyline.endfragment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.BaseApplication;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.QcVariable;
import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.VarCompare;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleBean;
import com.renvafen.muxi.commonbase.bean.muccytool.role.RoleImageBean;
import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.log.LogUtils;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.detail.R;
import com.renvafen.muxi.detail.storyline.StoryLineFragment;
import com.renvafen.muxi.detail.storyline.data.StoryLineBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class StoryLineEndAdapter
  extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
  /**
   * Null until setListener is called; click listeners read it at click time rather than at bind
   * time.
   */
  private StoryLineEndAdapter.EndItemListener listener;
  /**
   * Searched by chapterId when a condition refers to another ending; it never affects the row
   * count.
   */
  private List<StoryLineBean.EndListBean> totalList;
  /**
   * Row source; getItemCount treats null as zero rows.
   */
  private List<StoryLineBean.EndListBean> endChapterList;
  
  public StoryLineEndAdapter(List<StoryLineBean.EndListBean> totalList, List<StoryLineBean.EndListBean> endChapterList)
  {
    this.totalList = totalList;
    this.endChapterList = endChapterList;
  }
  
  public final List<StoryLineBean.EndListBean> getEndChapterList()
  {
    return endChapterList;
  }
  
  public final StoryLineEndAdapter.EndItemListener getListener()
  {
    return listener;
  }
  
  public final void setListener(StoryLineEndAdapter.EndItemListener listener)
  {
    this.listener = listener;
  }
  
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
  {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.story_line_end_item, viewGroup, false);
    // EndViewHolder is the only holder type created, so the instanceof guard in onBindViewHolder
    // always passes for holders made here.
    return (RecyclerView.ViewHolder)new StoryLineEndAdapter.EndViewHolder(view);
  }
  
  @Override
  public int getItemCount()
  {
    return endChapterList != null ? endChapterList.size() : 0;
  }
  
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
  {
    if (!(viewHolder instanceof StoryLineEndAdapter.EndViewHolder)) {
      return;
    }
    View itemView = ((StoryLineEndAdapter.EndViewHolder)viewHolder).getContainer();
    // The position indexes endChapterList, not totalList.
    StoryLineBean.EndListBean endChapterBean = endChapterList.get(position);
    // The first-achieve badge wins over the plain achieve badge. Any value other than "1" in both
    // fields, null included, shows the unachieved badge.
    if (TextUtils.equals(endChapterBean.isFirst, "1")) {
      ((ImageView)itemView.findViewById(R.id.end_is_achieve_iv)).setImageResource(R.mipmap.end_first_achieve);
    } else if (TextUtils.equals(endChapterBean.isAchieve, "1")) {
      ((ImageView)itemView.findViewById(R.id.end_is_achieve_iv)).setImageResource(R.mipmap.end_achieve);
    } else {
      ((ImageView)itemView.findViewById(R.id.end_is_achieve_iv)).setImageResource(R.mipmap.end_unachieve);
    }
    ((TextView)itemView.findViewById(R.id.end_name_tv)).setText((CharSequence)endChapterBean.chapterName);
    // endSetting is dereferenced with no check, so every bean must carry a non-null endSetting.
    CharSequence endProiles = (CharSequence)endChapterBean.endSetting.endProiles;
    // The text is also cleared when hidden, so a recycled holder never keeps the previous ending's
    // description.
    if ((endProiles == null) || (endProiles.length() == 0))
    {
      ((TextView)itemView.findViewById(R.id.end_desc_tv)).setVisibility(View.GONE);
      ((TextView)itemView.findViewById(R.id.end_desc_tv)).setText((CharSequence)"");
    }
    else
    {
      ((TextView)itemView.findViewById(R.id.end_desc_tv)).setVisibility(View.VISIBLE);
      ((TextView)itemView.findViewById(R.id.end_desc_tv)).setText((CharSequence)endChapterBean.endSetting.endProiles);
    }
    if (TextUtils.equals(endChapterBean.isPraise, "1")) {
      ((ImageView)itemView.findViewById(R.id.end_tag_iv)).setImageResource(R.mipmap.end_like_select);
    } else {
      ((ImageView)itemView.findViewById(R.id.end_tag_iv)).setImageResource(R.mipmap.end_like_unselect);
    }
    // With no achievers, the time view is hidden whatever achieveTime holds.
    if (endChapterBean.achieveNum == 0)
    {
      ((TextView)itemView.findViewById(R.id.end_achieve_num_tv)).setText((CharSequence)"暂无人达成");
      ((TextView)itemView.findViewById(R.id.end_achieve_time_tv)).setVisibility(View.GONE);
    }
    else
    {
      // Counts above 10000 are shown in units of ten thousand with one decimal, e.g. 12345 /
      // 10000.0 = 1.2345, formatted as "1.2". Exactly 10000 takes the plain branch and shows
      // "10000".
      if (endChapterBean.achieveNum > 10000)
      {
        float f = endChapterBean.achieveNum / 10000.0F;
        String formatted = String.format("%.1f", new Object[] { Float.valueOf(f) });
        ((TextView)itemView.findViewById(R.id.end_achieve_num_tv)).setText((CharSequence)(formatted + "万人达成"));
      }
      else
      {
        ((TextView)itemView.findViewById(R.id.end_achieve_num_tv)).setText((CharSequence)(String.valueOf(endChapterBean.achieveNum) + "人达成"));
      }
      // The time is shown with a suffix only when non-empty; otherwise its view is hidden.
      CharSequence achieveTime = (CharSequence)endChapterBean.achieveTime;
      if ((achieveTime == null) || (achieveTime.length() == 0))
      {
        ((TextView)itemView.findViewById(R.id.end_achieve_time_tv)).setVisibility(View.GONE);
      }
      else
      {
        ((TextView)itemView.findViewById(R.id.end_achieve_time_tv)).setVisibility(View.VISIBLE);
        ((TextView)itemView.findViewById(R.id.end_achieve_time_tv)).setText((CharSequence)(endChapterBean.achieveTime + "达成"));
      }
    }
    // Zero shows a fixed label in place of a number; the rest of the scaling matches achieveNum,
    // e.g. 25000 gives "2.5" plus the ten-thousand suffix.
    if (endChapterBean.praiseNum == 0)
    {
      ((TextView)itemView.findViewById(R.id.end_tag_num_tv)).setText((CharSequence)"喜欢");
    }
    else if (endChapterBean.praiseNum > 10000)
    {
      float f = endChapterBean.praiseNum / 10000.0F;
      String formatted = String.format("%.1f", new Object[] { Float.valueOf(f) });
      ((TextView)itemView.findViewById(R.id.end_tag_num_tv)).setText((CharSequence)(formatted + "万"));
    }
    else
    {
      ((TextView)itemView.findViewById(R.id.end_tag_num_tv)).setText((CharSequence)String.valueOf(endChapterBean.praiseNum));
    }
    // Same scaling as the like count, with a different zero label.
    if (endChapterBean.commentNum == 0)
    {
      ((TextView)itemView.findViewById(R.id.end_remark_num_tv)).setText((CharSequence)"评论");
    }
    else if (endChapterBean.commentNum > 10000)
    {
      float f = endChapterBean.commentNum / 10000.0F;
      String formatted = String.format("%.1f", new Object[] { Float.valueOf(f) });
      ((TextView)itemView.findViewById(R.id.end_remark_num_tv)).setText((CharSequence)(formatted + "万"));
    }
    else
    {
      ((TextView)itemView.findViewById(R.id.end_remark_num_tv)).setText((CharSequence)String.valueOf(endChapterBean.commentNum));
    }
    // The section is hidden only when both flags are exactly 0; any other value shows it, even if
    // no list is used below.
    if ((endChapterBean.endSetting.endIsUseCondition == 0) && (endChapterBean.endSetting.endAuto == 0))
    {
      ((LinearLayout)itemView.findViewById(R.id.end_strategy_ll)).setVisibility(View.GONE);
    }
    else
    {
      // The condition list takes precedence over the auto command list
      List<VarCompare> strategyList = new ArrayList<>();
      // Conditions are used only when their flag is 1 and the list is non-empty; otherwise the
      // command list is tried. If neither qualifies, strategyList stays empty and the header shows
      // with nothing to expand.
      if ((endChapterBean.endSetting.endIsUseCondition == 1)
          && (endChapterBean.endSetting.endConditionList != null)
          && (!endChapterBean.endSetting.endConditionList.isEmpty()))
      {
        strategyList = endChapterBean.endSetting.endConditionList;
      }
      else if ((endChapterBean.endSetting.endAuto == 1)
          && (endChapterBean.endSetting.endCmdList != null)
          && (!endChapterBean.endSetting.endCmdList.isEmpty()))
      {
        strategyList = endChapterBean.endSetting.endCmdList;
      }
      ((LinearLayout)itemView.findViewById(R.id.end_strategy_ll)).setVisibility(View.VISIBLE);
      ((LinearLayout)itemView.findViewById(R.id.end_strategy_list_ll)).setVisibility(View.GONE);
      ((LinearLayout)itemView.findViewById(R.id.end_strategy_list_ll)).removeAllViews();
      // Just above, the list is collapsed and emptied on every bind because holders are recycled;
      // without removeAllViews, entries from an earlier ending would pile up here.
      int size = strategyList.size();
      for (int i = 0; i < size; i++)
      {
        VarCompare varCompare = strategyList.get(i);
        // Inflated with no parent, so the layout root's layout_ attributes are dropped and addView
        // applies the LinearLayout default params.
        View strategyView = LayoutInflater.from(itemView.getContext()).inflate(R.layout.story_line_end_strategy_layout, null);
        String description = QcVariableDescriber.describeCompare(varCompare);
        ((TextView)strategyView.findViewById(R.id.story_line_end_strategy_tv)).setText((CharSequence)description);
        ((TextView)strategyView.findViewById(R.id.story_line_end_strategy_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
        // Three paths follow. When varOperate.ctype is neither 7 nor 12, only ctype 13 gets a
        // status. When it is 7 or 12 and varOperated.ctype is 5, the condition is evaluated. In
        // every other case the status icon is hidden.
        if ((varCompare.varOperate.ctype != 7) && (varCompare.varOperate.ctype != 12))
        {
          if (varCompare.varOperate.ctype == 13)
          {
            String val = varCompare.varOperate.val;
            // val is matched against each ending's chapterId. The loop does not stop at a match,
            // so the last match sets the final colour and icon. With no match, the white text set
            // above stays.
            for (StoryLineBean.EndListBean endListBean : totalList) {
              if (TextUtils.equals(val, endListBean.chapterId))
              {
                if (TextUtils.equals(endListBean.isAchieve, "1"))
                {
                  ((TextView)strategyView.findViewById(R.id.story_line_end_strategy_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
                  ((ImageView)strategyView.findViewById(R.id.story_line_end_strategy_iv)).setImageResource(R.mipmap.strategy_achieve);
                }
                else
                {
                  ((TextView)strategyView.findViewById(R.id.story_line_end_strategy_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_66ffffff));
                  ((ImageView)strategyView.findViewById(R.id.story_line_end_strategy_iv)).setImageResource(R.mipmap.strategy_unachieve);
                }
              }
            }
          }
        }
        else if (varCompare.varOperated.ctype == 5)
        {
          ((ImageView)strategyView.findViewById(R.id.story_line_end_strategy_iv)).setVisibility(View.VISIBLE);
          // For example, operators 6 with the current value 3 and varOperated.val "3" gives 3 >=
          // 3, true, so the text stays white and the achieve icon is shown.
          if (isConditionMet(varCompare))
          {
            ((TextView)strategyView.findViewById(R.id.story_line_end_strategy_tv)).setTextColor(CommonUtils.getColorRes(R.color.white));
            ((ImageView)strategyView.findViewById(R.id.story_line_end_strategy_iv)).setImageResource(R.mipmap.strategy_achieve);
          }
          else
          {
            ((TextView)strategyView.findViewById(R.id.story_line_end_strategy_tv)).setTextColor(CommonUtils.getColorRes(R.color.color_66ffffff));
            ((ImageView)strategyView.findViewById(R.id.story_line_end_strategy_iv)).setImageResource(R.mipmap.strategy_unachieve);
          }
        }
        else
        {
          ((ImageView)strategyView.findViewById(R.id.story_line_end_strategy_iv)).setVisibility(View.GONE);
        }
        ((LinearLayout)itemView.findViewById(R.id.end_strategy_list_ll)).addView(strategyView);
      }
    }
    ((LinearLayout)itemView.findViewById(R.id.end_strategy_click_ll)).setOnClickListener((View.OnClickListener)new EndStrategyToggleListener(itemView));
    CharSequence endRoleId = (CharSequence)endChapterBean.endSetting.endRoleId;
    // A portrait is shown only when endType is "3" and endRoleId is non-empty; otherwise both role
    // views are hidden.
    if ((TextUtils.equals(endChapterBean.endSetting.endType, "3")) && (endRoleId != null) && (endRoleId.length() != 0))
    {
      ((RoundedImageView)itemView.findViewById(R.id.end_role_iv)).setVisibility(View.VISIBLE);
      ((TextView)itemView.findViewById(R.id.end_role_name_tv)).setVisibility(View.VISIBLE);
      try
      {
        RoleBean roleBean = null;
        // Every role is compared with no break, so the last role whose roleid matches is used. If
        // none matches, nothing more is set on the role views.
        for (RoleBean candidate : StoryLineFragment.varSuspensionListToken.getRoleData().roleBeans) {
          if (TextUtils.equals(candidate.roleid, endChapterBean.endSetting.endRoleId)) {
            roleBean = candidate;
          }
        }
        if (roleBean != null)
        {
          List<RoleImageBean> imageStyleListBeans = roleBean.imageStyleListBeans;
          int size = imageStyleListBeans.size();
          for (int i = 0; i < size; i++) {
            // Only images with roleImageType 0 are used. Each one found in the file map loads into
            // the same view and sets the name, so the name from the last one found is what
            // remains.
            if (roleBean.imageStyleListBeans.get(i).roleImageType == 0)
            {
              String roleImageId = roleBean.imageStyleListBeans.get(i).roleImageId;
              if (StoryLineFragment.varSuspensionListToken.getFileData().fileList.containsKey(roleImageId))
              {
                LogUtils.d("-------->json", String.valueOf(StoryLineFragment.varSuspensionListToken.getFileData().fileList.get(roleImageId)));
                // The file map's value is turned into text with String.valueOf and parsed as JSON.
                // Its image_url is appended to makerResourceHost, and optString gives "" when the
                // key is absent, leaving the host alone.
                JSONObject fileJson = new JSONObject(String.valueOf(StoryLineFragment.varSuspensionListToken.getFileData().fileList.get(roleBean.imageStyleListBeans.get(i).roleImageId)));
                ImageLoader imageLoader = ImageLoader.getInstance();
                Context context = itemView.getContext();
                BaseApplication application = BaseApplication.getMainApplication();
                imageLoader.displayImage(context, 1, application.getConfig().makerResourceHost + fileJson.optString("image_url"), (RoundedImageView)itemView.findViewById(R.id.end_role_iv));
                // An empty image name falls back to the role's own name.
                if (!TextUtils.isEmpty((CharSequence)roleBean.imageStyleListBeans.get(i).roleImageName)) {
                  ((TextView)itemView.findViewById(R.id.end_role_name_tv)).setText((CharSequence)roleBean.imageStyleListBeans.get(i).roleImageName);
                } else {
                  ((TextView)itemView.findViewById(R.id.end_role_name_tv)).setText((CharSequence)roleBean.roleName);
                }
              }
            }
          }
        }
      }
      catch (JSONException e)
      {
        // A parse failure ends the image loop at that entry; loads and names set before it stay.
        e.printStackTrace();
      }
    }
    else
    {
      ((RoundedImageView)itemView.findViewById(R.id.end_role_iv)).setVisibility(View.GONE);
      ((TextView)itemView.findViewById(R.id.end_role_name_tv)).setVisibility(View.GONE);
    }
    ((LinearLayout)itemView.findViewById(R.id.end_tag_ll)).setOnClickListener((View.OnClickListener)new EndTagClickListener(endChapterBean, this, position));
    ((LinearLayout)itemView.findViewById(R.id.end_remark_ll)).setOnClickListener((View.OnClickListener)new EndRemarkClickListener(endChapterBean, this, position));
  }
  
  // Checks whether the current value of the compared variable satisfies the condition's operator and operand.
  private final boolean isConditionMet(VarCompare varCompare)
  {
    int value;
    // A null varCompare gives value 0 and fails every operator check, so the result is false.
    QcVariable varOperate = varCompare != null ? varCompare.varOperate : null;
    if ((varOperate != null) && (varOperate.ctype == 7)) {
      // Only ctypes 7 and 12 read a live value from varSuspensionListToken; any other ctype
      // compares 0.
      value = StoryLineFragment.varSuspensionListToken.getCtype7Value();
    } else if ((varOperate != null) && (varOperate.ctype == 12)) {
      value = StoryLineFragment.varSuspensionListToken.getCtype12Value();
    } else {
      value = 0;
    }
    // Operator codes map as 5 to >, 6 to >=, 7 to <, 8 to <=, 9 to == and 13 to !=, each against
    // varOperated.val parsed as an int. A non-numeric val makes parseInt throw
    // NumberFormatException out of this method.
    if ((varCompare != null) && (varCompare.operators == 5)) {
      return value > Integer.parseInt(varCompare.varOperated.val);
    }
    if ((varCompare != null) && (varCompare.operators == 6)) {
      return value >= Integer.parseInt(varCompare.varOperated.val);
    }
    if ((varCompare != null) && (varCompare.operators == 7)) {
      return value < Integer.parseInt(varCompare.varOperated.val);
    }
    if ((varCompare != null) && (varCompare.operators == 8)) {
      return value <= Integer.parseInt(varCompare.varOperated.val);
    }
    if ((varCompare != null) && (varCompare.operators == 9)) {
      return value == Integer.parseInt(varCompare.varOperated.val);
    }
    if ((varCompare != null) && (varCompare.operators == 13)) {
      return value != Integer.parseInt(varCompare.varOperated.val);
    }
    // Any other operator code counts as not met.
    return false;
  }
  
  /**
   * Flips isPraise between "1" and "0" and moves praiseNum by one in the same direction, so the
   * two stay in step, e.g. "0" with 4 becomes "1" with 5. Nothing is redrawn here, so the caller
   * must notify the adapter for the row to show the change.
   */
  public final void togglePraise(int position)
  {
    StoryLineBean.EndListBean endChapterBean = endChapterList.get(position);
    // Any value other than "1", null included, counts as not liked and is turned into a like.
    if (TextUtils.equals(endChapterBean.isPraise, "1"))
    {
      endChapterBean.isPraise = "0";
      endChapterBean.praiseNum -= 1;
    }
    else
    {
      endChapterBean.isPraise = "1";
      endChapterBean.praiseNum += 1;
    }
    endChapterList.set(position, endChapterBean);
  }
  
  /**
   * Keeps the row's root view; binding looks up each child from it with findViewById rather than
   * caching children.
   */
  public static final class EndViewHolder
    extends RecyclerView.ViewHolder
  {
    private final View container;
    
    public EndViewHolder(View container)
    {
      super(container);
      this.container = container;
    }
    
    public final View getContainer()
    {
      return container;
    }
  }
  
  /**
   * Callback for the row's like and comment taps. onRemarkClick gets the row position and its
   * bean, and onTagClick gets the chapter id, position and like flag from EndTagClickListener.
   */
  public static abstract interface EndItemListener
  {
    public abstract void onRemarkClick(int position, StoryLineBean.EndListBean endChapterBean);
    
    public abstract void onTagClick(String chapterId, int position, String isPraise);
  }
}
