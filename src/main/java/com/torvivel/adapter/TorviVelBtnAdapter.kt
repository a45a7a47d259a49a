/*
 * Binds each ClassBean to an industry-alliance button cell, showing its image through GlideHelper
 * and its name as the title.
 */
package com.torvivel.adapter

import android.annotation.SuppressLint
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.torvivel.bean.ClassBean
import com.ntsshop.jushengzhuan.R
import com.utils.GlideHelper

class TorviVelBtnAdapter(data: List<ClassBean>?) : BaseQuickAdapter<ClassBean, BaseViewHolder>(R.layout.item_industry_alliance_btn, data) {
    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, item: ClassBean?) {

        GlideHelper.loadImage(mContext, helper.getView(R.id.imageView), item?.img)
        helper.setText(R.id.titleText, item?.name)
    }
}
