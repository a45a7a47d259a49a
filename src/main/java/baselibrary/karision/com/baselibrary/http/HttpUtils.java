package baselibrary.karision.com.baselibrary.http;

import android.content.Context;

import baselibrary.karision.com.baselibrary.dao.INetListenner;
import baselibrary.karision.com.baselibrary.model.HttpResultNew;

import com.bralevo.lib.http.HttpRequest;

import java.util.Map;

public class HttpUtils {

    /** Posts params with the app's id and key to url; the reply reaches listener as an HttpResultNew tagged what. */
    public static void post(String appId, String appKey, String url, Map<String, Object> params, Context context,
                            Class<?> cls, INetListenner listener, int what, boolean flag) {
        params.put("appid", appId);
        params.put("appkey", appKey);
        HttpRequest.getSingle().postUrl(url, params, cls,
                result -> listener.onResult(new HttpResultNew(what, result.errcode, result.errmsg, result.data)));
    }
}
