/*
 * Tests BusinessActivity, the shop screen opened after logging in as 13800000001. It covers the
 * header and banners, the module grid at positions 0 to 18, the tabs loaded from the server, the
 * message and self-order buttons, and the first tab's product list. Signed URLs are rebuilt here
 * from EncryptionUtil's encoding and md5 helpers, the device's unique sign and fixed key strings.
 * Two tests store a wrong password to check that a failed request shows the server's error in a
 * toast.
 */
package com.ntsshop.jushengzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import com.bralevo.activity.*;
import com.bralevo.activity.manager.*;
import com.bralevo.data.GlobalData;
import com.bralevo.lib.util.EncryptionUtil;
import com.bralevo.push.PushMsgListActivity;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.activity.*;
import com.supervolume.activity.SuperVolumeActivity;
import com.torvivel.activity.TorviVelActivity;
import com.webview.activity.WebViewActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

public class ShopTest extends AppTest {

    private BusinessActivity shop() throws Exception {
        login("13800000001", "123456");
        return launch(BusinessActivity.class, null);
    }

    /**
     * Clicks with a null view and the position as the id. With a null target, the next started
     * intent is returned unchecked and may be null, for actions that start no named activity.
     */
    private static Intent clickModule(GridView grid, int position, Class<?> target) throws Exception {
        grid.performItemClick(null, position, position);
        return target == null ? nextActivity() : expect(target);
    }

    @Test
    public void headerShowsAppNameBannersAndBulletin() throws Exception {
        BusinessActivity shop = shop();
        // The search box shows the app name, and the scrolling bulletin shows the server's notice.
        assertEquals("聚省商城", ((TextView) shop.findViewById(R.id.shop_search)).getText().toString());
        assertEquals("新人注册送优惠券，每周五会员日", ((TextView) shop.findViewById(R.id.ledView)).getText().toString());
        ViewPager banner = shop.findViewById(R.id.bannerView);
        assertEquals(2, banner.getAdapter().getCount());
        // The banner's first laid-out page opens its link in an AtyContainer.
        banner.getChildAt(0).performClick();
        assertEquals("http://app.example/wap/b1", page());
    }

