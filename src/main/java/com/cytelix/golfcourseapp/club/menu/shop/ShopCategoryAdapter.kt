/*
 * Binds shop categories to rows that show each one's image and name. A tap opens
 * GolfCategoryProductsActivity with the whole tapped category, its products included, serialized
 * as JSON under the "category" extra. The owning activity replaces the data through changeList.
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
import com.cytelix.golfcourseapp.models.ShopCategory
import com.google.gson.Gson
import com.squareup.picasso.Picasso

class ShopCategoryAdapter(val context: Context, var list: List<ShopCategory>) : RecyclerView.Adapter<ShopCategoryAdapter.ShopCategoryHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ShopCategoryHolder(LayoutInflater.from(context).inflate(R.layout.golf_category_layout, parent, false))

        override fun onBindViewHolder(holder: ShopCategoryHolder, position: Int) {
            holder.bindViews(list[position])
        }

        override fun getItemCount() = list.size

        /**
         * Swaps the list reference and redraws every row, since no per-item change is computed.
         */
        fun changeList(list: List<ShopCategory>) {
            this.list = list
            notifyDataSetChanged()
        }

        inner class ShopCategoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            fun bindViews(category: ShopCategory) {
                Picasso.get().load(category.image.toString()).into(itemView.findViewById<ImageView>(R.id.categories_icon))
                itemView.findViewById<TextView>(R.id.categories_name).text = category.name

                // The listener is set on each bind, so a recycled row's listener is replaced and
                // always opens the category the row now shows.
                itemView.setOnClickListener {
                    context.startActivity(Intent(context, GolfCategoryProductsActivity::class.java).putExtra("category", Gson().toJson(category)))
                }
            }
        }

}
