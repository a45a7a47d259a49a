/* Stand-in for the push service's constants; the push service is not rebuilt here. */
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;
}
