/*
 * Binds each MzAcctListBean to a shop row, showing its logo, name, address, hotline and distance.
 */
package com.torvivel.adapter

import android.annotation.SuppressLint
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvivel.bean.MzAcctListBean
import com.ntsshop.jushengzhuan.R
import com.utils.GlideHelper

class TorviVelListAdapter(data: List<MzAcctListBean>?) : BaseQuickAdapter<MzAcctListBean, BaseViewHolder>(R.layout.item_industry_alliance_list, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: MzAcctListBean?) {
        // A null or empty brand_ico falls back to the bundled shop_ico drawable, so a recycled row
        // never keeps another shop's logo.
        if (!TextUtils.isEmpty(item?.brand_ico)) {
            GlideHelper.loadImage(mContext, helper.getView(R.id.imageView),
                    item?.brand_ico)
        } else {
            GlideHelper.loadImage(mContext, helper.getView(R.id.imageView),
                    R.drawable.shop_ico)
        }
        helper.setText(R.id.receive_coupon_item_title, item?.appname)
        helper.setText(R.id.receive_coupon_item_address, item?.address)
        helper.setText(R.id.receive_coupon_item_hotcall, item?.hotcall)
        helper.setText(R.id.receive_coupon_numdes, item?.distance)
    }
}
