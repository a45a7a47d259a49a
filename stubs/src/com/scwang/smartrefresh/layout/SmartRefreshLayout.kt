/** Stand-in for SmartRefreshLayout: the support library's SwipeRefreshLayout does the pull-down refresh. */
package com.scwang.smartrefresh.layout

import android.content.Context
import android.support.v4.widget.SwipeRefreshLayout
import android.util.AttributeSet

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : SwipeRefreshLayout(context, attrs) {
    private var listener: OnRefreshListener? = null

    override fun setOnRefreshListener(listener: OnRefreshListener?) {
        this.listener = listener
        super.setOnRefreshListener(listener)
    }

    /** Posted, so that a listener set right after this call still runs. */
    fun autoRefresh() = post {
        isRefreshing = true
        listener?.onRefresh()
    }

    fun setEnableLoadMore(enabled: Boolean) {}

    fun finishRefresh() {
        isRefreshing = false
    }
}
