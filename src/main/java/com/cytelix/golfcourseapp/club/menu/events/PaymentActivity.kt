/*
 * Shows an amount and phone number handed in as extras and, on the pay button, posts both to the
 * payment endpoint. Whatever the server answers is shown as its status message in a text view,
 * without checking the status code, and any failure to reach the server or read the answer shows
 * Connection Failed! there instead.
 */
package com.cytelix.golfcourseapp.club.menu.events

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.LoginResponse
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

/**
 * Pays a booking: shows the "amount" and "phone" extras and shows the server's answer.
 */
class PaymentActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Payment"

        AndroidNetworking.initialize(this)

        val amount = intent.getStringExtra("amount")
        val phone = intent.getStringExtra("phone")
        // The amount is shown with a UGX prefix; the same string is sent unchanged as the amount
        // parameter.
        findViewById<TextView>(R.id.payment_amount).text = "UGX $amount"
        findViewById<TextView>(R.id.payment_phone).text = phone

        findViewById<MaterialButton>(R.id.pay_btn).setOnClickListener {
            // The progress bar is looked up on each tap and hidden again in both callbacks.
            val pb = findViewById<ProgressBar>(R.id.payment_pb)
            pb.visibility = View.VISIBLE
            AndroidNetworking.post(BASE_URL + "make_payment.php")
                .addBodyParameter("amount", amount)
                .addBodyParameter("phone", phone)
                .build()
                .getAsString(object : StringRequestListener {
                    override fun onResponse(response: String?) {
                        pb.visibility = View.GONE
                        // An empty body makes Gson give null, so reading status_message throws and
                        // falls to the catch, as text that is not JSON does.
                        findViewById<TextView>(R.id.payment_message).text = try {
                            Gson().fromJson(response, LoginResponse::class.java).status_message
                        } catch (e: Exception) {
                            "Connection Failed!"
                        }
                    }

                    override fun onError(anError: ANError?) {
                        pb.visibility = View.GONE
                        findViewById<TextView>(R.id.payment_message).text = "Connection Failed!"
                    }
                })
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up acts as back; every item is reported as handled.
        if (item.itemId == android.R.id.home) onBackPressed()
        return true
    }
}
