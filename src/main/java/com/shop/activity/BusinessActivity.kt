/*
 * Builds a shop home screen from the cached user info: a banner pager sized to the screen, a
 * scrolling bulletin, a grid of modules whose clicks open screens, web pages or the dialer, and a
 * tab strip of product classes loaded from the server. initData fills the cached parts and then
 * calls requestProductClass. Its callback rebuilds titleDataList and hands it to initTabLayout,
 * which makes one BusinessFragment per title and binds them to viewPager through
 * CommonTabLayoutAdapter. Both lists are cleared before each rebuild, so they keep the same length
 * and order. Several actions build signed URLs by MD5-hashing comma-joined values with a key from
 * the app info.
 */
package com.shop.activity

import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.base.BaseActivity
import com.base.adapter.CommonTabLayoutAdapter
import com.base.bean.CommonTabLayoutTitleBean
import com.torvivel.activity.TorviVelActivity
import com.bralevo.activity.CallActivity
import com.bralevo.activity.FindMoreActivity
import com.bralevo.activity.LotteryActivity
import com.bralevo.activity.RechargeActivity
import com.bralevo.activity.SettingsTabActivity
import com.bralevo.activity.SimpleGridViewAdapter
import com.bralevo.activity.manager.FeedBackActivity
import com.bralevo.activity.manager.ManagerStoreLoginActivity
import com.bralevo.data.GlobalData
import com.bralevo.data.cache.UserDataCache
import com.bralevo.lib.http.HttpCallBackListener
import com.bralevo.lib.http.HttpRequest
import com.bralevo.lib.http.HttpResult
import com.bralevo.lib.util.AppInfoUtil
import com.bralevo.lib.util.EncryptionUtil
import com.bralevo.lib.view.MyViewPagerBanners
import com.bralevo.push.PushMsgListActivity
import com.ntsshop.jushengzhuan.R
import com.qmuiteam.qmui.widget.QMUITabSegment
import com.shop.bean.ProductClassBean
import com.shop.fragment.BusinessFragment
import com.supervolume.activity.SuperVolumeActivity
import com.utils.ColorHelper
import com.utils.TaoShopHelper
import com.utils.ToastHelper
import com.webview.activity.WebViewActivity
import kotlinx.android.synthetic.main.activity_business.*

import java.util.ArrayList
import java.util.HashMap

/**
 * 商超类
 */
class BusinessActivity : BaseActivity() {
    /**
     * Created in initTabLayout, so it stays null until a product class request returns a non-empty
     * list.
     */
    private var commonTabLayoutAdapter: CommonTabLayoutAdapter? = null
    /**
     * Tab titles, one per product class, with the class id held as a string. requestProductClass
     * refills the list and initTabLayout reads it by index.
     */
    private var titleDataList: ArrayList<CommonTabLayoutTitleBean> = arrayListOf()
    /**
     * Tab pages: index i holds the fragment built for titleDataList[i], so the adapter can pair
     * each title with its page by position.
     */
    private val fragmentsList = ArrayList<Fragment>()

    override fun getLayoutResource(): Int {
        return R.layout.activity_business
    }

    override fun initView() {

        // New params are built from the banner's current ones, then the size is replaced. The
        // width is the full screen width and the height a third of the screen height, using
        // integer division: a 1080x1920 screen gives 1080x640.
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(bannerView?.layoutParams)
        params.width = GlobalData.getInstance().screenData.screenWidth
        params.height = GlobalData.getInstance().screenData.screenHeight / 3
        bannerView?.layoutParams = params
    }

    override fun setListener() {
        // The message button opens the push message list.
        shop_msg?.setOnClickListener {
            startActivity(Intent(mBaseActivity(), PushMsgListActivity::class.java))
        }

        // Builds a signed personal-order URL. The sign is MD5 of "packageId,account,managerKey",
        // and the URL carries aid, username and sign as path segments after hostUrl plus "/". The
        // page opens with an empty title.
        ll_self_order?.setOnClickListener {
            val packageId = AppInfoUtil.getInstance().packageId
            val account = UserDataCache.getSingle().account
            val signKey = EncryptionUtil.md5Encode(packageId + "," + account + "," + AppInfoUtil.getInstance().getMain_manager_key())
            val hostUrl = GlobalData.getInstance().appInfoUtil.hostUrl

            val selfOrderUrl = hostUrl + "/sync/personInfo/aid/" + packageId +
                    "/username/" + account + "/sign/" + signKey
            TaoShopHelper.openWebView(mBaseActivity(), "", selfOrderUrl)
        }
    }

