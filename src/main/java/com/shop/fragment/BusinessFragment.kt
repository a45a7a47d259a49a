/*
 * Shows a single-column list of products for one class id, fetched by a POST request. transmitData
 * stores the id, initView sets the layout manager, and initData wires the adapter and refresh
 * layout. Each refresh clears the shared dataList and calls requestMzProduct, whose callback
 * appends results and notifies the adapter. Tapping a row opens a signed product-detail URL in a
 * web view.
 */
package com.shop.fragment

import android.support.v7.widget.GridLayoutManager

import com.base.BaseFragment
import com.bralevo.data.GlobalData
import com.bralevo.data.cache.UserDataCache
import com.bralevo.lib.http.HttpCallBackListener
import com.bralevo.lib.http.HttpRequest
import com.bralevo.lib.http.HttpResult
import com.bralevo.lib.util.AppInfoUtil
import com.bralevo.lib.util.EncryptionUtil
import com.ntsshop.jushengzhuan.R
import com.shop.adapter.BusinessAdapter
import com.shop.bean.MzProductBean
import com.utils.TaoShopHelper
import com.utils.ToastHelper
import kotlinx.android.synthetic.main.fragment_business.*

import java.util.ArrayList
import java.util.HashMap

class BusinessFragment : BaseFragment() {

    private var mAdapter:BusinessAdapter? = null
    /**
     * Stays empty until transmitData runs, and is sent as class_id on every refresh.
     */
    private var classId = ""

    //列表数据
    private var dataList: ArrayList<MzProductBean> = ArrayList()
    //页数
    private var pageIndex = 1
    //是否有下一页
    private var isLoadMore = true

    override fun getLayout(): Int { return R.layout.fragment_business }
    override fun setListener() { }
    override fun transmitData(map: Map<*, *>?) {
        if (map!=null){
            try {
                // A missing "id" key gives null, and null.toString() yields the string "null"
                // rather than throwing.
                this.classId = map["id"].toString()
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
    }

    override fun initView() {
        recyclerView?.layoutManager = GridLayoutManager(mContext,1)
    }
    override fun initData() {
        initAdapter()
        initRefresh()

    }


    private fun initAdapter(){
        // The adapter wraps the same dataList instance, so changing dataList and then calling
        // notifyDataSetChanged is enough to redraw the rows.
        mAdapter = BusinessAdapter(dataList)
        recyclerView?.adapter = mAdapter
        //item的点击事件
        mAdapter?.setOnItemClickListener { _, _, position ->

            val mainManagerKey = AppInfoUtil.getInstance().main_manager_key
            // The click position indexes dataList directly, which lines up because the adapter
            // shows exactly that list.
            val productId = dataList[position].id
            // For product id 15 the signed text is "15,<main manager key>", and its MD5 hash
            // becomes the sign path segment.
            val sign = "$productId,$mainManagerKey"
            val md5 = EncryptionUtil.md5Encode(sign)
            val url: String = GlobalData.getInstance().appInfoUtil.hostUrl+"/sync/productdetails/pid/"+productId + "/sign/" + md5
            TaoShopHelper.openWebView(mContext(),"",url)

        }

    }


    private fun initRefresh(){
        //第一次进入触发自动刷新
        refreshLayout?.autoRefresh()
        //是否启用上拉加载功能
        refreshLayout?.setEnableLoadMore(false)
        //监听刷新事件
        refreshLayout?.setOnRefreshListener {
            //将页数重置为第一页
            pageIndex = 1
            //清空列表数据
            dataList.clear()
            //通知列表数据已清空
            mAdapter?.notifyDataSetChanged()
            //重新请求接口数据
            requestMzProduct(classId)
        }

    }


    private fun requestMzProduct(classId:String ){

        val map: MutableMap<String, String> = HashMap()
        map["username"] = UserDataCache.getSingle().account
        map["password"] = UserDataCache.getSingle().password
        map["class_id"] = classId

        HttpRequest.getSingle().post("xqsl/mzproduct", map, MzProductBean::class.java, object : HttpCallBackListener<Any?> {
            override fun onBack(result: HttpResult<Any?>) {
                // finishRefresh runs before errcode is checked, so the refresh indicator stops on
                // both success and error.
                isLoadMore = true

                refreshLayout?.finishRefresh()
                if (result.errcode == 0) {
                    // The cast relies on HttpRequest returning a list of the MzProductBean class
                    // passed to post.
                    val list:ArrayList<MzProductBean> = result.data as ArrayList<MzProductBean>
                    // An empty response leaves the list as the refresh left it, which is cleared.
                    if (list.isNotEmpty()){
                        dataList.addAll(list)
                    }
                    mAdapter?.notifyDataSetChanged()

                }else{
                    // On a non-zero errcode, errmsg is shown in a toast and the cleared list stays
                    // empty.
                    ToastHelper.shortToast(mContext(),result.errmsg)
                }
            }
        })

    }


}
