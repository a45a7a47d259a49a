/** Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter: one layout per item, bound by convert. */
package com.chad.library.adapter.base

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class BaseQuickAdapter<T, K : BaseViewHolder>(private val layoutResId: Int, private val data: List<T>?) : RecyclerView.Adapter<K>() {

    fun interface OnItemClickListener {
        fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int)
    }

    protected lateinit var mContext: Context
    private var onItemClickListener: OnItemClickListener? = null

    protected abstract fun convert(helper: K, item: T?)

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun getItemCount() = data?.size ?: 0

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): K {
        mContext = parent.context
        // Always builds a plain BaseViewHolder and casts it to K, whereas the library creates the
        // adapter's own K subclass by reflection.
        return BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutResId, parent, false)) as K
    }

    override fun onBindViewHolder(holder: K, position: Int) {
        convert(holder, data?.get(position))
        holder.itemView.setOnClickListener { onItemClickListener?.onItemClick(this, it, holder.adapterPosition) }
    }
}
