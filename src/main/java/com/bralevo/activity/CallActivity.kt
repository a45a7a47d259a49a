/*
 * showBalance pops a one-button dialog with exchange_balance from the cached user info; before any
 * login that field is null and shows as null.
 */
package com.bralevo.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import com.bralevo.data.cache.UserDataCache

class CallActivity : Activity() {
    companion object {
        fun showBalance(context: Context) {
            AlertDialog.Builder(context).setTitle("余额").setMessage("余额：${UserDataCache.getSingle().userInfo.exchange_balance}")
                    .setPositiveButton("确定", null).show()
        }
    }
}