    @Test
    public void everyModuleActionDoesWhatItsBranchSays() throws Exception {
        GridView grid = shop().findViewById(R.id.myGridView);
        assertEquals("http://app.example/wap/page", clickModule(grid, 0, WebViewActivity.class).getStringExtra("url"));
        clickModule(grid, 1, RechargeActivity.class);
        assertEquals("http://app.example/wap/pay", clickModule(grid, 2, WebViewActivity.class).getStringExtra("url"));
        // Module 3 starts nothing; it shows the account balance in a dialog.
        grid.performItemClick(null, 3, 3);
        assertEquals("余额：88.50", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickModule(grid, 4, LotteryActivity.class);
        assertEquals("http://app.example/wap/shop", clickModule(grid, 5, WebViewActivity.class).getStringExtra("url"));
        // Module 6 starts an intent whose data is a tel: URI.
        assertEquals("tel:4000000000", clickModule(grid, 6, null).getDataString());
        clickModule(grid, 7, FindMoreActivity.class);
        clickModule(grid, 8, ManagerStoreLoginActivity.class);
        // The encoded account is pinned, so a change to bralevoEncode fails here first.
        String account = EncryptionUtil.INSTANCE.bralevoEncode("13800000001");
        assertEquals("MTM4MDAwMDAwMDE", account);
        String uniqueSign = GlobalData.getInstance().getDeviceData().getUniqueSign();
        // The manager URL has k, username and aid 1001 path segments, then the md5 of
        // "account,uniqueSign,manager-key".
        assertEquals("http://app.example/sync/cdr/k/" + uniqueSign + "/username/" + account + "/aid/1001/sign/"
                        + EncryptionUtil.INSTANCE.md5Encode(account + "," + uniqueSign + ",manager-key"),
                clickModule(grid, 9, WebViewActivity.class).getStringExtra("url"));
        clickModule(grid, 10, OpenMemberActivity.class);
        // Module 11 opens a share chooser, and the server records one share for the account.
        assertEquals(Intent.ACTION_CHOOSER, clickModule(grid, 11, null).getAction());
        await(() -> server.shares.getOrDefault("13800000001", 0) == 1);
        // Same shape as the manager URL, but under sm/index, with u instead of username and
        // app-key in the signature.
        assertEquals("http://app.example/sm/index/k/" + uniqueSign + "/u/" + account + "/sign/"
                        + EncryptionUtil.INSTANCE.md5Encode(account + "," + uniqueSign + ",app-key"),
                clickModule(grid, 12, WebViewActivity.class).getStringExtra("url"));
        clickModule(grid, 13, FeedBackActivity.class);
        // Module 14 asks for an area code; confirming saves it as areaCode in the default
        // preferences.
        grid.performItemClick(null, 14, 14);
        AlertDialog areaCode = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(areaCode).getView()).setText("020");
        areaCode.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "020".equals(PreferenceManager.getDefaultSharedPreferences(grid.getContext()).getString("areaCode", null)));
        // Modules 15 and 16 open the merchant list with types 0 and 1; module 17 opens the manager
        // login marked as coming from find.
        assertEquals("0", clickModule(grid, 15, TorviVelActivity.class).getStringExtra("type"));
        assertEquals("1", clickModule(grid, 16, TorviVelActivity.class).getStringExtra("type"));
        assertEquals("find", clickModule(grid, 17, ManagerStoreLoginActivity.class).getStringExtra("from"));
        clickModule(grid, 18, SuperVolumeActivity.class);
    }

    @Test
    public void tabsComeFromTheServerAndItsErrorIsShown() throws Exception {
        BusinessActivity shop = shop();
        ViewPager pager = shop.findViewById(R.id.viewPager);
        // The adapter is set only once the tabs have loaded.
        await(() -> pager.getAdapter() != null);
        // Six tabs, the sixth titled 母婴, in a scrollable tab bar.
        assertEquals(6, pager.getAdapter().getCount());
        assertEquals("母婴", pager.getAdapter().getPageTitle(5));
        assertEquals(QMUITabSegment.MODE_SCROLLABLE, ((QMUITabSegment) shop.findViewById(R.id.tabLayout)).getMode());

        // A wrong stored password makes the relaunched shop's request fail, and the server's error
        // text must reach a toast.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDataCache", 0).edit().putString("password", "bad").commit();
        launch(BusinessActivity.class, null);
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messagesAndSelfOrderOpen() throws Exception {
        BusinessActivity shop = shop();
        shop.findViewById(R.id.shop_msg).performClick();
        expect(PushMsgListActivity.class);
        shop.findViewById(R.id.ll_self_order).performClick();
        // The self-order page carries aid 2001 and the plain account, signed over
        // "2001,13800000001,manager-key".
        assertEquals("http://tk.example/sync/personInfo/aid/2001/username/13800000001/sign/"
                + EncryptionUtil.INSTANCE.md5Encode("2001,13800000001,manager-key"), page());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void productListShowsItsClassAndOpensSignedProductPage() throws Exception {
        ViewPager pager = shop().findViewById(R.id.viewPager);
        await(() -> pager.getAdapter() != null);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        await(() -> list.getChildCount() == 2);
        View first = list.getChildAt(0);
        // Fields are title, description, price, old price and deduction; without a deduction the
        // last field reads "¥ 无抵扣".
        assertEquals("坚果礼盒 每日一包 ¥59.00 ¥79.00 ¥10.00", texts(first));
        assertEquals("有机大米 五公斤装 ¥45.00 ¥52.00 ¥ 无抵扣", texts(list.getChildAt(1)));
        // The old price is drawn struck through.
        assertTrue((((TextView) first.findViewById(R.id.oldPriceText)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        first.performClick();
        // Product 11's page is signed with the md5 of "11,manager-key".
        assertEquals("http://tk.example/sync/productdetails/pid/11/sign/" + EncryptionUtil.INSTANCE.md5Encode("11,manager-key"), page());

        // After a refresh that fails on the wrong password, the list is left empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDataCache", 0).edit().putString("password", "bad").commit();
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Joins the five field texts with single spaces, with none before the first.
     */
    private static String texts(View item) {
        StringBuilder texts = new StringBuilder();
        for (int id : new int[]{R.id.titleText, R.id.decText, R.id.maxPriceText, R.id.oldPriceText, R.id.deductionPriceText}) {
            texts.append(texts.length() == 0 ? "" : " ").append(((TextView) item.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
