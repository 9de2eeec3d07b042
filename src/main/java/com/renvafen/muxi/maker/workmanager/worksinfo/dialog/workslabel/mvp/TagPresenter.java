/*
 * Loads the tag configuration without blocking the UI. loadTags runs the fetcher on the io
 * scheduler and delivers the result on the main thread to the attached view, which it casts to
 * TagView. The subscription goes into the inherited compositeDisposable so that it can be
 * disposed.
 */
package com.renvafen.muxi.maker.workmanager.worksinfo.dialog.workslabel.mvp;

import com.renvafen.muxi.commonbase.bean.muccytool.uibean.TagConfigBean;
import com.renvafen.muxi.commonbase.presenter.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

public class TagPresenter extends BasePresenter {
    private TagDataSource tagSource;

    public TagPresenter() {
        // The data source is fixed to the network fetcher.
        tagSource = new TagConfigFetcher();
    }


    public void loadTags() {
        // The single empty-string emission only triggers the map, which makes the blocking fetch.
        // In RxJava 2, a null returned from map becomes a NullPointerException, so a null fetch
        // result reaches the error consumer.
        compositeDisposable.add(Observable.just("").map(new Function<String, TagConfigBean>() {
            @Override
            public TagConfigBean apply(String s) {
                return tagSource.getTagConfig();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TagConfigBean>() {
            @Override
            public void accept(TagConfigBean tagConfigBean) {
                if (tagConfigBean != null) {
                    ((TagView) getView()).onTagConfigLoaded(tagConfigBean);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ((TagView) getView()).onLoadError(false);
            }
        }));
    }
}