    override fun initData() {
        // The search bar shows the app name from the cached user info.
        shop_search?.text = UserDataCache.getSingle().getUserInfo().app.appname

        //初始化banner图
        val imgList: ArrayList<String> = arrayListOf()
        // imgList is filled in bannerList order, so the position passed to onImageClick indexes
        // the same banner in the cached list.
        val bannerList = UserDataCache.getSingle().getUserInfo().banner
        for (banner in bannerList) {
            imgList.add(banner.ico)
        }

        bannerView?.setImageResources(imgList, object : MyViewPagerBanners.PagerBannersListener {
            override fun onImageClick(position: Int, banners: View?) {
                // The banner is looked up again from the cache at click time, and its url is
                // opened with an empty title.
                TaoShopHelper.openWebView(mBaseActivity(), "", UserDataCache.getSingle().getUserInfo().banner.get(position).url)
            }
        })

        // The bulletin text is set before init and startScroll, so the scroll runs over this text;
        // init is given the window manager.
        ledView?.text = UserDataCache.getSingle().getUserInfo().app.bulletin
        ledView?.init(windowManager)
        ledView?.startScroll()

        val moduleList = UserDataCache.getSingle().getUserInfo().module
        // The adapter shows the cached module list. The click handler looks a module up by the
        // same position in the same cached list, so the grid order and the lookup order must
        // match.
        val adapter: SimpleGridViewAdapter = SimpleGridViewAdapter(this, moduleList)
        myGridView?.adapter = adapter
        myGridView.setOnItemClickListener { parent, view, position, id ->
            val module = UserDataCache.getSingle().getUserInfo().module.get(position)

            // moduleselect is matched against each keyword ignoring case, so "URL" and "url" take
            // the same branch. An action that matches no keyword does nothing, because the when
            // has no else branch.
            val action = module.moduleselect
            // This encoded account is read only by the cdr and feedescribe branches, where it goes
            // into both the sign and the URL.
            val account = EncryptionUtil.bralevoEncode(UserDataCache.getSingle().account)

            Log.i("data===", "===action===" + action)
            when {
                "url".equals(action, true) -> {
                    val intent = Intent(mBaseActivity(), WebViewActivity::class.java)
                    intent.putExtra("title", module.name)
                    intent.putExtra("url", module.url)
                    startActivity(intent)
                }
                "voucher".equals(action, true) -> {
                    // 充值
                    startActivity(Intent(mBaseActivity(), RechargeActivity::class.java))
                }
                "voucherweb".equals(action, true) -> {
                    // 在线充值
                    val intent = Intent(mBaseActivity(), WebViewActivity::class.java)
                    intent.putExtra("title", module.name)
                    intent.putExtra("url", UserDataCache.getSingle().getUserInfo().app.client_pay_url)
                    startActivity(intent)
                }
                "balance".equals(action, true) -> {
                    //查询余额
                    CallActivity.showBalance(mBaseActivity())
                }
                "lottery".equals(action, true) -> {
                    //一元夺宝（抽奖）
                    startActivity(Intent(mBaseActivity(), LotteryActivity::class.java))
                }
                "shoponline".equals(action, true) -> {
                    //网上购物 这个就当普通的H5链接吧
                    val intent = Intent(mBaseActivity(), WebViewActivity::class.java)
                    intent.putExtra("title", module.name)
                    val client_shop_url = UserDataCache.getSingle().getUserInfo().app.client_shop_url
                    // TextUtils.isEmpty is true for null or "", so the app-wide shop URL wins only
                    // when it has text; otherwise the module's own url is used.
                    intent.putExtra("url", if (TextUtils.isEmpty(client_shop_url)) module.url else client_shop_url)
                    startActivity(intent)
                }
                "hotcall".equals(action, true) -> {
                    // 客服电话  直接打电话
                    val intent = Intent()
                    // ACTION_DIAL opens the dialer with the hotline number filled in, and the user
                    // still has to press call.
                    intent.action = Intent.ACTION_DIAL
                    intent.data = Uri.parse("tel:" + UserDataCache.getSingle().getUserInfo().app.hotcall)
                    startActivity(intent)
                }
                "brilliantrec".equals(action, true) -> {
                    //发现     精彩推荐
                    startActivity(Intent(mBaseActivity(), FindMoreActivity::class.java))
                }
                "adminlogin".equals(action, true) -> {
                    //商家管理
                    startActivity(Intent(mBaseActivity(), ManagerStoreLoginActivity::class.java))
                }
                "cdr".equals(action, true) -> {
                    //手机取话单
                    val intent = Intent(mBaseActivity(), WebViewActivity::class.java)
                    val uniqueSign = GlobalData.getInstance().deviceData.uniqueSign
                    // The sign is MD5 of "encodedAccount,uniqueSign,managerKey". apiDomain is
                    // joined directly to "sync/cdr/...", with no slash added as on the self-order
                    // URL, so the domain string must supply its own trailing separator.
                    val sign = EncryptionUtil.md5Encode(account + "," + uniqueSign + "," + GlobalData.getInstance().appInfoUtil.getMain_manager_key())
                    val url: String = HttpRequest.getSingle().apiDomain + "sync/cdr/k/" + uniqueSign + "/username/" + account +
                            "/aid/" + GlobalData.getInstance().appInfoUtil.getAppId() + "/sign/" + sign
                    intent.putExtra("title", module.name)
                    intent.putExtra("url", url)
                    startActivity(intent)
                }
                "openvip".equals(action, true) -> {
                    //开通VIP
                    startActivity(Intent(mBaseActivity(), OpenMemberActivity::class.java))
                }
                "friendrecommend".equals(action, true) -> {
                    //推荐好友
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "推荐好友")
                    val recommend_msg = UserDataCache.getSingle().getUserInfo().app.recommend_msg
                    shareIntent.putExtra(Intent.EXTRA_TEXT, recommend_msg)
                    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    // requestShareSucc runs as soon as the chooser is launched, not after the user
                    // picks a target, so cancelling the chooser still reports a share.
                    startActivity(Intent.createChooser(shareIntent, "推荐好友"))
                    requestShareSucc()
                }
                "feedescribe".equals(action, true) -> {
                    //业务描述
                    val intent = Intent(mBaseActivity(), WebViewActivity::class.java)
                    val uniqueSign = GlobalData.getInstance().deviceData.uniqueSign
                    // Same scheme as the cdr branch, but the sign uses appKey instead of the
                    // manager key, and the path uses the short segments k and u.
                    val sign = EncryptionUtil.md5Encode(account + "," + uniqueSign + "," + GlobalData.getInstance().appInfoUtil.appKey)
                    val url: String = HttpRequest.getSingle().apiDomain + "sm/index/k/" + uniqueSign + "/u/" + account + "/sign/" + sign
                    intent.putExtra("title", module.name)
                    intent.putExtra("url", url)
                    startActivity(intent)
                }
                "feedback".equals(action, true) -> {
                    //反馈 申请代理
                    startActivity(Intent(mBaseActivity(), FeedBackActivity::class.java))
                }
                "setwhere".equals(action, true) -> {
                    // 打开更改地区弹窗
                    SettingsTabActivity.showUpdateAreaCode(mBaseActivity())
                }
                "mzacctnear".equals(action, true) -> {
                    //附近商家
                    val intent = Intent(mBaseActivity(), TorviVelActivity::class.java)
                    intent.putExtra("type", "0")// 0 附近商家,1 行业联盟
                    intent.putExtra("title", module.name)
                    startActivity(intent)
                }
                "torvivel".equals(action, true) -> {
                    //行业联盟
                    val intent = Intent(mBaseActivity(), TorviVelActivity::class.java)
                    intent.putExtra("type", "1")// 0 附近商家,1 行业联盟
                    intent.putExtra("title", module.name)
                    startActivity(intent)
                }
                "fanmaster".equals(action, true) -> {
                    //铁粉 --->>>>商家管理
                    val intent = Intent(mBaseActivity(), ManagerStoreLoginActivity::class.java)
                    // The extra "from" = "find" is passed to the store manager login screen; the
                    // adminlogin branch opens the same screen without it.
                    intent.putExtra("from", "find")
                    startActivity(intent)
                }
                "goldshop".equals(action, true) -> {
                    //铁粉 --->>>>优秀商户
                    val intent = Intent(mBaseActivity(), SuperVolumeActivity::class.java)
                    intent.putExtra("from", "find")
                    intent.putExtra("title", module.name)
                    startActivity(intent)
                }
            }

        }

