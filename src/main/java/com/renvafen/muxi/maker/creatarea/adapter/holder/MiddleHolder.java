/*
 * Binds a saved middle bubble row. It shows the text, a checkbox in select mode, a horizontal
 * strip of event icons and a collapsible vertical list of event details. In normal mode a tap on
 * the text opens a function-bar popup for edit, copy, paste, delete, multi-select, insert and
 * split. Row state lives on the shared BubbleBean (the eventDetail flag and edit/save status) and
 * in the caller's selectedMap; handlers change these and then ask the adapter to rebind. Several
 * handlers first delete the bubble found by BubbleUtils.findFirstTypeNineIndex and, when it sat
 * above this row, shift the target position down by one. setAdapter and setBubbles must run before
 * bindBubble; recyclerView may stay null.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.cmdevent.BaseEvent;
import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.custcontrol.MaxHeightRecyclerView;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.creatarea.CreateAreaActivity;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.util.BubbleUtils;
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.AddEntEditAdapter;
import com.renvafen.muxi.maker.creatarea.adapter.eventadapter.EventShowAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarClipboard;
import com.renvafen.muxi.maker.creatarea.dialog.functionbar.FunBarDialog;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;

import java.util.HashMap;
import java.util.List;

public class MiddleHolder extends RecyclerView.ViewHolder {

  @BindView(R2.id.bubble_msg_tv)
  public TextView bubbleMsgTv;
  @BindView(R2.id.bubble_ll)
  public LinearLayout bubbleLl;
  @BindView(R2.id.event_icons_rv)
  public MaxHeightRecyclerView eventIconsRv;
  @BindView(R2.id.event_detail_rv)
  public MaxHeightRecyclerView eventDetailRv;
  @BindView(R2.id.event_add_iv)
  public ImageView eventAddIv;
  @BindView(R2.id.expand_event_icons_iv)
  public ImageView expandEventIconsIv;
  @BindView(R2.id.middle_check)
  public CheckBox middleCheck;

  @BindView(R2.id.event_rl)
  public LinearLayout eventRl;

  @BindView(R2.id.event_ll)
  public LinearLayout eventLl;
  @BindView(R2.id.event_detail_rl)
  public RelativeLayout eventDetailRl;
  @BindView(R2.id.middle_tv)
  public TextView middleTv;
  @BindView(R2.id.event_show_expand)
  public LinearLayout eventShowExpand;

  private BubbleAdapter adapter;
  private List<BubbleBean> bubbles;
  private RecyclerView recyclerView;

  public MiddleHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  public void setAdapter(BubbleAdapter adapter) {
    this.adapter = adapter;
  }

  public void setRecyclerView(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
  }

  public void setBubbles(List<BubbleBean> bubbles) {
    this.bubbles = bubbles;
  }

  public void bindBubble(RecyclerView.ViewHolder holder, final BubbleBean bubble, final int position,
      boolean selectMode, HashMap<Integer, Boolean> selectedMap,
      final BubbleAdapter.BubbleListener listener) {
    if (holder == null) {
      return;
    }
    if (bubble == null) {
      return;
    }
    if (bubble.bubbleMiddle == null) {
      return;
    }
    if (!(holder instanceof MiddleHolder)) {
      return;
    }
    // With an empty msg the text view is left untouched and keeps its previous content.
    if (!TextUtils.isEmpty(bubble.bubbleMiddle.msg)) {
      bubbleMsgTv.setText(SpanTextHelper.buildSpannableFromText(bubble.bubbleMiddle.msg));
    }
    if (selectMode) {
      middleCheck.setVisibility(View.VISIBLE);
      eventAddIv.setVisibility(View.GONE);
    } else {
      middleCheck.setVisibility(View.GONE);
      eventAddIv.setVisibility(View.VISIBLE);
    }
    // This check sets eventAddIv's final visibility here. Outside history mode the add icon is
    // shown even though select mode hid it just above; the locked block at the end can still hide
    // it.
    if (adapter.isHistoryMode()) {
      eventAddIv.setVisibility(View.GONE);
    } else {
      eventAddIv.setVisibility(View.VISIBLE);
    }

    itemView.setTag(position);

    // The listener is attached before setChecked below. CompoundButton fires it only when the
    // state actually changes, so restoring a recycled checkbox to a different value writes that
    // value back and calls onDataChanged.
    middleCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selectedMap.put(position, isChecked);
        listener.onDataChanged();
      }
    });
    // A missing entry defaults to false so setChecked never unboxes a null.
    if (selectedMap.get(position) == null) {
      selectedMap.put(position, false);
    }
    middleCheck.setChecked(selectedMap.get(position));

    // The icon adapter is created once per holder and later binds only swap its event list.
    if (eventIconsRv.getAdapter() == null) {
      EventShowAdapter eventShowAdapter = new EventShowAdapter(bubble.bubbleMiddle.cmds);
      LinearLayoutManager layoutManager = new LinearLayoutManager(eventIconsRv.getContext());
      layoutManager.setOrientation(OrientationHelper.HORIZONTAL);
      eventIconsRv.setLayoutManager(layoutManager);
      eventIconsRv.setAdapter(eventShowAdapter);
    } else {
      EventShowAdapter eventShowAdapter = (EventShowAdapter) eventIconsRv.getAdapter();
      eventShowAdapter.setEvents(bubble.bubbleMiddle.cmds);
      eventShowAdapter.notifyDataSetChanged();
    }

    // With no commands the event row is hidden and eventDetail is forced false, so the detail pane
    // cannot open on an empty list.
    if (bubble.bubbleMiddle.cmds == null || bubble.bubbleMiddle.cmds.size() == 0) {
      eventLl.setVisibility(View.GONE);
      bubble.bubbleMiddle.eventDetail = false;
    } else {
      eventLl.setVisibility(View.VISIBLE);
    }

    // The detail adapter is rebuilt on every bind over the same cmds list. previewEvent and
    // deleteEvent act only outside select mode; addEvent toggles eventDetail and rebinds just this
    // row.
    AddEntEditAdapter addEntEditAdapter = new AddEntEditAdapter(bubble.bubbleMiddle.cmds) {
      @Override
      public void previewEvent(BaseEvent event, String adviceCgiName) {
        if (adapter.bubbleListener != null && !selectMode) {
          adapter.bubbleListener.onBubbleEventRemoved(position, bubbles, event);
        }
      }

      @Override
      public void deleteEvent(BaseEvent event) {
        if (adapter != null && !selectMode) {
          adapter.refreshDataWhenRemovedBubble(holder, event);
        }
      }

      @Override
      public void addEvent() {
        if (adapter != null) {
          bubble.bubbleMiddle.eventDetail = !bubble.bubbleMiddle.eventDetail;
          adapter.notifyItemChanged(position);
        }
      }
    };
    addEntEditAdapter.setDeleteHidden(selectMode);
    LinearLayoutManager layoutManager = new LinearLayoutManager(eventDetailRv.getContext());
    layoutManager.setOrientation(OrientationHelper.VERTICAL);
    eventDetailRv.setLayoutManager(layoutManager);
    eventDetailRv.setAdapter(addEntEditAdapter);

    // eventDetail selects which of the two panes shows: the details list or the compact icon row.
    if (!bubble.bubbleMiddle.eventDetail) {
      eventDetailRl.setVisibility(View.GONE);
      eventRl.setVisibility(View.VISIBLE);
    } else {
      eventDetailRl.setVisibility(View.VISIBLE);
      eventRl.setVisibility(View.GONE);
    }

    expandEventIconsIv.setColorFilter(0xffffffff);
    expandEventIconsIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Before toggling, the found bubble is deleted. For example, with that bubble at index 2
        // and this row at 5, index 2 is removed, but the scroll still targets the captured
        // position 5.
        int index = BubbleUtils.findFirstTypeNineIndex(bubbles);
        if (index != -1) {
          adapter.deleteData(bubbles.get(index), index);
        }
        bubble.bubbleMiddle.eventDetail = !bubble.bubbleMiddle.eventDetail;
        adapter.notifyDataSetChanged();
        if (recyclerView != null) {
          recyclerView.smoothScrollToPosition(position);
        }
      }
    });

    // 普通模式下弹出功能栏
    if (!selectMode) {
      bubbleMsgTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // A locked adapter ignores taps on the text, so no popup and no deletion happen.
          if (adapter.isLocked) {
            return;
          }
          int index = BubbleUtils.findFirstTypeNineIndex(bubbles);
          if (index != -1) {
            adapter.deleteData(bubbles.get(index), index);
          }
          // Worked cases for position 5: with the found index at 2 the target is 4; at 7 it stays
          // 5; with -1 it stays 5.
          final int curPosition = index != -1 && index < position ? position - 1 : position;
          // The popup is only available when the view's context is CreateAreaActivity. Otherwise
          // nothing more happens, although the deletion above has already run.
          final FunBarDialog funBarDialog = getFunBarDialog(v);
          if (funBarDialog == null) {
            return;
          }
          boolean isShow = bubble.bubbleMiddle.cmds != null && !bubble.bubbleMiddle.cmds.isEmpty();
          boolean isSupportJump = true;
          // If show reports failure, no listener is attached and the dropdown is not shown.
          if (!funBarDialog.show(bubble, v, isShow, isSupportJump)) {
            return;
          }
          funBarDialog.setListener(new FunBarDialog.FunBarListener() {
            @Override
            public void onEditClick() {
              // 编辑
              if (recyclerView != null) {
                recyclerView.scrollToPosition(curPosition);
              }
              // Switching the bubble to edit status and rebinding only this row is what lets the
              // adapter redraw it in its edit form.
              bubble.setMiddleEditStatus();
              adapter.notifyItemChanged(curPosition);
            }

            @Override
            public void onCopyClick() {
              // 复制
              adapter.copyText(v.getContext(), bubble.bubbleMiddle.msg);
            }

            @Override
            public void onPasteClick() {
              // 粘贴
              if (FunBarClipboard.getInstance().hasBubbles()) {
                List<BubbleBean> newBubbles = FunBarClipboard.getInstance()
                    .pasteBubbles(bubble.iid);
                adapter.pasteToCreate(v.getContext(), newBubbles, curPosition);
              } else {
                BubbleBean newBubble = FunBarClipboard.getInstance().pasteBubble(bubble.iid);
                adapter.pasteToCreateOne(v.getContext(), newBubble, curPosition);
              }
            }

            @Override
            public void onDeleteClick() {
              // 删除
              adapter.deleteBubble(v.getContext(), curPosition,
                  CommonUtils.getAppString(R.string.qc_maker_delete_middle_bubble_conversation_tips));
            }

            @Override
            public void onMoreClick() {
              // 多选
              adapter.mListener.onRefresh();
              // The order is refresh, toggle the multi-select state, pre-mark curPosition, then a
              // full rebind to show the checkboxes.
              adapter.changeMoreState();
              adapter.changeMoreMap(curPosition);
              adapter.notifyDataSetChanged();
            }

            @Override
            public void onInsertClick() {
              if (adapter.bubbleListener != null) {
                adapter.bubbleListener.onPositionSelected(curPosition);
              }
            }

            @Override
            public void onSplitEventClick() {
              if (adapter.bubbleListener != null) {
                adapter.bubbleListener.onBubbleUpdated(curPosition, bubble, 2);
              }
            }
          });
          funBarDialog.showAsDropDown(v);
          if (listener != null) {
            listener.onChapterChanged(bubble.sid, bubble.iid);
          }
        }
      });

      eventAddIv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          int index = BubbleUtils.findFirstTypeNineIndex(bubbles);
          if (index != -1) {
            adapter.deleteData(bubbles.get(index), index);
          }
          if (adapter.bubbleListener != null) {
            // Uses the same position shift as the popup, with a null event.
            adapter.bubbleListener.onBubbleEventRemoved(index != -1 && index < position ? position - 1 : position, bubbles, null);
          }
        }
      });
    } else {
      bubbleMsgTv.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Toggles the stored selection. setChecked then fires the checkbox listener, which
          // stores the same value again and calls onDataChanged.
          selectedMap.put(position, !selectedMap.get(position));
          middleCheck.setChecked(selectedMap.get(position));
        }
      });
      eventAddIv.setOnClickListener(null);
    }

    /**
     * 锁定状态
     */
    if (adapter.isLocked) {
      // The lock overrides the earlier visibility choices. The add and expand controls are hidden,
      // the text is capped at two lines with an end ellipsis, and the compact pane is forced
      // whatever eventDetail holds.
      eventAddIv.setVisibility(View.GONE);
      eventShowExpand.setVisibility(View.GONE);
      middleTv.setTextColor(CommonUtils.getColorRes(R.color.white));
      bubbleMsgTv.setMaxLines(2);
      bubbleMsgTv.setEllipsize(TextUtils.TruncateAt.END);

      eventDetailRl.setVisibility(View.GONE);
      eventRl.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Returns the activity's shared funBarDialog field, which may itself be null. Any other context
   * type yields null.
   */
  private FunBarDialog getFunBarDialog(View v) {
    final FunBarDialog funBarDialog;
    final Context context = v.getContext();
    if (context instanceof CreateAreaActivity) {
      CreateAreaActivity activity = (CreateAreaActivity) context;
      funBarDialog = activity.funBarDialog;
      return funBarDialog;
    } else {
      return null;
    }
  }
}
