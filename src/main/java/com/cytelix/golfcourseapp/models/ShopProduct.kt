/*
 * One shop product tied to a club and a category; price and every other field are nullable strings
 * that default to null.
 */
package com.cytelix.golfcourseapp.models

class ShopProduct(
    val id: String? = null,
    val club_id: String? = null,
    val category_id: String? = null,
    val name: String? = null,
    val image: String? = null,
    val available_for: String? = null,
    val description: String? = null,
    val price: String? = null
)
