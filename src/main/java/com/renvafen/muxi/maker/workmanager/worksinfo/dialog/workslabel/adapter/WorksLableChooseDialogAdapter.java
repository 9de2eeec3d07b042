/*
 * Shows the label-choosing dialog as a list with one row per configuration step. Each row shows
 * the step title with a colored suffix, its description, a page counter, and a flow of the step's
 * visible tags, looked up by id in the shared tag map. Earlier choices are preselected when the
 * row binds. Each select or unselect in the flow is reported by tag id to the listener, which is
 * read at event time and so can be set after the adapter is attached.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.maker.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 作品标签适配器
 */

public class WorksLableChooseDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps tag id text to its tag; each step's comma-separated id list is resolved through it.
     */
    private Map<String, TagConfigBean.TagBean> tagMap;
    private List<TagConfigBean.StepBean> stepList;
    /**
     * Never null after construction: a null argument becomes an empty list, so bind can loop over
     * it without a check.
     */
    private List<TagConfigBean.TagBean> selectedTags;
    private Context context;
    TagSelectListener listener;

    public WorksLableChooseDialogAdapter(Map<String, TagConfigBean.TagBean> tagMap, List<TagConfigBean.StepBean> stepList, List<TagConfigBean.TagBean> selectedTags, Context context) {
        this.context = context;
        this.tagMap = tagMap;
        this.stepList = stepList;
        this.selectedTags = selectedTags;
        if (this.selectedTags == null) {
            this.selectedTags = new ArrayList<>();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_maker_works_lable_dialog_item, parent, false);
        return new LableHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LableHolder holder1 = (LableHolder) holder;
        holder1.bind(position);
    }

    @Override
    public int getItemCount() {
        return stepList.size();
    }

    public class LableHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.worklable_fragment_lables_tf)
        TagFlowLayout tagFlowLayout;
        @BindView(R.id.worklable_fragment_title_name_tv)
        TextView txtTitle;
        @BindView(R.id.worklable_fragment_content_tv)
        TextView txtContent;
        @BindView(R.id.worklable_fragment_lables_page_tv)
        TextView txtPage;

        public LableHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            // Guards against a missing list or a stale position, leaving the row's views as they
            // were.
            if (stepList == null || position < 0 || position >= stepList.size()) {
                return;
            }
            final TagConfigBean.StepBean bean = stepList.get(position);
            // Only the appended suffix is colored, because the span starts at the title's length:
            // for a 5-character title it covers index 5 to the end. Steps flagged "1" get the
            // theme-colored required text, and all others get the grey skip text.
            if (bean.getIsSelected().equals("1")) {
                String title = bean.getTitle() + context.getResources().getString(R.string.qc_maker_works_lable_need);
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_theme));
                builder.setSpan(greenSpan, bean.getTitle().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.setText(builder);
            } else {
                String title = bean.getTitle() + context.getResources().getString(R.string.qc_maker_works_lable_jump);
                SpannableStringBuilder builder = new SpannableStringBuilder(title);
                ForegroundColorSpan greenSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_cfd6dd));
                builder.setSpan(greenSpan, bean.getTitle().length(), title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                txtTitle.setText(builder);
            }
            txtContent.setText(bean.getDescription());
            // For an id list of "3,7,9", each of the three ids is looked up in tagMap and kept
            // only when its hidden flag is "0". This means positions in tags can differ from
            // positions in the id list.
            String[] tidList = bean.getTidList().split(",");
            final List<TagConfigBean.TagBean> tags = new ArrayList<>();
            for (int i = 0; i < tidList.length; i++) {
                if (tagMap.get(tidList[i]).hidden.equals("0")) {
                    tags.add(tagMap.get(tidList[i]));
                }
            }
            // The anonymous adapter reads from tags, the filtered list, so flow positions index
            // directly into it when building views and reporting events.
            final TagAdapter adapter = new TagAdapter<TagConfigBean.TagBean>(tags) {
                @Override
                public View getView(FlowLayout parent, int position, TagConfigBean.TagBean o) {
                    TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.qc_maker_works_lable_dialog_item_tv, tagFlowLayout, false);
                    tv.setText(tags.get(position).getTname());
                    return tv;
                }

                @Override
                public void onSelected(int position, View view) {
                    super.onSelected(position, view);
                    // The base call runs first, then the listener gets the tag id with true for a
                    // selection and false for an unselection.
                    if (listener != null) {
                        listener.onTagSelected(tags.get(position).getTid(), true);
                    }
                }

                @Override
                public void unSelected(int position, View view) {
                    super.unSelected(position, view);
                    if (listener != null) {
                        listener.onTagSelected(tags.get(position).getTid(), false);
                    }
                }
            };
            // The step's limit arrives as text and is parsed before the adapter is set.
            tagFlowLayout.setMaxSelectCount(Integer.parseInt(bean.getMaxSelected()));
            tagFlowLayout.setAdapter(adapter);

            for (int i = 0; i < selectedTags.size(); i++) {
                for (int j = 0; j < tags.size(); j++) {
                    // Previously chosen tids are compared as text, with "" appended, and
                    // setSelectedList is called with the flow index of each match.
                    if (tags.get(j).getTid().equals(selectedTags.get(i).getTid() + "")) {
                        adapter.setSelectedList(j);
                    }
                }
            }
            // The counter is one-based: position 2 of 5 steps shows "3/5".
            txtPage.setText((position + 1) + "/" + stepList.size());
        }
    }

    public void setListener(TagSelectListener listener) {
        this.listener = listener;
    }

    public interface TagSelectListener {
        void onTagSelected(String tid, boolean isSelected);
    }

}
