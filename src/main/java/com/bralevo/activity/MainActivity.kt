/*
 * Home screen whose two buttons start BusinessActivity and PersonalCenterActivity; initView and
 * initData are empty hooks.
 */
package com.bralevo.activity

import android.content.Intent
import com.base.BaseActivity
import com.ntsshop.jushengzhuan.R
import com.shop.activity.BusinessActivity
import kotlinx.android.synthetic.main.activity_main.*

/** 首页 */
class MainActivity : BaseActivity() {

    override fun getLayoutResource() = R.layout.activity_main

    override fun initView() {
    }

    override fun setListener() {
        // btn_business and btn_personal come from the activity_main layout through Kotlin
        // synthetic view lookup, which works once setContentView has run.
        btn_business.setOnClickListener { startActivity(Intent(mBaseActivity(), BusinessActivity::class.java)) }
        btn_personal.setOnClickListener { startActivity(Intent(mBaseActivity(), PersonalCenterActivity::class.java)) }
    }

    override fun initData() {
    }
}
