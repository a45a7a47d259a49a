/*
 * Holds seven nullable read-only strings for one product entry.
 */
package com.shop.bean

class MzProductBean(val id: String?, val product_thumb: String?, val name: String?, val dec: String?,
                    val max_price: String?, val old_price: String?, val deduction_price: String?)
