/*
 * Shows a list of items as swipeable image pages in a ViewPager that fills this frame, and turns
 * the pages on a timer. setData copies the items, rebuilds the adapter and restarts the timer.
 * Each page's ImageView comes from the BannerImageLoader, and a tap passes that page's item to the
 * click listener. The timer is one Runnable that reposts itself on a main-looper Handler, so
 * startLoop and stopLoop keep at most one run pending; release stops it and drops the items and
 * the listener.
 */
package com.box.operate.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.box.lib_apidata.entities.advertisement.RozAdBean;
import com.box.operate.banner.loader.BannerImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner of operate items: one page per item, its image shown by the image loader, a tap hands
 * the item to the click listener, and while looping the pages advance every three seconds and
 * wrap to the first.
 */
public class OperateView<T> extends FrameLayout {

    public interface OnBannerClickListener<T> {
        void onBannerClick(T item);
    }

    /**
     * The delay between page turns in milliseconds, and also the wait before the first turn after
     * startLoop.
     */
    private static final long LOOP_DELAY = 3000;

    private final ViewPager viewPager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<T> items = new ArrayList<>();
    private BannerImageLoader imageLoader;
    private OnBannerClickListener<T> clickListener;

    private final Runnable loopTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one item the page stays put, but the task keeps reposting until
            // stopLoop. With 3 items the pages go 0, 1, 2, then (2 + 1) % 3 = 0.
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size(), true);
            }
            handler.postDelayed(this, LOOP_DELAY);
        }
    };

    public OperateView(Context context) {
        this(context, null);
    }

    public OperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setOnBannerClickListener(OnBannerClickListener<T> listener) {
        this.clickListener = listener;
    }

    /**
     * Shows these items from the first page on, and starts looping.
     */
    public void setData(List<T> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // A new adapter makes the pager rebuild its pages from the updated list and start again at
        // page 0.
        viewPager.setAdapter(new BannerAdapter());
        startLoop();
    }

    public void startLoop() {
        // Any pending run is removed first, so repeated startLoop calls keep one loop instead of
        // stacking several that turn pages faster.
        stopLoop();
        handler.postDelayed(loopTask, LOOP_DELAY);
    }

    public void stopLoop() {
        handler.removeCallbacks(loopTask);
    }

    /**
     * Stops looping and drops the items; call when the screen goes.
     */
    public void release() {
        stopLoop();
        items.clear();
        clickListener = null;
    }

    /**
     * The image of an item: an ad's image path, else the item's text (a url).
     */
    private static String imagePath(Object item) {
        if (item instanceof RozAdBean) {
            return ((RozAdBean) item).getImagePath();
        }
        // A null item gives a null path, which is passed to displayImage as is.
        return item == null ? null : String.valueOf(item);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            T item = items.get(position);
            // Without a loader, a bare ImageView is made and no image is shown, but taps still
            // reach the listener.
            ImageView imageView = imageLoader != null ? imageLoader.createImageView(getContext()) : new ImageView(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), imagePath(item), imageView);
            }
            // The lambda captures this page's item and reads clickListener at tap time, so a
            // listener set or cleared later still applies.
            imageView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onBannerClick(item);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page object, which is why
            // isViewFromObject compares the two directly.
            container.removeView((View) object);
        }
    }
}
