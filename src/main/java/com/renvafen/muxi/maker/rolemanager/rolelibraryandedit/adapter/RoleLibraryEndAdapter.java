/*
 * Lists chapter endings in a RecyclerView, one row per chapter, each showing the chapter name and
 * its ending description. Rows are inflated from qc_maker_role_library_end_item and bound through
 * RoleEndHolder, whose fields are filled by the generated view binding. The chapter list is used
 * exactly as given to the constructor, so the caller owns any later changes and the matching
 * notifications.
 */
package com.renvafen.muxi.maker.rolemanager.rolelibraryandedit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.ChapterInfoBean;
import com.renvafen.muxi.maker.R;

import java.util.List;

public class RoleLibraryEndAdapter extends RecyclerView.Adapter {
    private List<ChapterInfoBean> chapters;
    private Context context;

    public RoleLibraryEndAdapter(List<ChapterInfoBean> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qc_maker_role_library_end_item, parent, false);
        RoleEndHolder endHolder = new RoleEndHolder(view);
        return endHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RoleEndHolder) {
            RoleEndHolder roleEndHolder = (RoleEndHolder) holder;
            roleEndHolder.mQcMakerRoleEndNameTv.setText(chapters.get(position).chapterName);
            // Each chapter must have a non-null endSetting; a null or empty description shows the
            // "无结局说明" placeholder instead.
            if (TextUtils.isEmpty(chapters.get(position).endSetting.endProiles)) {
                roleEndHolder.mQcMakerRoleEndDescTv.setText("无结局说明");
            } else {
                // Setting the text in both branches keeps a recycled row from showing the previous
                // chapter's description.
                roleEndHolder.mQcMakerRoleEndDescTv.setText(chapters.get(position).endSetting.endProiles);
            }
        }
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    /**
     * Holds the name and description views, bound by id when the holder is created.
     */
    public static class RoleEndHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.qc_maker_role_end_name_tv)
        TextView mQcMakerRoleEndNameTv;

        @BindView(R.id.qc_maker_role_end_desc_tv)
        TextView mQcMakerRoleEndDescTv;

        public RoleEndHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
