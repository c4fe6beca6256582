/*
 * Groups shop products under a category; only the product list defaults to null.
 */
package com.cytelix.golfcourseapp.models

class ShopCategory(
    val id: Int?,
    val name: String?,
    val image: String?,
    val list: List<ShopProduct>? = null
)
