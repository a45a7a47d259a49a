/*
 * Update details: version number, forced flag, message text and url.
 */
package com.bralevo.data.bean;

public class VersionInfo {
    public int version;
    /** "1" forced, "0" optional. */
    public String forced;
    public String msg;
    public String url;
}
