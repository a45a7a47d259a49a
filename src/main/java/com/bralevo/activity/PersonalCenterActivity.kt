/*
 * Shows the signed-in user's account, balance and point count on a pull-to-refresh screen, and
 * links six menu rows and a sign-out button to other screens. Opening the screen starts a refresh.
 * Each refresh asks UserDataCache to reload, then posts message 1 to the handler. The handler
 * stops the refresh animation and copies the cached values into the header. Sign-out clears the
 * cache and preferences, then opens the login screen in a new task.
 */
package com.bralevo.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Handler
import android.os.Message
import baselibrary.karision.com.baselibrary.utils.PreferenceUtils
import com.base.BaseActivity
import com.bralevo.activity.manager.ManagerStoreLoginActivity
import com.bralevo.data.cache.UserDataCache
import com.ntsshop.jushengzhuan.R
import com.utils.GlideHelper
import com.utils.TaoShopHelper
import com.webview.activity.WebViewActivity
import kotlinx.android.synthetic.main.activity_personal_center.*

class PersonalCenterActivity : BaseActivity() {

    override fun getLayoutResource() = R.layout.activity_personal_center


    override fun setListener() {
        layoutOne?.setOnClickListener {
            startActivity(Intent(mBaseActivity(), RechargeActivity::class.java))
        }
        layoutTwo?.setOnClickListener {
            startActivity(Intent(mBaseActivity(), MyCouponActivity::class.java))
        }
        layoutThree?.setOnClickListener {
            // The guide address is tk_url plus a fixed path, with diy4 passed as the app_id query
            // value.
            TaoShopHelper.openWebView(mBaseActivity(), "用户指南", getString(R.string.tk_url) + "/mdschool/index.html?app_id=" + getString(R.string.diy4))
        }
        layoutFour?.setOnClickListener {
            startActivity(Intent(mBaseActivity(), ManagerStoreLoginActivity::class.java))
        }
        layoutFive?.setOnClickListener {
            // Rows five and six build the same rule address and differ only in the last segment,
            // login here and private below.
            val url = "${getString(com.bralevo.push.R.string.home_url)}wap/rule/aid/${getString(com.bralevo.push.R.string.appid)}/type/login"
            TaoShopHelper.openWebView(mBaseActivity(), "", url)
        }
        layoutSix?.setOnClickListener {
            val url = "${getString(com.bralevo.push.R.string.home_url)}wap/rule/aid/${getString(com.bralevo.push.R.string.appid)}/type/private"
            TaoShopHelper.openWebView(mBaseActivity(), "", url)
        }
        loginOutBtn?.setOnClickListener {
            logout()
        }
    }

    override fun initData() {
        initRefresh()
    }

    override fun initView() {
    }

    // Message 1 fills the header from UserDataCache on the thread that created the activity.
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        @SuppressLint("SetTextI18n")
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // The refresh animation stops for every message, whatever its what value.
            refreshLayout?.finishRefresh()
            when (msg.what) {
                1 -> {
                    GlideHelper.setRoundPicture(mBaseActivity(), headImage, R.drawable.ic_launcher)
                    userNameText?.text = "账号：${UserDataCache.getSingle().account}"
                    userBalanceText?.text = "余额：${UserDataCache.getSingle().userInfo.exchange_balance}"
                    userGoldText?.text = "喜豆：${UserDataCache.getSingle().userInfo.point}"
                }
            }
        }
    }

    private fun initRefresh() {
        refreshLayout?.autoRefresh()
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener {
            UserDataCache.getSingle().refreshData(mBaseActivity())
            // Zero delay queues the message behind the current callback, so the header shows what
            // the cache holds then, without waiting for any result from refreshData.
            handler.sendEmptyMessageDelayed(1, 0)
        }
    }


    /**
     * 退出登录
     */
    private fun logout() {
        LinphoneHelper.exit()
        UserDataCache.getSingle().clearAll()
        PreferenceUtils.clearPref(mBaseActivity())
        val intent = Intent(mBaseActivity(), LoginActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes every screen below, so Back cannot return to this
        // signed-out screen.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
        WebViewActivity.clearWebViewCache()
    }
}
