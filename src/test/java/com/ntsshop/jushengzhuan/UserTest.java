/*
 * Tests login, the home screen's two buttons, and PersonalCenterActivity's refresh, menu and
 * logout, against the accounts in AppServer's data. 13800000002 is refused with 123456 and
 * accepted with 654321, and 13800000001 logs in with 123456.
 */
package com.ntsshop.jushengzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;
import com.bralevo.MainService;
import com.bralevo.activity.*;
import com.bralevo.activity.manager.ManagerStoreLoginActivity;
import com.bralevo.data.cache.UserDataCache;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shop.activity.BusinessActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.io.File;

public class UserTest extends AppTest {

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loginRefusesAWrongPasswordAndOpensHomeOnTheRightOne() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        ((TextView) login.findViewById(R.id.et_account)).setText("13800000002");
        ((TextView) login.findViewById(R.id.et_password)).setText("123456");
        click(login, R.id.btn_login);
        // A refused login toasts the server's error and leaves the screen open.
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        ((TextView) login.findViewById(R.id.et_password)).setText("654321");
        click(login, R.id.btn_login);
        expect(MainActivity.class);
        assertEquals("13800000002", UserDataCache.getSingle().getAccount());
        // Login also caches the user's info; this account's exchange balance is 0.00.
        assertEquals("0.00", UserDataCache.getSingle().getUserInfo().exchange_balance);
    }

    @Test
    public void homeOpensShopAndPersonalCenter() throws Exception {
        MainActivity home = launch(MainActivity.class, null);
        click(home, R.id.btn_business);
        expect(BusinessActivity.class);
        click(home, R.id.btn_personal);
        expect(PersonalCenterActivity.class);
    }

    @Test
    public void personalCenterRefreshesByItselfAndOnAPull() throws Exception {
        login("13800000001", "123456");
        // Removing the cached userInfo makes the center fetch it on its own when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserDataCache", 0).edit().remove("userInfo").commit();
        PersonalCenterActivity center = launch(PersonalCenterActivity.class, null);
        await(() -> "120".equals(UserDataCache.getSingle().getUserInfo().point));
        ((SmartRefreshLayout) center.findViewById(R.id.refreshLayout)).autoRefresh();
        await(() -> "喜豆：120".equals(text(center, R.id.userGoldText)));
        assertEquals("账号：13800000001", text(center, R.id.userNameText));
        assertEquals("余额：88.50", text(center, R.id.userBalanceText));
    }

    @Test
    public void personalCenterMenuOpensEachScreenAndPage() throws Exception {
        login("13800000001", "123456");
        PersonalCenterActivity center = launch(PersonalCenterActivity.class, null);
        // Menu entries one, two and four open screens. Entries three, five and six open web pages,
        // the last two being the login and private rule pages.
        click(center, R.id.layoutOne);
        expect(RechargeActivity.class);
        click(center, R.id.layoutTwo);
        expect(MyCouponActivity.class);
        click(center, R.id.layoutThree);
        assertEquals("http://tk.example/mdschool/index.html?app_id=2001", page());
        click(center, R.id.layoutFour);
        expect(ManagerStoreLoginActivity.class);
        click(center, R.id.layoutFive);
        assertEquals("http://app.example/wap/rule/aid/1001/type/login", page());
        click(center, R.id.layoutSix);
        assertEquals("http://app.example/wap/rule/aid/1001/type/private", page());
    }

    @Test
    public void logoutStopsServiceClearsDataAndStartsLoginOnANewTask() throws Exception {
        login("13800000001", "123456");
        // Seeds an area code and a WebView cookie file so that logout's clearing of both can be
        // checked.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("areaCode", "020").commit();
        File webViewData = new File(RuntimeEnvironment.getApplication().getDir("webview", 0), "Cookies");
        webViewData.createNewFile();
        PersonalCenterActivity center = launch(PersonalCenterActivity.class, null);
        click(center, R.id.loginOutBtn);
        // Logout stops MainService and clears the cached account.
        assertEquals(MainService.class.getName(), shadowOf(center.getApplication()).getNextStoppedService().getComponent().getClassName());
        assertNull(UserDataCache.getSingle().getAccount());
        assertNull(PreferenceManager.getDefaultSharedPreferences(center).getString("areaCode", null));
        // NEW_TASK with CLEAR_TASK starts login on a fresh task, dropping the screens behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, expect(LoginActivity.class).getFlags());
        assertFalse(webViewData.exists());
    }
}
