/*
 * Product class entry: a nullable id and class_name.
 */
package com.shop.bean

class ProductClassBean(val id: String?, val class_name: String?)
