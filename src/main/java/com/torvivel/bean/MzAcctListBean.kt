/*
 * Merchant entry of five nullable strings, parsed by Gson from xqsl/mzacctlist.
 */
package com.torvivel.bean

class MzAcctListBean(val brand_ico: String?, val appname: String?, val address: String?, val hotcall: String?, val distance: String?)
