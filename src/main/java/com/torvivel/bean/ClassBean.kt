/*
 * Class button entry: nullable id, img and name.
 */
package com.torvivel.bean

class ClassBean(val id: String?, val img: String?, val name: String?)
