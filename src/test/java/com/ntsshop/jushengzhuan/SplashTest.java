package com.ntsshop.jushengzhuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.bralevo.activity.SplashActivity;
import com.webview.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SplashTest extends AppTest {

    @Test
    public void firstLaunchShowsAgreementWithLinkedRules() throws Exception {
        SplashActivity splash = launch(SplashActivity.class, new Intent());
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.agreeContent);
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户使用协议》", text.subSequence(text.getSpanStart(spans[0]), text.getSpanEnd(spans[0])).toString());
        spans[0].onClick(content);
        Intent page = nextActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.example/wap/rule/aid/1001/type/login", page.getStringExtra("url"));
    }
}
