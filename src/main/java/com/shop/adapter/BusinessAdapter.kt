/*
 * Binds each MzProductBean to an item_business row: the thumbnail loads through GlideHelper, and
 * the name, description and prices fill text views. Every price gets a ¥ prefix, and the old price
 * is struck through.
 */
package com.shop.adapter

import android.annotation.SuppressLint
import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ntsshop.jushengzhuan.R
import com.shop.bean.MzProductBean
import com.utils.GlideHelper

class BusinessAdapter(data: List<MzProductBean>?) :
    BaseQuickAdapter<MzProductBean, BaseViewHolder>(R.layout.item_business, data) {

    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, bean: MzProductBean?) {

        GlideHelper.loadImage(mContext,holder.getView(R.id.imageView),bean?.product_thumb)
        holder.setText(R.id.titleText,bean?.name)
        holder.setText(R.id.decText,bean?.dec)
        // A null bean still binds: string concatenation turns the null price into "¥null".
        holder.setText(R.id.maxPriceText,"¥"+bean?.max_price)
        val oldPrice:TextView = holder.getView(R.id.oldPriceText)
        // Assigning flags replaces the view's existing paint flags, so anti-aliasing must be set
        // again alongside strike-through; doing it on every bind keeps recycled rows consistent.
        oldPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        oldPrice.text = "¥"+bean?.old_price
        // This is an exact string match: only "0.00" shows the no-deduction label, while "0" takes
        // the else branch and shows "¥0".
        if ("0.00" == bean?.deduction_price){
            holder.setText(R.id.deductionPriceText,"¥ 无抵扣")
        }else{
            // A null deduction price falls back to an empty string, giving just "¥".
            holder.setText(R.id.deductionPriceText,"¥" + (bean?.deduction_price?:""))
        }
    }
}
