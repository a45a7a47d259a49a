/*
 * Tab title entry; CommonTabLayoutAdapter shows titleName, and id starts empty.
 */
package com.base.bean

class CommonTabLayoutTitleBean {
    var id = ""
    var titleName: String? = null
}
