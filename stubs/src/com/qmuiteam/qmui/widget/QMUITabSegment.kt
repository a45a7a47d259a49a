/** Stand-in for QMUI's QMUITabSegment: one tab per page title of a ViewPager; a tap selects the page. */
package com.qmuiteam.qmui.widget

import android.content.Context
import android.graphics.Color
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

class QMUITabSegment(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    companion object {
        const val MODE_SCROLLABLE = 0
        const val MODE_FIXED = 1
    }

    var mode = MODE_FIXED
    var hasIndicator = false
    /**
     * Never read in this stub, so it does not affect the selection mark.
     */
    var isIndicatorWidthAdjustContent = false
    private var normalColor = Color.GRAY
    private var selectedColor = Color.BLACK
    private val tabs = LinearLayout(context).also { addView(it) }

    fun setDefaultNormalColor(color: Int) {
        normalColor = color
    }

    fun setDefaultSelectedColor(color: Int) {
        selectedColor = color
    }

    fun reset() = tabs.removeAllViews()

    fun setupWithViewPager(viewPager: ViewPager?) {
        val adapter = viewPager?.adapter ?: return
        // Fixed tabs share the width; scrollable ones take their text's width.
        isFillViewport = mode == MODE_FIXED
        for (i in 0 until adapter.count) {
            tabs.addView(TextView(context).apply {
                text = adapter.getPageTitle(i)
                gravity = Gravity.CENTER
                setPadding(32, 0, 32, 0)
                setOnClickListener { viewPager.currentItem = i }
            }, LinearLayout.LayoutParams(if (mode == MODE_FIXED) 0 else WRAP_CONTENT, MATCH_PARENT, 1f))
        }
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = select(position)
        })
        select(viewPager.currentItem)
    }

    private fun select(position: Int) {
        for (i in 0 until tabs.childCount) {
            (tabs.getChildAt(i) as TextView).apply {
                setTextColor(if (i == position) selectedColor else normalColor)
                // This stub marks the selected tab by underlining its text, unlike QMUI, which
                // draws a separate indicator bar.
                paint.isUnderlineText = hasIndicator && i == position
            }
        }
    }
}
