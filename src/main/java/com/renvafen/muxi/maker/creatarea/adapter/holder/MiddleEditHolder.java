/*
 * Binds a bubble's middle text into an editable row. When bubbleMiddle.intputType is 0 it opens a
 * multi-line editor and shows the keyboard after 200 ms; for any other value it blocks typing and
 * hides the keyboard after 200 ms. The confirm button is enabled only while the text is non-empty.
 * Confirm writes the text back into the bubble, marks it saved and rebinds every row. Cancel
 * deletes a bubble still in its first edit, or else returns it to saved status. The listeners
 * dereference adapter, so setAdapter must run before bindBubble.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.event.bean.BubbleBean;
import com.renvafen.muxi.commonbase.toast.ToastUtils;
import com.renvafen.muxi.commonbase.utils.KeyboardUtils;
import com.renvafen.muxi.commonbase.utils.StringUtils;
import com.renvafen.muxi.maker.R;
import com.renvafen.muxi.maker.R2;
import com.renvafen.muxi.maker.creatarea.adapter.BubbleAdapter;
import com.renvafen.muxi.maker.creatarea.dialog.editoptions.EmojiInputFilter;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanEditText;
import com.renvafen.muxi.maker.creatarea.insertvalue.SpanTextHelper;

public class MiddleEditHolder extends RecyclerView.ViewHolder {

  @BindView(R2.id.middle_tv)
  public TextView middleTv;
  @BindView(R2.id.bubble_msg_et)
  public SpanEditText bubbleMsgEt;
  @BindView(R2.id.input_type_iv)
  public ImageView inputTypeIv;
  @BindView(R2.id.sure_bt)
  public Button sureBt;
  @BindView(R2.id.cancel_iv)
  public ImageView cancelIv;
  @BindView(R2.id.insert_value)
  public TextView insertValue;

  private BubbleAdapter adapter;
  /**
   * Bound to the main looper so the delayed runnables below touch views on the UI thread.
   */
  Handler handler = new Handler(Looper.getMainLooper());

  public MiddleEditHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    // setFilters replaces the whole filter array, so the emoji filter is the only one left on the
    // field.
    bubbleMsgEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
  }

  public void setAdapter(BubbleAdapter adapter) {
    this.adapter = adapter;
  }

  public void bindBubble(RecyclerView.ViewHolder holder, final BubbleBean bubble, final int position,
      final BubbleAdapter.BubbleListener listener) {
    // Each failed guard returns before any view is updated, so a recycled row keeps what it showed
    // before.
    if (holder == null) {
      return;
    }
    if (bubble == null) {
      return;
    }
    if (bubble.bubbleMiddle == null) {
      return;
    }
    if (!(holder instanceof MiddleEditHolder)) {
      return;
    }

    if (bubble.bubbleMiddle.intputType == 0) {
      // 支持换行
      bubbleMsgEt.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE);
      bubbleMsgEt.setGravity(Gravity.TOP);
      bubbleMsgEt.setSingleLine(false);
      bubbleMsgEt.setHorizontallyScrolling(false);
      inputTypeIv.setImageResource(R.mipmap.qc_maker_t);
      // 获取焦点弹出键盘
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          bubbleMsgEt.setFocusable(true);
          bubbleMsgEt.setFocusableInTouchMode(true);
          bubbleMsgEt.requestFocus();
          KeyboardUtils.showKeyboard(bubbleMsgEt.getContext(), bubbleMsgEt);
          // Clears every pending post on this handler, including a keyboard runnable queued by an
          // earlier bind.
          handler.removeCallbacksAndMessages(null);
        }
      }, 200);
    } else {
      inputTypeIv.setImageResource(R.mipmap.qc_maker_te);
      // TYPE_NULL keeps the soft keyboard from typing into the field. A click shows the toast only
      // when intputType is 1; other nonzero values do nothing.
      bubbleMsgEt.setInputType(InputType.TYPE_NULL);
      bubbleMsgEt.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (bubble.bubbleMiddle.intputType == 1) {
            ToastUtils.show(v.getContext(), "弹窗出现特殊值");
          }
        }
      });
      // 收起键盘
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          KeyboardUtils.hideKeyboard(bubbleMsgEt.getContext(), bubbleMsgEt);
          handler.removeCallbacksAndMessages(null);
        }
      }, 200);
    }
    bubbleMsgEt.setText(SpanTextHelper.buildSpannableFromText(bubble.bubbleMiddle.msg));
    // Watchers are added on each bind and earlier ones stay attached; the position check below
    // limits each watcher to the row position it captured.
    bubbleMsgEt.addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        boolean reverseLayout = adapter.bubbleListener.isReversedLayout();
        // In a reversed layout the adapter position is one ahead of the data position. For
        // example, adapter position 5 gives target 4, which only matches a watcher bound with
        // position 4.
        int targetPosition = reverseLayout ? getAdapterPosition() - 1 : getAdapterPosition();
        if (targetPosition == position) {
          if (!StringUtils.isEmpty(s.toString())) {
            sureBt.setEnabled(true);
          } else {
            sureBt.setEnabled(false);
          }
        }
      }

      public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {
      }

      public void afterTextChanged(Editable s) {
      }
    });
    // Sets the initial button state directly, because this bind's watcher was attached after
    // setText and did not see that text.
    if (!StringUtils.isEmpty(bubble.bubbleMiddle.msg)) {
      sureBt.setEnabled(true);
    } else {
      sureBt.setEnabled(false);
    }
    sureBt.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        // Spans are unwrapped before the text is read, so msg is saved from the unwrapped content.
        SpanTextHelper.unwrapSpans(bubbleMsgEt);
        bubble.bubbleMiddle.msg = bubbleMsgEt.getText().toString();
        bubble.setMiddleSaveStatus();
        // A full rebind is used so every row reflects the bubble's new saved status.
        adapter.notifyDataSetChanged();
        KeyboardUtils.hideKeyboard(v.getContext(), bubbleMsgEt);
        if (listener != null) {
          listener.onChapterChanged(bubble.sid, bubble.iid);
        }
      }
    });

    cancelIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A bubble still in its first edit is removed entirely; otherwise it goes back to saved
        // status and the typed text is not stored.
        if (bubble.isEditFirst()) {
          adapter.deleteData(bubble, position);
        } else {
          bubble.setMiddleSaveStatus();
        }
        KeyboardUtils.hideKeyboard(view.getContext(), bubbleMsgEt);
        adapter.notifyDataSetChanged();
      }
    });

    insertValue.setOnClickListener(new MiddleEditClickListener(this, position));
  }

  /**
   * Hands the captured position and the adapter's whole bubble list to mListener; the view
   * argument is not used.
   */
  final void onInsertClick(int position, View v) {
    adapter.mListener.onBubblesUpdated(position, adapter.mBubbles);
  }

}
