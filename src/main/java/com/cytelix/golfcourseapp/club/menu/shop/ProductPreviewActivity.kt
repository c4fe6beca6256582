/*
 * Shows one product passed as JSON under the "product" extra: its image, name, description and
 * price, with the action button labelled for hire or sale. A call button opens the dialer with the
 * phone number of the club stored in preferences, which must be present or the !! throws.
 */
package com.cytelix.golfcourseapp.club.menu.shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.GolfCourse
import com.cytelix.golfcourseapp.models.ShopProduct
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class ProductPreviewActivity : AppCompatActivity() {

    private lateinit var club: GolfCourse
    private lateinit var preferences: DefaultPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_preview)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "ProShop"

        val product = Gson().fromJson(intent.extras!!.getString("product"), ShopProduct::class.java)
        preferences = DefaultPreferences(this)
        club = preferences.club!!

        Glide.with(this).load(product.image).into(findViewById<ImageView>(R.id.product_image))
        findViewById<TextView>(R.id.product_name).text = product.name
        findViewById<TextView>(R.id.proshop_description).text = product.description
        // The price's string form is shown unformatted after the "UGX " prefix.
        findViewById<TextView>(R.id.product_price).text = "UGX ${product.price}"

        // Only the exact value "hire" gives the label "Hire"; any other value, including null,
        // gives "Buy".
        if (product.available_for == "hire") findViewById<MaterialButton>(R.id.buy_button).text = "Hire"
        else findViewById<MaterialButton>(R.id.buy_button).text = "Buy"

        findViewById<MaterialButton>(R.id.btn_call_to_order).setOnClickListener {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + club.phone_number)))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }

}
