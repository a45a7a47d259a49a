/*
 * Runs the launch screen: a one-time agreement dialog, a runtime permission request, a cached ad
 * image, a version check that may block startup for a forced update, then a delayed handoff to
 * home, guide or login. Control passes initData → agreementDialog or requestPermissions →
 * initViews → updateCheck → initDatas → jump → init, and the delayed Handler message ends the
 * activity. The agreement flag in SharedPreferences and the "image,link" ad string in
 * UserDataCache carry state between launches. Each step calls the next from a callback, so
 * stopping a callback stops startup at that point.
 */
package com.bralevo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import baselibrary.karision.com.baselibrary.dao.INetListenner;
import baselibrary.karision.com.baselibrary.http.HttpUtils;
import baselibrary.karision.com.baselibrary.model.HttpResultNew;
import baselibrary.karision.com.baselibrary.model.IBaseModel;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.bralevo.MainService;
import com.bralevo.ad.AdHelper;
import com.bralevo.data.bean.VersionInfo;
import com.bralevo.data.cache.AppCache;
import com.bralevo.data.cache.UserDataCache;
import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.custom.CustomDialog;
import com.bralevo.lib.http.HttpCallBackListener;
import com.bralevo.lib.http.HttpRequest;
import com.bralevo.lib.http.HttpResult;
import com.bralevo.lib.util.AppInfoUtil;
import com.bralevo.util.UpdateManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ntsshop.jushengzhuan.R;
import com.taokeshop.bean.GetPushBean;
import com.utils.MyClickableSpan;
import com.utils.ToastHelper;
import com.webview.activity.WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashActivity extends com.base.BaseActivity {

    /** 欢迎页的停顿时间 */
    private static final int SPLASH_DELAY_MILLIS = 1000;

    /**
     * What codes read by mHandler; each one opens a different screen and finishes this activity.
     */
    private static final int GO_HOME = 1000;
    private static final int GO_GUIDE = 1001;
    private static final int GO_LOGIN = 1002;

    /**
     * The welcome drawable shows while the ad loads, when the URL is empty and when loading fails,
     * so the screen never sits blank; the image is cached in memory and on disk so the next launch
     * can draw it at once.
     */
    public static DisplayImageOptions adOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.welcome_android)
            .showImageForEmptyUri(R.drawable.welcome_android)
            .showImageOnFail(R.drawable.welcome_android).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .build();

    /**
     * Stays null unless agreementDialog() has run, which onDestroy has to allow for.
     */
    private CustomDialog agreementDialog;

    @Override
    protected int getLayoutResource() {
        // requestWindowFeature only works before the window's content is set, so the fullscreen
        // and no-title setup sits here, ahead of the layout being applied.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        return R.layout.guid_splash;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * Dispatches the delayed navigation messages posted by init; updateCheck removes them for a
     * forced update, and onDestroy clears them so no screen opens after this activity is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    goHome();
                    break;
                case GO_GUIDE:
                    goGuide();
                    break;
                case GO_LOGIN:
                    goLogin();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Chooses GO_GUIDE in init when true; the code shown here never changes it from false.
     */
    boolean isFirstIn = false;

    /**
     * Runs only once all permissions are granted; it shows the ad saved by loadAdImage on an
     * earlier launch, then starts the version check.
     */
    private void initViews() {
        ImageView adImageView = (ImageView) findView(R.id.iv_welcome);
        String adImageUrl = UserDataCache.getSingle().getAdImageUrl();
        if (!TextUtils.isEmpty(adImageUrl)) {
            // The cached value is "imageUrl,linkUrl"; for example "a.png,b.html" splits into the
            // image "a.png" and the click target "b.html".
            final String[] array = adImageUrl.split(",");
            ImageLoader.getInstance().displayImage(array[0], adImageView, adOptions);
            // 广告跳转
            adImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // A link is opened only when the split gives exactly two parts and the
                        // second is non-empty, so "a.png" alone or a link that itself contains a
                        // comma makes a tap do nothing.
                        if(array.length == 2 && !TextUtils.isEmpty(array[1])) {
                            WebViewActivity.startBrowser(mBaseActivity(), array[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Called only after the ad view is set up; from here on, startup continues only through
        // the server's response.
        updateCheck();
    }

    /**
     * The flag defaults to true, so on a first install, or after app data is cleared, the
     * agreement dialog appears before any permission request.
     */
    @Override
    protected void initData() {
        SharedPreferences sharedPreferences = getSharedPreferences("isFirstAgreement",
                Context.MODE_PRIVATE);
        if (sharedPreferences.getBoolean("isFirstAgreement", true)) {
            agreementDialog();
        } else {
            requestPermissions();
        }
    }

    /**
     * Asks for storage, camera, location and phone-state permissions at once; startup moves on
     * only from the granted callback.
     */
    private void requestPermissions() {
        XXPermissions.with(this)
                .constantRequest() // 可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                .permission(Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.CAMERA,Permission.ACCESS_FINE_LOCATION,Permission.ACCESS_COARSE_LOCATION
                ,Permission.READ_PHONE_STATE)
                .request(new OnPermission() {
                    @Override
                    public void hasPermission(List<String> granted, boolean isAll) {
                        // When only some permissions are granted, isAll is false and nothing
                        // follows, so the splash stays where it is.
                        if (isAll) {
                            initViews();
                        }
                    }

                    // On a refusal the user is sent to the system settings page and this activity
                    // closes, so the flow restarts on the next launch.
                    @Override
                    public void noPermission(List<String> denied, boolean quick) {
                        ToastHelper.INSTANCE.shortToast(mBaseActivity(),"请打开权限后再使用");
                        XXPermissions.gotoPermissionSettings(mBaseActivity());
                        finish();
                    }
                });

    }

    /**
     * Posts one delayed navigation message: guide when isFirstIn is set, else home when an account
     * is stored, else login; delayMillis sets how long the splash stays visible.
     */
    private void init(int delayMillis) {

        if (!isFirstIn) {
            if (!TextUtils.isEmpty(UserDataCache.getSingle().getAccount())) {
                mHandler.sendEmptyMessageDelayed(GO_HOME, delayMillis);
            } else {
                mHandler.sendEmptyMessageDelayed(GO_LOGIN, delayMillis);
            }
        } else {
            mHandler.sendEmptyMessageDelayed(GO_GUIDE, delayMillis);
        }
    }

    /**
     * Posts the username and platform to the version endpoint; every response path ends in
     * initDatas except a forced update, where navigation is withheld.
     */
    private void updateCheck() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", UserDataCache.getSingle().getAccount());
        params.put("os", "android");
        HttpRequest.getSingle().post("apisc/clientVersion", params, VersionInfo.class,
                new HttpCallBackListener<VersionInfo>() {
                    @Override
                    public void onBack(HttpResult<VersionInfo> result) {
                        // A non-zero errcode, or a version of 0 or less, counts as "no update" and
                        // startup goes on through initDatas.
                        if (result.errcode == 0) {
                            final VersionInfo info = result.data;
                            if (info.version > 0) {
                                // The version info is cached before the comparison, so it is
                                // stored even when no update is needed.
                                AppCache.getSingle().setVersionInfo(result.text, info);
                                // A forced update ("1") cancels any pending navigation and does
                                // not call initDatas, so the user cannot get past the splash; a
                                // server version of 5 against an installed 4 with forced "1" takes
                                // this branch.
                                if (info.version > AppInfoUtil.getInstance().getVersionCode() && "1".equals(info.forced)) {
                                    // 强制更新
                                    mHandler.removeMessages(GO_HOME);
                                    mHandler.removeMessages(GO_GUIDE);
                                    mHandler.removeMessages(GO_LOGIN);
                                    XXPermissions.with(mBaseActivity())
                                            .constantRequest() // 可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                                            .permission(Permission.READ_EXTERNAL_STORAGE,
                                                    Permission.WRITE_EXTERNAL_STORAGE)
                                            .request(new OnPermission() {
                                                @Override
                                                public void hasPermission(List<String> granted, boolean isAll) {
                                                    if (isAll) {
                                                        new UpdateManager(mBaseActivity(), info.msg, info.url).updatePrompt(false);
                                                    }
                                                }

                                                @Override
                                                public void noPermission(List<String> denied, boolean quick) {
                                                    ToastHelper.INSTANCE.shortToast(mBaseActivity(),"请打开权限后再使用");
                                                    XXPermissions.gotoPermissionSettings(mBaseActivity());
                                                }
                                            });
                                } else if (info.version > AppInfoUtil.getInstance().getVersionCode() && "0".equals(info.forced)) {
                                    // 普通更新
                                    XXPermissions.with(mBaseActivity())
                                            .constantRequest() // 可设置被拒绝后继续申请，直到用户授权或者永久拒绝
                                            .permission(Permission.READ_EXTERNAL_STORAGE,
                                                    Permission.WRITE_EXTERNAL_STORAGE)
                                            .request(new OnPermission() {
                                                @Override
                                                public void hasPermission(List<String> granted, boolean isAll) {
                                                    if (isAll) {
                                                        new UpdateManager(mBaseActivity(), info.msg, info.url).updatePrompt(true);
                                                    }
                                                }

                                                @Override
                                                public void noPermission(List<String> denied, boolean quick) {
                                                    ToastHelper.INSTANCE.shortToast(mBaseActivity(),"请打开权限后再使用");
                                                    XXPermissions.gotoPermissionSettings(mBaseActivity());
                                                }
                                            });
                                    // A normal update ("0") shows the prompt and still goes on, so
                                    // the screen change can happen while the update prompt is
                                    // open; any other value of forced goes to the plain branch
                                    // below.
                                    initDatas();
                                } else {
                                    initDatas();
                                }
                            } else {
                                initDatas();
                            }
                        } else {
                            initDatas();
                        }
                    }
                });
    }

    /**
     * Fetches the ad for the next launch, not this one: it stores "adsimg,adsimg_url" in
     * UserDataCache and warms the image cache, while initViews has already drawn the older value.
     */
    private void loadAdImage() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", UserDataCache.getSingle().getAccount());
        params.put("password", UserDataCache.getSingle().getPassword());
        HttpRequest.getSingle().post("apisc/loadadsimg", params, HashMap.class,
                new HttpCallBackListener<HashMap>() {
                    @Override
                    public void onBack(HttpResult<HashMap> result) {
                        if (result.errcode == 0) {
                            HashMap adJson = result.data;
                            // String.valueOf turns a missing key into the text "null", which is
                            // then stored as part of the pair.
                            String adImage = String.valueOf(adJson.get("adsimg"));
                            String adImageUrl = String.valueOf(adJson.get("adsimg_url"));
                            UserDataCache.getSingle().setAdImageUrl(adImage + "," + adImageUrl);
                            // 预加载广告图
                            ImageLoader.getInstance().loadImage(adImage, null);
                        }
                    }
                });
    }

    /**
     * Starts three independent background requests, then schedules navigation without waiting for
     * any of them.
     */
    private void initDatas() {
        // 请求广告图
        loadAdImage();
        // 请求广告接口配置信息
        AdHelper.updateAdConfig();
        // 获取推送 appid
        requestGetPush("android", AppInfoUtil.getInstance().getPackageName());

        jump();
    }

    /**
     * When MainService has no instance yet it is started and the splash waits the full delay; an
     * already running service cuts the wait to 300 ms.
     */
    private void jump() {
        if (MainService.getInstance() == null) {
            startService(new Intent(this, MainService.class));
            init(SPLASH_DELAY_MILLIS);
        } else {
            init(300);
        }
    }

    /** 跳转到主页面 */
    private void goHome() {
        startActivity(new Intent(mBaseActivity(), MainActivity.class));
        finish();
    }

    /** 跳转到引导页面 */
    private void goGuide() {
        startActivity(new Intent(mBaseActivity(), GuideActivity.class));
        finish();
    }

    /** 跳转到登录页面 */
    private void goLogin() {
        startActivity(new Intent(mBaseActivity(), LoginActivity.class));
        finish();
    }

    /**
     * 获取推送信息
     */
    public void requestGetPush(String os, String package_name) {
        // Only a null account is skipped; an empty account string still sends the request.
        if( UserDataCache.getSingle().getAccount()!=null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("os",os);
            params.put("package_name", package_name);
            HttpUtils.post(BaseApplication.appContext.getString(R.string.diy4),
                    BaseApplication.appContext.getString(R.string.diy5),
                    "http://push.example/api/getpush", params,mBaseActivity(),
                    GetPushBean.class, new INetListenner() {
                        @Override
                        public void onResult(IBaseModel result) {
                            if (result instanceof HttpResultNew) {
                                HttpResultNew hrn = (HttpResultNew) result;
                                // A push session starts only when the reply is an HttpResultNew
                                // with what 1, errcode 200 and non-null data; every other reply is
                                // silently ignored.
                                if (hrn.what == 1) {
                                    if (hrn.getErrcode() == 200) {
                                        if (hrn.getData() != null) {
                                            GetPushBean getPushBean = (GetPushBean) hrn.getData();
                                            // Starts the Baidu push service with the app id
                                            // returned by the server, using API-key login.
                                            PushManager.startWork(mBaseActivity(), PushConstants.LOGIN_TYPE_API_KEY,
                                                    getPushBean.getPush_appid());
                                        }
                                    }
                                }
                            }
                        }
                    }, 1, true);
        }
    }

    /**
     * Builds the non-cancelable agreement dialog; agreeing saves the flag and continues to
     * permissions, and disagreeing closes the app.
     */
    @SuppressLint({"SetJavaScriptEnabled", "SetTextI18n"})
    private void agreementDialog() {
        agreementDialog = new CustomDialog(mBaseActivity(), R.layout.dialog_agreement);
        agreementDialog.setGravity(Gravity.CENTER);
        agreementDialog.setCancelable(false);
        agreementDialog.show();
        TextView agreeContent = (TextView) agreementDialog.getView(R.id.agreeContent);

        String clickString = "感谢您对" + getString(com.bralevo.lib.R.string.app_name) + "的信任与支持！\n" +
                "我们依据最新的监管要求更新了" + getString(com.bralevo.lib.R.string.app_name) + "《用户使用协议》及《隐私权政策》，\n" +
                "特向您说明如下：\n" +
                "1.为了向您提供商品优惠推荐功能，我们会手机使用必要的信息；\n" +
                "2.基于您的授权我们可能会获取位置等信息，您可以拒绝或稍后取消；\n" +
                "3.未经您的同意，我们不会从第三方获取、共享或向其提供您的隐私信息；";
        SpannableString spannableString = new SpannableString(clickString);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(mBaseActivity(),
                com.bralevo.lib.R.color.main_color));
        ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(mBaseActivity(),
                com.bralevo.lib.R.color.main_color));
        // The color spans and the click spans below use the same fixed character ranges, 34–42 and
        // 43–50, so the colored text is also the tappable text; these are raw indices into
        // clickString, so changing the text or the app name's length moves which characters they
        // cover.
        spannableString.setSpan(colorSpan, 34, 42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(colorSpan1, 43, 50, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The two links differ only in the last path segment, login for the user agreement and
        // private for the privacy policy, both built from the home_url and appid string resources.
        MyClickableSpan spanUser = new MyClickableSpan(mBaseActivity(),
                mBaseActivity().getString(com.bralevo.push.R.string.home_url)+ "wap/rule/aid/" +
                        mBaseActivity().getString(com.bralevo.push.R.string.appid) + "/type/login");
        MyClickableSpan spanPrivacy = new MyClickableSpan(mBaseActivity(),
                mBaseActivity().getString(com.bralevo.push.R.string.home_url)+ "wap/rule/aid/" +
                        mBaseActivity().getString(com.bralevo.push.R.string.appid) + "/type/private");
        spannableString.setSpan(spanUser, 34, 42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(spanPrivacy, 43, 50, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置点击后的颜色为透明，否则会一直出现高亮
        agreeContent.setMovementMethod(LinkMovementMethod.getInstance());
        agreeContent.setHighlightColor(Color.TRANSPARENT);
        agreeContent.setText(spannableString);

        agreementDialog.setOnItemClickListener(R.id.agreeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved with apply() before permissions are requested, so even if the
                // user then refuses permissions, the dialog does not return.
                agreementDialog.dismiss();
                @SuppressLint("CommitPrefEdits")
                SharedPreferences.Editor editor = getSharedPreferences("isFirstAgreement",
                        Context.MODE_PRIVATE).edit();
                editor.putBoolean("isFirstAgreement", false);
                editor.apply();
                requestPermissions();
            }
        });

        agreementDialog.setOnItemClickListener(R.id.disagreeBtn, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without saving the flag means the dialog appears again on the next
                // launch.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending GO_* message so a delayed navigation cannot start another activity
        // after this one is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        try {
            // When the dialog was never created, agreementDialog is null and this call throws; the
            // catch absorbs that, as it does any failure while dismissing.
            if (agreementDialog.isShowing()) {
                agreementDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
