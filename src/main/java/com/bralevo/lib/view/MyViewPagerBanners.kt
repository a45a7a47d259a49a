/*
 * Image banner pager. setImageResources installs a new adapter whose pages are ImageViews created
 * on demand. Each page is loaded by URL through ImageLoader and reports clicks with its position.
 */
package com.bralevo.lib.view

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.nostra13.universalimageloader.core.ImageLoader

/** A ViewPager of banner images. */
class MyViewPagerBanners(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    interface PagerBannersListener {
        fun onImageClick(position: Int, banners: View?)
    }

    /**
     * An empty list gives a pager with no pages.
     */
    fun setImageResources(imageUrls: List<String>, listener: PagerBannersListener) {
        adapter = object : PagerAdapter() {
            override fun getCount() = imageUrls.size
            // instantiateItem returns the page view itself, so identity is the match test.
            override fun isViewFromObject(view: View, obj: Any) = view === obj
            // Pages the pager drops are removed from the container; a revisit builds and loads a
            // fresh view.
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
            override fun instantiateItem(container: ViewGroup, position: Int) = ImageView(context).apply {
                scaleType = ImageView.ScaleType.CENTER_CROP
                ImageLoader.getInstance().displayImage(imageUrls[position], this)
                setOnClickListener { listener.onImageClick(position, it) }
                container.addView(this)
            }
        }
    }
}
