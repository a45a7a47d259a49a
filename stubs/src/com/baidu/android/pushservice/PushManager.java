/* Stand-in for the push service: it logs the key it is started with; the push service is not rebuilt here. */
package com.baidu.android.pushservice;

import android.content.Context;
import android.util.Log;

public class PushManager {
    public static void startWork(Context context, int loginType, String apiKey) {
        Log.i("PushManager", "startWork " + loginType + " " + apiKey);
    }
}
