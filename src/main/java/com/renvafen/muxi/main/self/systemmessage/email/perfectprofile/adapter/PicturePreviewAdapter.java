package com.renvafen.muxi.main.self.systemmessage.email.perfectprofile.adapter;

import a.f.b.j;
import a.k.n;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renvafen.muxi.commonbase.glide.ImageLoader;
import com.renvafen.muxi.commonbase.utils.CommonUtils;
import com.renvafen.muxi.main.R;

import java.io.File;
import java.util.List;

public final class PicturePreviewAdapter extends PagerAdapter {
    private List<String> pictures;

    public final List<String> getPictures() {
        return this.pictures;
    }

    private Context context;

    public PicturePreviewAdapter(List<String> dataList, Context context) {
        super();
        j.b(dataList, "dataList");
        j.b(context, "context");
        this.pictures = dataList;
        this.context = context;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        j.b(view, "view");
        j.b(object, "object");
        return j.a(view, object);
    }

    @Override
    public int getCount() {
        return this.pictures.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        j.b(container, "container");
         View view = LayoutInflater.from(this.context).inflate(R.layout.item_picture_preview_layout, container, false);
        // remote pictures are loaded by url, anything else as a local file
        if (n.a(this.pictures.get(position), "http", false, 2, (Object)null)) {
            ImageLoader.getInstance().displayImage(view.getContext(), 6, this.pictures.get(position), (ImageView)view.findViewById(R.id.picture));
        } else {
            ImageLoader.getInstance().displayFile(view.getContext(), 6, new File(this.pictures.get(position)), (ImageView)view.findViewById(R.id.picture), CommonUtils.dp2px((float)8));
        }

        container.addView(view);
        j.a(view, "view");
        return view;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        j.b(container, "container");
        j.b(object, "object");
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        j.b(object, "object");
        return -2;
    }
}
