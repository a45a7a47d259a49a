/*
 * One reply: errcode, errmsg and data, filled by HttpRequest.postUrl.
 */
package com.bralevo.lib.http;

public class HttpResult<T> {
    public int errcode;
    public String errmsg;
    public T data;
    /** The raw reply. */
    public String text;
}
