/*
 * Posts forms to the server and parses its JSON replies. post prefixes apiDomain to the path.
 * postUrl sends the form on a new thread per call, fills an HttpResult and passes it to the
 * listener on the main thread. The shared instance is built when the class loads and reads the
 * home_url resource, so BaseApplication.appContext must be set first.
 */
package com.bralevo.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.bralevo.lib.BaseApplication;
import com.bralevo.lib.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.Scanner;

public class HttpRequest {

    private static final HttpRequest single = new HttpRequest();

    public final String apiDomain = BaseApplication.appContext.getString(R.string.home_url);

    public static HttpRequest getSingle() {
        return single;
    }

    public <T> void post(String path, Map<String, String> params, Class<?> cls, HttpCallBackListener<T> listener) {
        postUrl(apiDomain + path, params, cls, listener);
    }

    /**
     * Form POST on a worker thread; the reply {errcode, errmsg, data} comes back on the main thread with data parsed
     * into cls, or into an ArrayList of it. A failed connection gives errcode -1.
     */
    @SuppressWarnings("unchecked")
    public <T> void postUrl(String url, Map<String, ?> params, Class<?> cls, HttpCallBackListener<T> listener) {
        new Thread(() -> {
            HttpResult<T> result = new HttpResult<>();
            try {
                StringBuilder body = new StringBuilder();
                for (Map.Entry<String, ?> param : params.entrySet()) {
                    // Keys are sent raw and values URL-encoded as UTF-8, in the map's order. A
                    // null value becomes the text null, and a b becomes a+b.
                    body.append(body.length() == 0 ? "" : "&").append(param.getKey()).append('=')
                            .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                // Writing a body with output enabled turns the default GET into a POST.
                connection.setDoOutput(true);
                connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
                try (InputStream in = connection.getInputStream()) {
                    // The \\A delimiter reads the whole stream as one token. An empty body or an
                    // error status throws, and the request ends as errcode -1.
                    result.text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
                }
                // A reply that isn't a JSON object with errcode throws here and ends as -1, while
                // text keeps the raw reply.
                JsonObject json = JsonParser.parseString(result.text).getAsJsonObject();
                result.errcode = json.get("errcode").getAsInt();
                result.errmsg = json.has("errmsg") ? json.get("errmsg").getAsString() : "";
                JsonElement data = json.get("data");
                Gson gson = new Gson();
                // An array is parsed item by item into an ArrayList, which T must then be; missing
                // or null data leaves data null.
                if (data != null && data.isJsonArray()) {
                    ArrayList<Object> list = new ArrayList<>();
                    for (JsonElement item : data.getAsJsonArray()) {
                        list.add(gson.fromJson(item, cls));
                    }
                    result.data = (T) list;
                } else {
                    result.data = (T) gson.fromJson(data, cls);
                }
            } catch (Exception e) {
                result.errcode = -1;
                result.errmsg = "网络连接失败";
            }
            new Handler(Looper.getMainLooper()).post(() -> listener.onBack(result));
        }).start();
    }
}
