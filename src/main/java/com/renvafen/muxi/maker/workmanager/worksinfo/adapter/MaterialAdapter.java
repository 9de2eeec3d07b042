/*
 * Shows a fixed grid of material entries, each an icon with a name, and reports which entry was
 * tapped as a string key to an optional listener. Each position indexes `iconResIds`,
 * `materialNames` and the key `switch` in the click handler, so these must stay in the same order.
 * Every click is also passed to the Sensors Data click tracker.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.maker.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MaterialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null; a click with no listener set only runs the click tracking.
     */
    private OnMaterialClickListener listener;

    public interface OnMaterialClickListener {
        void onMaterialClick(String key);
    }

    public final OnMaterialClickListener getListener() {
        return this.listener;
    }

    public final void setListener(OnMaterialClickListener onMaterialClickListener) {
        this.listener = onMaterialClickListener;
    }

    /**
     * The length of this array sets the item count (six). The string array from
     * `R.array.material_name` must have at least as many entries, since binding indexes both
     * arrays by position.
     */
    private int[] iconResIds = new int[]{R.mipmap.bg_icon, R.mipmap.fg_icon, R.mipmap.music_icon, R.mipmap.vertical_drawing_library_entrance, R.mipmap.expression_library_entrance, R.mipmap.audio_icon};
    private String[] materialNames;


    public MaterialAdapter() {
        // Names are loaded once, at construction, from the `material_name` string-array resource.
        String[] stringArray = CommonUtils.getStringArray2(R.array.material_name);
        this.materialNames = stringArray;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_material_child_layout, viewGroup, false);
        return new MaterialViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder uVar, final int i) {
        if (uVar instanceof MaterialViewHolder) {
            View view = uVar.itemView;
            ((ImageView) view.findViewById(R.id.material_resource)).setImageResource(this.iconResIds[i]);
            TextView textView = (TextView) view.findViewById(R.id.material_name);
            textView.setText(this.materialNames[i]);
            // The listener is read when the click happens rather than when the row is bound, so a
            // `setListener` call made after binding still receives clicks.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View view) {
                    OnMaterialClickListener listener = MaterialAdapter.this.getListener();
                    if (listener != null) {
                        // 按位置回调对应的素材类型
                        switch (i) {
                            // Each position maps to one key; for example, tapping position 3 sends
                            // `"roleImg"`.
                            case 0:
                                listener.onMaterialClick("bgImg");
                                break;
                            case 1:
                                listener.onMaterialClick("fgImg");
                                break;
                            case 2:
                                listener.onMaterialClick("bgMusic");
                                break;
                            case 3:
                                listener.onMaterialClick("roleImg");
                                break;
                            case 4:
                                listener.onMaterialClick("bubbleExp");
                                break;
                            case 5:
                                listener.onMaterialClick("bgEffect");
                                break;
                            default:
                                break;
                        }
                    }
                    // Runs whether or not a listener is set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return this.iconResIds.length;
    }

    /**
     * Keeps no view references; binding looks up the child views with `findViewById` each time.
     */
    public final class MaterialViewHolder extends RecyclerView.ViewHolder {
        public MaterialViewHolder(View view) {
            super(view);
        }
    }
}
