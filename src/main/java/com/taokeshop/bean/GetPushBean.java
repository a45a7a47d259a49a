/*
 * A private push_appid exposed through a read-only getter.
 */
package com.taokeshop.bean;

public class GetPushBean {
    private String push_appid;

    public String getPush_appid() {
        return push_appid;
    }
}
