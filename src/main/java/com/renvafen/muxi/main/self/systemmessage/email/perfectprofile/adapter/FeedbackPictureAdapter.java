/*
 * Shows local picture file paths as rounded thumbnails in a RecyclerView. Each holder loads the
 * file at its position and makes the whole row clickable. A click passes the adapter's entire
 * current picture list to the optional onPicturesChanged callback. The list is held by reference,
 * so the item count always follows its current size, including after setPictures swaps it.
 */
package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public final class FeedbackPictureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * May be null; in that case clicks only record the analytics event.
     */
    private Function1<? super List<String>, Unit> onPicturesChanged;

    /**
     * Each entry is a path on the device, which bind opens as a File.
     */
    private List<String> pictures;

    public final List<String> getPictures() {
        return this.pictures;
    }

    public final void setPictures( List<String> pictures) {
        Intrinsics.checkParameterIsNotNull(pictures, "<set-?>");
        this.pictures = pictures;
    }

    public FeedbackPictureAdapter( List<String> dataList, Function1<? super List<String>, Unit> onPicturesChanged) {
        super();
        Intrinsics.checkParameterIsNotNull(dataList, "dataList");
        this.pictures = dataList;
        this.onPicturesChanged = onPicturesChanged;
    }

    public final Function1<List<String>, Unit> getOnPicturesChanged() {
        // The cast only narrows the wildcard type so that callers get a function taking a plain
        // List.
        return (Function1<List<String>, Unit>) (Function1) this.onPicturesChanged;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedback_picture_layout, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "LayoutInflater.from(pare…re_layout, parent, false)");
        return (RecyclerView.ViewHolder)(new FeedbackPictureViewHolder(view));
    }

    @Override
    public int getItemCount() {
        return this.pictures.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        // Only holders made by onCreateViewHolder are bound; any other holder type is left as it
        // is.
        if (holder instanceof FeedbackPictureViewHolder) {
            ((FeedbackPictureViewHolder)holder).bind(position);
        }

    }


    public final class FeedbackPictureViewHolder extends RecyclerView.ViewHolder {

        private final View container;

        public final void bind(int position) {
            View root = this.container;
            // position indexes the current list directly, so it must be below the list's size when
            // bind runs.
            String path = (String)FeedbackPictureAdapter.this.getPictures().get(position);
            // The 8 dp value is converted to pixels for the device's density before it is passed
            // to the image loader with the file and the rounded view.
            ImageLoader.getInstance().displayFile(root.getContext(), 6, new File(path), (RoundedImageView)root.findViewById(R.id.feedback_image), CommonUtils.dp2px((float)8));
             View.OnClickListener listener = (View.OnClickListener)(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick( View it) {
                        Function1 callback = FeedbackPictureAdapter.this.getOnPicturesChanged();
                        if (callback != null) {
                            // The callback gets the whole list rather than the tapped path, so it
                            // cannot tell which thumbnail was clicked.
                            Unit result = (Unit)callback.invoke(FeedbackPictureAdapter.this.getPictures());
                        }
                        // Tracking runs after the callback and happens whether or not a callback
                        // is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(it);

                }
            });
            // A new listener is set on every bind, because RecyclerView reuses holders for
            // different positions.
            root.setOnClickListener(listener);
        }

        public FeedbackPictureViewHolder( View container) {
            super(container);
            this.container = container;
        }
    }
}
