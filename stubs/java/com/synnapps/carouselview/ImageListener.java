// Stand-in for the CarouselView library (com.synnapps:carouselview, not served by any registry): only the members
// this app calls. Not that library's code: a ViewPager of ImageViews.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
