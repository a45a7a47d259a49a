/*
 * Backs a grid with UserDataCache.Module entries. getView reuses convertView when it is a
 * TextView, or else builds a centred one with 24 px top and bottom padding. In both cases it then
 * sets the module name, so recycled cells never keep old text.
 */
package com.bralevo.activity

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bralevo.data.cache.UserDataCache

/** The shop's module grid: one cell per module name. */
class SimpleGridViewAdapter(private val context: Context, private val modules: List<UserDataCache.Module>) : BaseAdapter() {
    override fun getCount() = modules.size
    override fun getItem(position: Int) = modules[position]
    override fun getItemId(position: Int) = position.toLong()
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?) =
            (convertView as? TextView ?: TextView(context).apply { gravity = Gravity.CENTER; setPadding(0, 24, 0, 24) })
                    .apply { text = modules[position].name }
}
