/*
 * Login screen: btn_login sends the typed account and password to UserDataCache.login, then opens
 * MainActivity or toasts the server's errmsg.
 */
package com.bralevo.activity

import android.content.Intent
import com.base.BaseActivity
import com.bralevo.data.cache.UserDataCache
import com.ntsshop.jushengzhuan.R
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : BaseActivity() {

    override fun getLayoutResource() = R.layout.activity_login

    override fun initView() {
    }

    override fun setListener() {
        btn_login.setOnClickListener {
            // The callback runs on the main thread, after UserDataCache has stored the account on
            // success.
            UserDataCache.getSingle().login(et_account.text.toString(), et_password.text.toString()) { result ->
                if (result.errcode == 0) {
                    startActivity(Intent(mBaseActivity(), MainActivity::class.java))
                    // finish takes the login screen off the back stack, so Back from MainActivity
                    // won't return here.
                    finish()
                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        }
    }

    override fun initData() {
    }
}
