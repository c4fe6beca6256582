/*
 * Shows the products of one shop category. The category arrives as JSON under the "category"
 * extra, its name becomes the title and its product list fills the recycler view. The extra and
 * the category's list must both be present, or the !! operators throw.
 */
package com.cytelix.golfcourseapp.club.menu.shop

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.ShopCategory
import com.google.gson.Gson

class GolfCategoryProductsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_golf_category_products)
        val category = Gson().fromJson(intent.extras!!.getString("category"), ShopCategory::class.java)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "${category.name} Products"

        findViewById<RecyclerView>(R.id.category_products_rv).adapter = ShopProductAdapter(this, category.list!!)
    }

    /**
     * Up navigation goes back, and every item, home or not, is reported as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}
