/*
 * Shows shop products in a RecyclerView, one row per product with its name, price and image, and
 * opens a preview screen when a row is tapped. onCreateViewHolder inflates a row, and
 * onBindViewHolder passes the product at that position to the holder's bindViews. bindViews fills
 * the views and sets the tap listener, which turns the product into JSON with Gson and sends it as
 * the "product" extra. changeList swaps in a new list.
 */
package com.cytelix.golfcourseapp.club.menu.shop

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.ShopProduct
import com.bumptech.glide.Glide
import com.google.gson.Gson

class ShopProductAdapter(val context: Context, var list: List<ShopProduct>) : RecyclerView.Adapter<ShopProductAdapter.ShopProductHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopProductHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.golf_product_layout, parent, false)
        return ShopProductHolder(view)
    }

    override fun onBindViewHolder(holder: ShopProductHolder, position: Int) {
        holder.bindViews(list[position])
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun changeList(list: List<ShopProduct>) {
        this.list = list

        // The whole list is replaced, so every row must be redrawn; otherwise the rows on screen
        // stay those of the old list.
        notifyDataSetChanged()
    }

    inner class ShopProductHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindViews(product: ShopProduct) {
            itemView.findViewById<TextView>(R.id.product_name).text = product.name
            // The price is joined after the prefix as text, so a price of 5000 shows as "UGX
            // 5000".
            itemView.findViewById<TextView>(R.id.product_price).text = "UGX " + product.price

            Glide.with(context)
                    .load(product.image)
                    .into(itemView.findViewById<ImageView>(R.id.product_image))

            // Holders are reused, so each bind replaces this listener and a tap always opens the
            // product bound last.
            itemView.setOnClickListener {
                context.startActivity(Intent(context, ProductPreviewActivity::class.java)
                        .putExtra("product", Gson().toJson(product)))
            }
        }
    }
}
