/*
 * Builds the pro shop screen for the club stored in preferences. Creation wires two empty adapters
 * and then starts two independent requests: one fills the category list, and one loads every
 * product into allProducts, of which only sale items are listed. The hire button later reads
 * allProducts, so it finds hire items only once the products request has succeeded; before that it
 * opens an empty list. Each request owns its own progress bar, shown when the request starts and
 * hidden on response or error.
 */
package com.cytelix.golfcourseapp.club.menu.shop

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.GolfCourse
import com.cytelix.golfcourseapp.models.ShopCategory
import com.cytelix.golfcourseapp.models.ShopProduct
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ProShopActivity : AppCompatActivity() {

    /**
     * Starts empty and is refilled through changeList when categories arrive, so the recycler view
     * can be attached before any data exists.
     */
    private lateinit var adapter: ShopCategoryAdapter
    private lateinit var adapterProducts:ShopProductAdapter
    /**
     * Holds every product from the last successful products response, sale and hire alike. It is
     * shared between the products callback and the hire button.
     */
    private var allProducts:MutableList<ShopProduct> = mutableListOf()
    private lateinit var club: GolfCourse
    private lateinit var preferences: DefaultPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_shop)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "ProShop"

        preferences = DefaultPreferences(this)
        // A club must already be stored in preferences, or the !! throws before any view is set
        // up. Its id goes into both request URLs.
        club = preferences.club!!

        adapter = ShopCategoryAdapter(this, arrayListOf())
        findViewById<RecyclerView>(R.id.categories_rv).adapter = adapter

        adapterProducts = ShopProductAdapter(this, arrayListOf())
        findViewById<RecyclerView>(R.id.products_rv).adapter = adapterProducts

        findViewById<MaterialButton>(R.id.products_for_hire_btn).setOnClickListener {
            // Filters at click time, so the result reflects whatever allProducts holds then. A
            // product whose available_for is neither "hire" nor "sale" appears neither here nor in
            // the main list.
            val list = allProducts.filter { it.available_for == "hire" }.toMutableList()
            val category = ShopCategory(1, "Hire", "", list)

            // The category travels as JSON under the "category" key, which
            // GolfCategoryProductsActivity parses back.
            startActivity(Intent(this, GolfCategoryProductsActivity::class.java)
                .putExtra("category", Gson().toJson(category)))
        }

        // Both requests run at once and may finish in either order; neither depends on the other's
        // result.
        fetchShopCategory()
        fetchShopProduct()
    }

    private fun fetchShopProduct() {
        findViewById<ProgressBar>(R.id.products_pb).visibility = View.VISIBLE

        // The club id is passed in the query string, and no request body is built.
        AndroidNetworking.post("${BASE_URL}get_proshop_products.php?club_id=${club.id}")
                .build()
                .getAsString(object : StringRequestListener {
                    // Hides the spinner before parsing, so it is hidden even when parsing throws.
                    override fun onResponse(response: String?) {
                        try {
                            Log.e(">>>", "::$response")
                            findViewById<ProgressBar>(R.id.products_pb).visibility = View.GONE

                            // Replaces the whole product list, which the hire button reads later;
                            // a malformed response is caught below, leaves the earlier list
                            // unchanged and is reported as a failed request is.
                            allProducts = Gson().fromJson(response, object : TypeToken<List<ShopProduct>>() {}.type)
                            // Only items for sale are listed here; hire items are reached through the hire button
                            adapterProducts.changeList(allProducts.filter { it.available_for == "sale" }.toMutableList())
                            
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(this@ProShopActivity, "No Internet Connection", Toast.LENGTH_LONG).show()
                        }
                    }

                    // Network failures show the same message as unparseable responses, and the
                    // product list keeps its previous contents.
                    override fun onError(anError: ANError) {
                        Toast.makeText(this@ProShopActivity, "No Internet Connection", Toast.LENGTH_LONG).show()
                        findViewById<ProgressBar>(R.id.products_pb).visibility = View.GONE
                    }
                })
    }

    private fun fetchShopCategory() {
        findViewById<ProgressBar>(R.id.category_pb).visibility = View.VISIBLE

        AndroidNetworking.post("${BASE_URL}get_proshop_categories.php?club_id=${club.id}")
                .build()
                .getAsString(object : StringRequestListener {
                    // As with products, the spinner is hidden first, so a parse failure cannot
                    // leave it showing.
                    override fun onResponse(response: String?) {
                        try {
                            Log.e(">>>", "::$response")
                            findViewById<ProgressBar>(R.id.category_pb).visibility = View.GONE

                            // A response that is not a JSON array of categories throws and is
                            // reported as a failed request is, leaving the list as it was.
                            val list: MutableList<ShopCategory> = Gson().fromJson(response, object : TypeToken<List<ShopCategory>>() {}.type)
                            adapter.changeList(list)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Toast.makeText(this@ProShopActivity, "No Internet Connection", Toast.LENGTH_LONG).show()
                        }
                    }

                    override fun onError(anError: ANError) {
                        Toast.makeText(this@ProShopActivity, "No Internet Connection", Toast.LENGTH_LONG).show()
                        findViewById<ProgressBar>(R.id.category_pb).visibility = View.GONE
                    }
                })
    }

    /**
     * Handles up navigation and returns true for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

}
