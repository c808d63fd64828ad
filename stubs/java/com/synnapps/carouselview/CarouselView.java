// Stand-in for the CarouselView library (com.synnapps:carouselview, not served by any registry): only the members
// this app calls. Not that library's code: a ViewPager of ImageViews.
package com.synnapps.carouselview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/** Pages of images, swiped through a ViewPager; the ImageListener fills each page. */
public class CarouselView extends FrameLayout {

    private final ViewPager viewPager;
    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            if (imageListener != null) {
                imageListener.setImageForPosition(position, imageView);
            }
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /** Every page is made again after a change of listener or count. */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    };

    private ImageListener imageListener;
    private int pageCount;

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setAdapter(adapter);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        adapter.notifyDataSetChanged();
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        adapter.notifyDataSetChanged();
    }
}