        requestProductClass()
    }

    /**
     * Posts the cached username and password to load the product classes. On errcode 0 the data is
     * cast to a list of ProductClassBean. An empty list leaves the existing tabs untouched, and
     * any other errcode shows errmsg as a short toast.
     */
    private fun requestProductClass() {
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap.put("username", UserDataCache.getSingle().account)
        paramsMap.put("password", UserDataCache.getSingle().password)
        HttpRequest.getSingle().post("xqsl/productclass", paramsMap, ProductClassBean::class.java, object : HttpCallBackListener<Any> {
            override fun onBack(result: HttpResult<Any>) {
                if (result.errcode == 0) {
                    val productClassList = result.data as ArrayList<ProductClassBean>
                    if (!productClassList.isEmpty()) {
                        // The list is cleared before refilling so that a repeated request replaces
                        // the titles instead of appending duplicates. It happens only after a
                        // non-empty result, so earlier tabs survive an empty response.
                        titleDataList.clear()
                        for (index: Int in 0 until productClassList.size) {
                            val titleBean = CommonTabLayoutTitleBean()
                            // The numeric class id is stored as a string because both the title
                            // bean and the fragment's map hold strings.
                            titleBean.id = productClassList.get(index).id.toString()
                            titleBean.titleName = productClassList.get(index).class_name
                            titleDataList.add(titleBean)
                        }

                        initTabLayout()
                    }
                } else {
                    ToastHelper.shortToast(mBaseActivity(), result.errmsg)
                }
            }
        })
    }

    /**
     * Builds one fragment per title, styles the tab strip and binds it to the pager. It is called
     * only after titleDataList has been rebuilt, so the titles and pages handed to the adapter
     * line up by index.
     */
    private fun initTabLayout() {
        // Clearing first keeps fragmentsList the same size as titleDataList when the tabs are
        // rebuilt.
        fragmentsList.clear()
        for (index: Int in 0 until titleDataList.size) {
            val fragment: BusinessFragment = BusinessFragment()
            val transmitMap: HashMap<String, String> = HashMap()
            // Each fragment receives its product class id under the key "id" through transmitData.
            transmitMap.put("id", titleDataList.get(index).id)
            fragment.transmitData(transmitMap)
            fragmentsList.add(fragment)
        }

        // More than five tabs switch to scrolling mode: 6 classes scroll, while 5 or fewer use
        // fixed mode.
        if (titleDataList.size > 5) {
            tabLayout?.mode = QMUITabSegment.MODE_SCROLLABLE
        } else {
            tabLayout?.mode = QMUITabSegment.MODE_FIXED
        }

        // The indicator is shown, with its width following each tab's content.
        tabLayout?.hasIndicator = true
        tabLayout?.isIndicatorWidthAdjustContent = true
        // Unselected tabs use gray_6 and the selected tab uses the library's main_color.
        tabLayout?.setDefaultNormalColor(ColorHelper.getColor(mBaseActivity(), R.color.gray_6))
        tabLayout?.setDefaultSelectedColor(ColorHelper.getColor(mBaseActivity(), com.bralevo.lib.R.color.main_color))

        // reset is called before setupWithViewPager, so a rebuild starts from an empty strip.
        tabLayout?.reset()

        // A new adapter is made on each rebuild from the current title and fragment lists.
        commonTabLayoutAdapter = CommonTabLayoutAdapter(supportFragmentManager, titleDataList, fragmentsList)
        // Keeps one page on each side of the current page alive.
        viewPager?.offscreenPageLimit = 1
        viewPager?.adapter = commonTabLayoutAdapter
        tabLayout?.setupWithViewPager(viewPager)

        // After binding, the first tab is selected and the adapter is told its data changed.
        viewPager?.currentItem = 0
        commonTabLayoutAdapter?.notifyDataSetChanged()
    }

    /**
     * Reports a share to the server, posting the same cached username and password as
     * requestProductClass.
     */
    private fun requestShareSucc() {
        val paramsMap: HashMap<String, String> = HashMap()
        paramsMap.put("username", UserDataCache.getSingle().account)
        paramsMap.put("password", UserDataCache.getSingle().password)
        HttpRequest.getSingle().post("xqsl/sharesucc", paramsMap, Any::class.java, object : HttpCallBackListener<Any> {
            override fun onBack(result: HttpResult<Any>) {
                if (result.errcode == 0) {

                }
            }
        })
    }


}
