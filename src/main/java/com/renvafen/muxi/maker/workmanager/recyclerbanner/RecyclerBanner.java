/*
 * Turns a RecyclerView into an auto-scrolling banner that bounces between its first and last item.
 * Companion.attach wraps a view, and chained setters fill an adapter and a BannerConfig. Then
 * start installs a BannerLayoutManager built from that config plus a snap helper, and schedules
 * message 12 on the main looper. Each delivery of message 12 calls next and reschedules itself.
 * The layout manager reports settled pages through onPageSelected, which shares currentPosition
 * with next and scrollTo. An adapter must be set before start, because start and next both read
 * it.
 */
package com.renvafen.muxi.maker.workmanager.recyclerbanner;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.SnapHelper;

import com.renvafen.muxi.maker.workmanager.recyclerbanner.banner.BannerLayoutManager;
import com.renvafen.muxi.maker.workmanager.recyclerbanner.banner.OnPageSelectedListener;
import com.renvafen.muxi.maker.workmanager.recyclerbanner.banner.Orientation;
import com.renvafen.muxi.maker.workmanager.recyclerbanner.banner.ScrollState;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * RecyclerView-Banner.
 */
public final class RecyclerBanner implements Handler.Callback, OnPageSelectedListener {
    public static final Companion Companion = new Companion(null);
    private final RecyclerView recyclerView;
    /**
     * Holds the layout settings that start copies into the layout manager, so changes made after
     * start are not applied.
     */
    private final BannerConfig config;
    private final ArrayList<OnPageSelectedListener> listeners;
    /**
     * Direction of the automatic stepping: true counts up, false counts down.
     */
    private boolean forward;
    private int currentPosition;
    private final Handler handler;

    public final RecyclerBanner setAdapter(RecyclerView.Adapter<?> adapter) {
        Intrinsics.checkParameterIsNotNull(adapter, "adapter");
        this.recyclerView.setAdapter(adapter);
        return this;
    }

    /**
     * The scale factor is stored and the config position is reset to 0; start later passes that
     * position to the layout manager's setInterval.
     */
    public final RecyclerBanner setScaleFactor(float scaleFactor) {
        this.config.setScaleFactor(scaleFactor);
        this.config.setPosition(0);
        return this;
    }

    /**
     * The layout manager receives the config values unchanged: scaleFactor becomes the item ratio
     * and alphaFactor the minimum scale. By default a PagerSnapHelper is used, because linearSnap
     * starts false. The first tick is posted only after notifyDataChanged, which needs an adapter.
     */
    public final RecyclerBanner start() {
        RecyclerView recyclerView = this.recyclerView;
        BannerLayoutManager recyclerViewLM = new BannerLayoutManager();
        recyclerViewLM.setOrientation(this.config.getOrientation());
        recyclerViewLM.setInterval(this.config.getPosition());
        recyclerViewLM.setItemRatio(this.config.getScaleFactor());
        recyclerViewLM.setMinScale(this.config.getAlphaFactor());
        recyclerViewLM.setListener(this);
        recyclerView.setLayoutManager(recyclerViewLM);
        SnapHelper snapHelper = this.config.getLinearSnap() ? (SnapHelper)(new LinearSnapHelper()) : (SnapHelper)(new PagerSnapHelper());
        snapHelper.attachToRecyclerView(this.recyclerView);
        this.notifyDataChanged();
        this.handler.sendEmptyMessageDelayed(12, this.config.getInterval());
        return this;
    }

    public final RecyclerBanner notifyDataChanged() {
        this.recyclerView.getAdapter().notifyDataSetChanged();
        return this;
    }

    /**
     * currentPosition is set at once, before the smooth scroll finishes, so a following next steps
     * from the requested index.
     */
    public final RecyclerBanner scrollTo(int position) {
        this.recyclerView.smoothScrollToPosition(position);
        this.currentPosition = position;
        return this;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returning false for any other message lets the Handler process it by its own means.
        if (message != null && message.what == 12) {
            this.next();
            this.handler.sendEmptyMessageDelayed(12, this.config.getInterval());
            return true;
        } else {
            return false;
        }
    }

    /**
     * The index is stepped first, and the direction is checked afterwards. The stepped value is
     * scrolled to as it is, and only later steps go the other way. For example, with 5 items at
     * index 4 going forward: the index becomes 5, 5 >= 5 flips forward to false, and the next call
     * gives 4.
     */
    public final RecyclerBanner next() {
        if (this.forward) {
            ++this.currentPosition;
        } else {
            --this.currentPosition;
        }

        // Reverse direction when running past either end
        if (this.currentPosition < 0) {
            this.forward = true;
        } else {
            int position = this.currentPosition;
            RecyclerView.Adapter adapter = this.recyclerView.getAdapter();
            Intrinsics.checkExpressionValueIsNotNull(adapter, "recyclerView.adapter");
            int itemCount = adapter.getItemCount();
            if (position >= itemCount) {
                this.forward = false;
            }
        }

        this.scrollTo(this.currentPosition);
        return this;
    }

    @Override
    public void onPageSelected(int position, ScrollState state) {
        Intrinsics.checkParameterIsNotNull(state, "state");
        this.currentPosition = position;
        Iterator eachPage = this.listeners.iterator();

        while(eachPage.hasNext()) {
            OnPageSelectedListener listener = (OnPageSelectedListener)eachPage.next();
            listener.onPageSelected(position, state);
        }

    }

    public final RecyclerBanner addListener(OnPageSelectedListener listener) {
        Intrinsics.checkParameterIsNotNull(listener, "listener");
        // Duplicates are not filtered, so a listener added twice is called twice per page.
        this.listeners.add(listener);
        return this;
    }

    private RecyclerBanner(final RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.config = new BannerConfig();
        this.listeners = new ArrayList();
        this.forward = true;
        // The handler runs on the main looper, so next and the scrolling it triggers happen on the
        // UI thread.
        this.handler = new Handler(Looper.getMainLooper(), (Handler.Callback)this);
    }

    // synthetic constructor
    public RecyclerBanner(RecyclerView recyclerView, DefaultConstructorMarker $constructor_marker) {
        this(recyclerView);
    }

    public static final class Companion {
        public final RecyclerBanner attach(RecyclerView recyclerView) {
            Intrinsics.checkParameterIsNotNull(recyclerView, "recyclerView");
            return new RecyclerBanner(recyclerView, null);
        }

        private Companion() {
        }

        // synthetic constructor
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }

    private static final class BannerConfig {
        private Orientation orientation;
        private int position;
        private float scaleFactor;
        private float alphaFactor;
        private boolean linearSnap;
        private long interval;

        public final Orientation getOrientation() {
            return this.orientation;
        }

        public final void setPosition(int position) {
            this.position = position;
        }

        public final int getPosition() {
            return this.position;
        }

        public final void setScaleFactor(float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }

        public final float getScaleFactor() {
            return this.scaleFactor;
        }

        public final float getAlphaFactor() {
            return this.alphaFactor;
        }

        public final boolean getLinearSnap() {
            return this.linearSnap;
        }

        public final long getInterval() {
            return this.interval;
        }

        /**
         * Defaults are a horizontal orientation, a 3000 ms tick, and position 0 with linearSnap
         * false, both left at their field defaults.
         */
        public BannerConfig() {
            this.orientation = Orientation.HORIZONTAL;
            this.scaleFactor = 0.14F;
            this.alphaFactor = 0.9F;
            this.interval = 3000L;
        }
    }
}
