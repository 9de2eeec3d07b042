/*
 * Base RecyclerView holder that has ButterKnife bind each subclass's annotated view fields to its
 * item view.
 */
package com.renvafen.muxi.maker.creatarea.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BindingHolder extends RecyclerView.ViewHolder {

    public BindingHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
