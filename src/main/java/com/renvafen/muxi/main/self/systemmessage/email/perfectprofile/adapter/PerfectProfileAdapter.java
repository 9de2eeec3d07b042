/*
 * Drives a RecyclerView form in which row 0 is a header built from a PerfectProfileBean and each
 * later row shows one ContentItem from dataList, shifted by one. onCreateViewHolder inflates the
 * view type itself as a layout, and onBindViewHolder sends the header row to HeadViewHolder and
 * every other row to ContentViewHolder. Both holders read shared adapter state: the header reads
 * perfectProfile, the rows read dataList, and both report to onSubmit. The header calls onSubmit
 * with false and its picture list, while image rows call it with true and the picked pictures.
 * While perfectProfile or onSubmit is null, the header stays unfilled and submits are dropped, so
 * both are normally set before binding.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.Unit;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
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

    /**
     * Invoked with an image row's adapter position when that row's add button is tapped; the
     * constructor rejects null, so the click handler calls it without a null check.
     */
    private Function1<? super Integer, Unit> openGallery;


    /**
     * Header data; while it is null, bindProfile leaves the header views as inflated.
     */
    private PerfectProfileBean perfectProfile;


    /**
     * Shared by both holders as (flag, pictures); when null, their callbacks do nothing.
     */
    private Function2<? super Boolean, ? super List<String>, Unit> onSubmit;

    /**
     * Rows after the header; adapter position p shows dataList[p - 1].
     */
    private List<ContentItem> dataList;

    /** 图片条目的图片适配器，按位置保留，重新绑定时仍是已选的图片 */
    private final SparseArray<FeedbackPictureAdapter> pictureAdapters = new SparseArray<>();

    /**
     * Only replaces the reference and does not notify the RecyclerView; adapters cached in
     * pictureAdapters stay keyed by the old positions.
     */
    public final void setDataList(List<ContentItem> dataList) {
        Intrinsics.checkParameterIsNotNull(dataList, "<set-?>");
        this.dataList = dataList;
    }

    public final List<ContentItem> getDataList() {
        return this.dataList;
    }

    /**
     * Unchecked cast from the wildcard field type to the concrete function type callers expect.
     */
    public final Function1<Integer, Unit> getOpenGallery() {
        return (Function1<Integer, Unit>) this.openGallery;
    }

    /**
     * Both arguments are required; perfectProfile and onSubmit are set later through their
     * setters.
     */
    public PerfectProfileAdapter(List<ContentItem> dataList, Function1<? super Integer, Unit> openGallery) {
        super();
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        Intrinsics.checkParameterIsNotNull(openGallery, "openGallery");
        this.dataList = dataList;
        this.openGallery = openGallery;
    }

    public final PerfectProfileBean getPerfectProfile() {
        return this.perfectProfile;
    }

    public final void setPerfectProfile( PerfectProfileBean perfectProfile) {
        this.perfectProfile = perfectProfile;
    }

    public final Function2<Boolean, List<String>, Unit> getOnSubmit() {
        return (Function2<Boolean, List<String>, Unit>) (Function2) this.onSubmit;
    }

    public final void setOnSubmit(Function2<? super Boolean, ? super List<String>, Unit> onSubmit) {
        this.onSubmit = onSubmit;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        RecyclerView.ViewHolder holder;
        View inflated = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        View view = inflated;
        if (viewType == R.layout.item_perfcet_profile_head_layout ) {
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
            holder = (RecyclerView.ViewHolder)(new PerfectProfileAdapter.HeadViewHolder(view));
        } else {
            Intrinsics.checkExpressionValueIsNotNull(view, "view");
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
        Intrinsics.checkParameterIsNotNull(holder, "holder");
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

        /**
         * Sets the tip text, splits the comma-separated image string into a mutable list ("a,b"
         * gives [a, b]), and installs a new three-column grid and PictureEditorAdapter over that
         * list on every bind. Because the submit callback passes that same list object, onSubmit
         * receives whatever the list holds at the time the callback fires.
         */
        public final void bindProfile() {
            View root = this.container;
            PerfectProfileBean profileBean = PerfectProfileAdapter.this.getPerfectProfile();
            if (profileBean != null) {
                TextView tipsView = (TextView)root.findViewById(R.id.profile_tips);
                Intrinsics.checkExpressionValueIsNotNull(tipsView, "profile_tips");
                tipsView.setText( profileBean.getContent());
                String image = profileBean.getImage();
                String[] separators = new String[]{","};
                final List pictures = CollectionsKt.toMutableList((Collection) StringsKt.split((CharSequence)image, separators, false, 0));
                RecyclerView recycler = (RecyclerView)root.findViewById(R.id.editor_recycler);
                Intrinsics.checkExpressionValueIsNotNull(recycler, "editor_recycler");
                recycler.setLayoutManager((RecyclerView.LayoutManager)(new GridLayoutManager(root.getContext(), 3)));
                // Looks the view up again; it is the same recycler configured above.
                recycler = (RecyclerView)root.findViewById(R.id.editor_recycler);
                Intrinsics.checkExpressionValueIsNotNull(recycler, "editor_recycler");
                recycler.setAdapter((RecyclerView.Adapter)(new PictureEditorAdapter(pictures, (Function0)(new Function0() {
                    // Reads onSubmit when the callback fires, not at bind time, so a later
                    // setOnSubmit still takes effect here.
                    public final void a() {
                        Function2 submit = PerfectProfileAdapter.this.getOnSubmit();
                        if (submit != null) {
                            Boolean isLocal = (Boolean)false;
                            Unit result = (Unit)submit.invoke(isLocal, pictures);
                        }

                    }

                    @Override
                    public Object invoke() {
                        this.a();
                        return Unit.INSTANCE;
                    }
                }))));
            }

        }

        /**
         * Keeps the item view so bindProfile can find its children.
         */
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

        /**
         * position is the adapter position including the header, so the item is dataList[position
         * - 1]; position 3 reads index 2.
         */
        public final void bind(final int position) {
            final View root = this.container;
            ContentItem itemData = (ContentItem)PerfectProfileAdapter.this.getDataList().get(position - 1);
            TextView textView = (TextView)root.findViewById(R.id.title);
            Intrinsics.checkExpressionValueIsNotNull(textView, "title");
            textView.setText( itemData.getContent());
            textView = (TextView)root.findViewById(R.id.require_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "require_tv");
            byte visibility;
            // A value of 1 marks a required field; 0 is View.VISIBLE and 8 is View.GONE.
            if (itemData.isRequired() == 1) {
                visibility = 0;
            } else {
                visibility = 8;
            }

            textView.setVisibility(visibility);
            textView = (TextView)root.findViewById(R.id.remark_tv);
            String remark;
            // The remark line shows only for a non-null value; otherwise it is hidden and keeps
            // any earlier text from a recycled view.
            if (itemData.getValue() != null) {
                remark = itemData.getValue();
                (textView).setText( remark);
                TextView remarkView = (TextView)root.findViewById(R.id.remark_tv);
                Intrinsics.checkExpressionValueIsNotNull(remarkView, "remark_tv");
                remarkView.setVisibility(View.VISIBLE);
            } else {
                TextView remarkView = (TextView)root.findViewById(R.id.remark_tv);
                Intrinsics.checkExpressionValueIsNotNull(remarkView, "remark_tv");
                remarkView.setVisibility(View.GONE);
            }

            textView = (EditText)root.findViewById(R.id.content_tv);
            Intrinsics.checkExpressionValueIsNotNull(textView, "content_tv");
            textView.setHint( itemData.getMarkedWord());
            Object child;
            // Type 1 is an image row that hides the text box and shows the add button and a
            // picture strip; any other type is a text row with the strip hidden.
            if (itemData.getType() != 1) {
                child = (EditText)root.findViewById(R.id.content_tv);
                Intrinsics.checkExpressionValueIsNotNull(child, "content_tv");
                ((EditText)child).setVisibility(View.VISIBLE);
                child = (ImageView)root.findViewById(R.id.add_feedback_image);
                Intrinsics.checkExpressionValueIsNotNull(child, "add_feedback_image");
                ((ImageView)child).setVisibility(View.GONE);
                child = (RecyclerView)root.findViewById(R.id.recyclerview);
                Intrinsics.checkExpressionValueIsNotNull(child, "recyclerview");
                ((RecyclerView)child).setVisibility(View.GONE);
            } else {
                child = (EditText)root.findViewById(R.id.content_tv);
                Intrinsics.checkExpressionValueIsNotNull(child, "content_tv");
                ((EditText)child).setVisibility(View.GONE);
                child = (ImageView)root.findViewById(R.id.add_feedback_image);
                Intrinsics.checkExpressionValueIsNotNull(child, "add_feedback_image");
                ((ImageView)child).setVisibility(View.VISIBLE);
                child = (RecyclerView)root.findViewById(R.id.recyclerview);
                Intrinsics.checkExpressionValueIsNotNull(child, "recyclerview");
                ((RecyclerView)child).setVisibility(View.VISIBLE);
                RecyclerView recycler = (RecyclerView)root.findViewById(R.id.recyclerview);
                Intrinsics.checkExpressionValueIsNotNull(recycler, "recyclerview");
                // Orientation 0 is horizontal, so picked pictures scroll sideways in one line.
                recycler.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(root.getContext(), 0, false)));
                recycler = (RecyclerView)root.findViewById(R.id.recyclerview);
                Intrinsics.checkExpressionValueIsNotNull(recycler, "recyclerview");
                // A new list and callback are built on every bind but are used only when no
                // adapter is cached for this position yet.
                List pictures = (List)(new ArrayList());
                Function1 callback = (Function1)(new Function1() {
                    public final void onPicksSelected( List it) {
                        Intrinsics.checkParameterIsNotNull(it, "it");
                        Function2 submit = PerfectProfileAdapter.this.getOnSubmit();
                        if (submit != null) {
                            Boolean isLocal = (Boolean)true;
                            // true marks pictures reported by the row's picture adapter, as
                            // opposed to the header's false.
                            Unit result = (Unit)submit.invoke(isLocal, it);
                        }

                    }

                    @Override
                    public Object invoke(Object value) {
                        this.onPicksSelected( (List)value);
                        return Unit.INSTANCE;
                    }
                });
                // Cached by adapter position, so rebinding a row, even in another recycled holder,
                // reuses the same adapter and its pictures; the callback captured on the first
                // bind stays with it.
                FeedbackPictureAdapter pictureAdapter = PerfectProfileAdapter.this.pictureAdapters.get(position);
                if (pictureAdapter == null) {
                    pictureAdapter = new FeedbackPictureAdapter(pictures, callback);
                    PerfectProfileAdapter.this.pictureAdapters.put(position, pictureAdapter);
                }
                recycler.setAdapter((RecyclerView.Adapter)pictureAdapter);
            }

            // The listener is attached for every row type, including text rows where the button is
            // hidden.
            child = (ImageView)root.findViewById(R.id.add_feedback_image);
            View.OnClickListener listener = (View.OnClickListener)(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick( View it) {
                    // Passes the adapter position, header included, which is also the key used in
                    // pictureAdapters; the tracking call then records the click for analytics.
                    PerfectProfileAdapter.this.getOpenGallery().invoke(position);
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
            ((ImageView)child).setOnClickListener(listener);
        }

        /**
         * Keeps the item view so bind can find its children on each rebind.
         */
        public ContentViewHolder( View container) {
            super(container);
            this.container = container;
        }
    }
}
