package com.bralevo.lib.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.WindowManager
import android.widget.TextView

/** A one-line text that scrolls as a marquee across the screen's width. */
class AutoScrollTextView(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {

    fun init(windowManager: WindowManager) {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        marqueeRepeatLimit = -1
        maxWidth = windowManager.defaultDisplay.width
    }

    fun startScroll() {
        isSelected = true
    }
}
