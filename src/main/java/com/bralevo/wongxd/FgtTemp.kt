/*
 * Base for SupportFragment screens: inflates layoutRes without attaching it, and initToolbar sets
 * the toolbarTitle text.
 */
package com.bralevo.wongxd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.ntsshop.jushengzhuan.R
import me.yokeyword.fragmentation.SupportFragment

/** A fragment showing layoutRes(), whose layout has a toolbarTitle. */
abstract class FgtTemp : SupportFragment() {

    abstract fun layoutRes(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
            inflater.inflate(layoutRes(), container, false)

    /**
     * The fallback Bundle isn't stored, so values put into it are lost.
     */
    fun arguments() = arguments ?: Bundle()

    fun initToolbar(title: String) {
        // Works only while the view exists; otherwise view!! throws.
        view!!.findViewById<TextView>(R.id.toolbarTitle).text = title
    }
}
