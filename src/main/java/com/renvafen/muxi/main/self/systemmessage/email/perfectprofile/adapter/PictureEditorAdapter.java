/*
 * Displays pictures by URL in a RecyclerView for editing, and tapping any row runs the openGallery
 * action. Rows are inflated from the editor item layout. On every bind, each holder loads the
 * entry at its position and sets a fresh click listener. The list is kept by reference, so the
 * item count follows its current size.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.main.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public final class PictureEditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Cannot be null, because the constructor checks it; it is invoked with no arguments on every
     * row click.
     */
    private Function0<Unit> openGallery;
    private List<String> pictures;

    public final List<String> getPictures() {
        return this.pictures;
    }

    public final Function0<Unit> getOpenGallery() {
        return this.openGallery;
    }

    public PictureEditorAdapter(List<String> dataList, Function0<Unit> openGallery) {
        super();
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        Intrinsics.checkParameterIsNotNull(openGallery, "openGallery");
        this.pictures = dataList;
        this.openGallery = openGallery;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_editor_picture_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…re_layout, parent, false)");
        return (RecyclerView.ViewHolder)(new PictureViewHolder(view));
    }

    @Override
    public int getItemCount() {
        return this.pictures.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Holders not created by this adapter are skipped.
        if (holder instanceof PictureViewHolder) {
            ((PictureViewHolder)holder).bind(position);
        }

    }

    public final class PictureViewHolder extends RecyclerView.ViewHolder {
        private final View container;

        public final void bind(final int position) {
            final View root = this.container;
            // The entry goes to displayImage as it stands; this adapter does not check for http
            // the way the preview adapter does.
            String url = (String)PictureEditorAdapter.this.getPictures().get(position);
            ImageLoader.getInstance().displayImage(root.getContext(), 6, url, (ImageView)root.findViewById(R.id.editor_image));
             View.OnClickListener listener = (View.OnClickListener) (new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    // The tapped position is not passed on, so every row opens the gallery in the
                    // same way.
                    PictureEditorAdapter.this.getOpenGallery().invoke();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // The listener is replaced on each bind because holders are recycled across positions.
            root.setOnClickListener(listener);
        }

        public PictureViewHolder( View container) {
            super(container);
            this.container = container;
        }
    }
}
