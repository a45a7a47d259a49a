/*
 * Merchant list screen. It loads class buttons from xqsl/mzacctclass and merchants from
 * xqsl/mzacctlist, both for the intent's type, and reloads the merchants when a class button is
 * tapped. Each request posts the cached credentials and replaces its list in place, so the
 * adapters built over those lists redraw after notifyDataSetChanged.
 */
package com.torvivel.activity

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.base.BaseActivity
import com.bralevo.data.cache.UserDataCache
import com.bralevo.lib.http.HttpCallBackListener
import com.bralevo.lib.http.HttpRequest
import com.bralevo.lib.http.HttpResult
import com.ntsshop.jushengzhuan.R
import com.torvivel.adapter.TorviVelBtnAdapter
import com.torvivel.adapter.TorviVelListAdapter
import com.torvivel.bean.ClassBean
import com.torvivel.bean.MzAcctListBean
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.activity_torvivel.*

/**
 * 附近商家 (type "0") and 行业联盟 (type "1"): class buttons above the merchants of that type.
 */
class TorviVelActivity : BaseActivity() {

    private val classList = ArrayList<ClassBean>()
    private val merchantList = ArrayList<MzAcctListBean>()
    private val btnAdapter = TorviVelBtnAdapter(classList)
    private val listAdapter = TorviVelListAdapter(merchantList)
    // Lazy because the intent isn't attached while field initialisers run. It is read on the first
    // request and defaults to 0.
    private val type by lazy { intent.getStringExtra("type") ?: "0" }

    override fun getLayoutResource() = R.layout.activity_torvivel

    override fun initView() {
        tv_title.text = intent.getStringExtra("title")
        btnRecyclerView.layoutManager = GridLayoutManager(this, 4)
        listRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun setListener() {
    }

    override fun initData() {
        // A null class id falls back to empty. For example, tapping position 2 whose id is 15
        // posts class_id=15.
        btnAdapter.setOnItemClickListener { _, _, position -> requestMerchants(classList[position].id ?: "") }
        btnRecyclerView.adapter = btnAdapter
        listRecyclerView.adapter = listAdapter
        request("xqsl/mzacctclass", "", ClassBean::class.java, classList, btnAdapter)
        // Both requests run at once; whichever answers first fills its own list.
        requestMerchants("")
    }

    /** An empty classId lists every merchant of the type. */
    private fun requestMerchants(classId: String) = request("xqsl/mzacctlist", classId, MzAcctListBean::class.java, merchantList, listAdapter)

    private fun <T> request(path: String, classId: String, cls: Class<T>, list: ArrayList<T>, adapter: RecyclerView.Adapter<*>) {
        // Credentials come from UserDataCache, so a screen opened before login sends the text null
        // for both.
        val params = hashMapOf("username" to UserDataCache.getSingle().account, "password" to UserDataCache.getSingle().password,
                "type" to type, "class_id" to classId)
        HttpRequest.getSingle().post(path, params, cls, object : HttpCallBackListener<Any?> {
            override fun onBack(result: HttpResult<Any?>) {
                if (result.errcode == 0) {
                    list.clear()
                    // The cast expects data to have been a JSON array, which HttpRequest turns
                    // into an ArrayList.
                    @Suppress("UNCHECKED_CAST")
                    list.addAll(result.data as ArrayList<T>)
                    adapter.notifyDataSetChanged()
                } else {
                    // On failure the old list stays on screen.
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }
}
