/*
 * Tests the web container AtyContainer and TorviVelActivity's merchant list. The container is
 * opened in one of two ways: with a title and URL through TaoShopHelper.openWebView, or with an
 * FgtWeb carrying HTML through startFgt. On the merchant screen, the type extra picks the
 * merchants shown, and the row of classes narrows them.
 */
package com.ntsshop.jushengzhuan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.*;
import com.bralevo.wongxd.*;
import com.torvivel.activity.TorviVelActivity;
import com.utils.TaoShopHelper;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

public class PagesTest extends AppTest {

    @Test
    public void webContainerShowsTitleAndLoadsTheUrlOrRendersContent() throws Exception {
        Activity home = launch(Activity.class, null);
        TaoShopHelper.INSTANCE.openWebView(home, "用户指南", "http://app.example/wap/guide");
        // Built by hand rather than through launch, so the controller can recreate the activity
        // below.
        ActivityController<AtyContainer> rotated = Robolectric.buildActivity(AtyContainer.class, expect(AtyContainer.class)).setup();
        Fragment shown = rotated.get().getSupportFragmentManager().findFragmentById(R.id.fl);
        // Recreating acts as a configuration change: a new fragment must be made, yet the title
        // and URL have to survive.
        AtyContainer container = rotated.recreate().get();
        assertNotSame(shown, container.getSupportFragmentManager().findFragmentById(R.id.fl));
        assertEquals("用户指南", ((TextView) container.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("http://app.example/wap/guide", shadowOf((WebView) container.findViewById(R.id.web)).getLastLoadedUrl());

        // HTML content goes through loadDataWithBaseURL instead of a URL load, and that is what
        // the assertion reads back.
        AtyContainer.Companion.startFgt(home, FgtWeb.Companion.newInstance("说明", "<p>内容</p>", " "));
        Activity page = launch(AtyContainer.class, expect(AtyContainer.class));
        assertEquals("<p>内容</p>", shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data);
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void merchantsOfEachTypeNarrowedByClass() throws Exception {
        login("13800000001", "123456");
        TorviVelActivity nearby = launch(TorviVelActivity.class, new Intent().putExtra("type", "0").putExtra("title", "附近商家"));
        assertEquals("附近商家", ((TextView) nearby.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView classes = nearby.findViewById(R.id.btnRecyclerView);
        RecyclerView merchants = nearby.findViewById(R.id.listRecyclerView);
        // Two merchants and two classes arrive for type 0.
        await(() -> merchants.getChildCount() == 2 && classes.getChildCount() == 2);
        ImageView shopIco = merchants.getChildAt(1).findViewById(R.id.imageView);
        // Waits for the second merchant's icon to load before filtering.
        await(() -> shopIco.getDrawable() != null);
        // Picking the second class leaves one merchant, 便民超市.
        classes.getChildAt(1).performClick();
        await(() -> merchants.getChildCount() == 1);
        assertEquals("便民超市", ((TextView) merchants.getChildAt(0).findViewById(R.id.receive_coupon_item_title)).getText().toString());

        // Type 1 without a title extra lists a single merchant.
        TorviVelActivity alliance = launch(TorviVelActivity.class, new Intent().putExtra("type", "1"));
        RecyclerView allianceMerchants = alliance.findViewById(R.id.listRecyclerView);
        await(() -> allianceMerchants.getChildCount() == 1);
        assertEquals("联盟酒家", ((TextView) allianceMerchants.getChildAt(0).findViewById(R.id.receive_coupon_item_title)).getText().toString());
    }
}
