package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter;

import a.a.i;
import a.f.a.m;
import a.f.b.j;
import a.k.n;
import a.t;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.ContentItem;
import com.renvafen.muxi.commonbase.minitutorialcomponents.bean.PerfectProfileBean;
import com.renvafen.muxi.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PerfectProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private a.f.a.b_2<? super Integer, t> openGallery;


    private PerfectProfileBean perfectProfile;


    private m<? super Boolean, ? super List<String>, t> onSubmit;

    private List<ContentItem> dataList;

    public final void setDataList(List<ContentItem> dataList) {
        j.b(dataList, "<set-?>");
        this.dataList = dataList;
    }

    public final List<ContentItem> getDataList() {
        return this.dataList;
    }

    public final a.f.a.b_2<Integer, t> getOpenGallery() {
        return (a.f.a.b_2<Integer, t>) this.openGallery;
    }

    public PerfectProfileAdapter(List<ContentItem> dataList, a.f.a.b_2<? super Integer, t> openGallery) {
        super();
        j.b(dataList, "dataList");
        j.b(openGallery, "openGallery");
        this.dataList = dataList;
        this.openGallery = openGallery;
    }

    public final PerfectProfileBean getPerfectProfile() {
        return this.perfectProfile;
    }

    public final void setPerfectProfile( PerfectProfileBean perfectProfile) {
        this.perfectProfile = perfectProfile;
    }

    public final m<Boolean, List<String>, t> getOnSubmit() {
        return (m<Boolean, List<String>, t>) (m) this.onSubmit;
    }

    public final void setOnSubmit(m<? super Boolean, ? super List<String>, t> onSubmit) {
        this.onSubmit = onSubmit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        j.b(parent, "parent");
        RecyclerView.ViewHolder holder;
        View inflated = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        View view = inflated;
        if (viewType == R.layout.item_perfcet_profile_head_layout ) {
            j.a(view, "view");
            holder = (RecyclerView.ViewHolder)(new PerfectProfileAdapter.HeadViewHolder(view));
        } else {
            j.a(view, "view");
            holder = (RecyclerView.ViewHolder)(new ContentViewHolder(view));
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // one extra row for the header
        return (this.dataList.isEmpty() ^ true) ? this.dataList.size() + 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? R.layout.item_perfcet_profile_head_layout : R.layout.item_perfect_proflile_layout;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        j.b(holder, "holder");
        if (holder instanceof ContentViewHolder) {
            ((ContentViewHolder)holder).bind(position);
        } else if (holder instanceof HeadViewHolder) {
            ((HeadViewHolder)holder).bindProfile();
        }

    }


    /**
     * 个人信息头部布局
     */
    public final class HeadViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final void bindProfile() {
            View root = this.container;
            PerfectProfileBean profileBean = PerfectProfileAdapter.this.getPerfectProfile();
            if (profileBean != null) {
                TextView tipsView = (TextView)root.findViewById(R.id.profile_tips);
                j.a(tipsView, "profile_tips");
                tipsView.setText( profileBean.getContent());
                String image = profileBean.getImage();
                String[] separators = new String[]{","};
                final List pictures = i.b((Collection) n.b((CharSequence)image, separators, false, 0, 6, null));
                RecyclerView recycler = (RecyclerView)root.findViewById(R.id.editor_recycler);
                j.a(recycler, "editor_recycler");
                recycler.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager(root.getContext(), 3)));
                recycler = (RecyclerView)root.findViewById(R.id.editor_recycler);
                j.a(recycler, "editor_recycler");
                recycler.setAdapter((RecyclerView.Adapter)(new PictureEditorAdapter(pictures, (a.f.a.a_2)(new a.f.a.a_2() {
                    public final void a() {
                        m submit = PerfectProfileAdapter.this.getOnSubmit();
                        if (submit != null) {
                            Boolean isLocal = (Boolean)false;
                            t result = (t)submit.a(isLocal, pictures);
                        }

                    }

                    @Override
                    public Object invoke() {
                        this.a();
                        return t.a;
                    }
                }))));
            }

        }

        public HeadViewHolder(View container) {
            super(container);
            this.container = container;

        }
    }

    /**
     * 内容布局
     */
    public final class ContentViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final void bind(final int position) {
            final View root = this.container;
            ContentItem itemData = (ContentItem)PerfectProfileAdapter.this.getDataList().get(position - 1);
            TextView textView = (TextView)root.findViewById(R.id.title);
            j.a(textView, "title");
            textView.setText( itemData.getContent());
            textView = (TextView)root.findViewById(R.id.require_tv);
            j.a(textView, "require_tv");
            byte visibility;
            if (itemData.isRequired() == 1) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            textView.setVisibility(visibility);
            textView = (TextView)root.findViewById(R.id.remark_tv);
            String remark;
            if (itemData.getValue() != null) {
                remark = itemData.getValue();
                (textView).setText( remark);
                TextView remarkView = (TextView)root.findViewById(R.id.remark_tv);
                j.a(remarkView, "remark_tv");
                remarkView.setVisibility(0);
            } else {
                TextView remarkView = (TextView)root.findViewById(R.id.remark_tv);
                j.a(remarkView, "remark_tv");
                remarkView.setVisibility(8);
            }

            textView = (EditText)root.findViewById(R.id.content_tv);
            j.a(textView, "content_tv");
            textView.setHint( itemData.getMarkedWord());
            Object child;
            if (itemData.getType() != 1) {
                child = (EditText)root.findViewById(R.id.content_tv);
                j.a(child, "content_tv");
                ((EditText)child).setVisibility(0);
                child = (ImageView)root.findViewById(R.id.add_feedback_image);
                j.a(child, "add_feedback_image");
                ((ImageView)child).setVisibility(8);
                child = (RecyclerView)root.findViewById(R.id.recyclerview);
                j.a(child, "recyclerview");
                ((RecyclerView)child).setVisibility(8);
            } else {
                child = (EditText)root.findViewById(R.id.content_tv);
                j.a(child, "content_tv");
                ((EditText)child).setVisibility(8);
                child = (ImageView)root.findViewById(R.id.add_feedback_image);
                j.a(child, "add_feedback_image");
                ((ImageView)child).setVisibility(0);
                child = (RecyclerView)root.findViewById(R.id.recyclerview);
                j.a(child, "recyclerview");
                ((RecyclerView)child).setVisibility(0);
                RecyclerView recycler = (RecyclerView)root.findViewById(R.id.recyclerview);
                j.a(recycler, "recyclerview");
                recycler.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(root.getContext(), 0, false)));
                recycler = (RecyclerView)root.findViewById(R.id.recyclerview);
                j.a(recycler, "recyclerview");
                List pictures = (List)(new ArrayList());
                a.f.a.b_2 callback = (a.f.a.b_2)(new a.f.a.b_2() {
                    public final void onPicksSelected( List it) {
                        j.b(it, "it");
                        m submit = PerfectProfileAdapter.this.getOnSubmit();
                        if (submit != null) {
                            Boolean isLocal = (Boolean)true;
                            t result = (t)submit.a(isLocal, it);
                        }

                    }

                    @Override
                    public Object a(Object value) {
                        this.onPicksSelected( (List)value);
                        return t.a;
                    }
                });
                recycler.setAdapter((RecyclerView.Adapter)(new FeedbackPictureAdapter(pictures, callback)));
            }

            child = (ImageView)root.findViewById(R.id.add_feedback_image);
            View.OnClickListener listener = (View.OnClickListener)(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick( View it) {
                    PerfectProfileAdapter.this.getOpenGallery().a(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
            ((ImageView)child).setOnClickListener(listener);
        }

        public ContentViewHolder( View container) {
            super(container);
            this.container = container;
        }
    }
}
