/*
 * Logs a user in with email and password, and holds postAccess, the request that both this screen
 * and the register screen send. The button reads the fields, refuses the tap if either is blank
 * and otherwise posts them; postAccess then reads the answer as a status object and, on success,
 * saves the user and moves on to the main screen.
 */
package com.cytelix.golfcourseapp.access

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.DefaultPreferences
import com.cytelix.golfcourseapp.MainActivity
import com.cytelix.golfcourseapp.R
import com.cytelix.golfcourseapp.models.BASE_URL
import com.cytelix.golfcourseapp.models.LoginResponse
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.StringRequestListener
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class LoginActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        supportActionBar?.title = "Login"

        // Set up before any request this screen makes; RegisterActivity and PaymentActivity do the
        // same in their own onCreate.
        AndroidNetworking.initialize(this)

        findViewById<MaterialButton>(R.id.login_btn).setOnClickListener {
            // Each pair names a body parameter and the field it comes from; values are trimmed, so
            // a password of only spaces counts as empty and shows the toast.
            val params = listOf("email_address" to R.id.login_email, "password" to R.id.login_password)
                .map { it.first to findViewById<EditText>(it.second).text.toString().trim() }
            if (params.any { it.second.isEmpty() }) {
                Toast.makeText(this, "Enter email and password", Toast.LENGTH_LONG).show()
            } else {
                postAccess(this, findViewById(R.id.login_pb), "login_user.php", params)
            }
        }
        findViewById<TextView>(R.id.register_link).setOnClickListener {
            startActivity(Intent(this, RegisterActivity::class.java))
            // Finishing keeps only one of the two access screens open at a time.
            finish()
        }
    }
}

/**
 * Shared by login and register: posts params to path; status_code 200 saves the answer's user and
 * opens MainActivity in place of this screen (the caller closed every other screen), any other
 * code shows the server's status_message.
 */
internal fun postAccess(activity: Activity, pb: ProgressBar, path: String, params: List<Pair<String, String>>) {
    pb.visibility = View.VISIBLE
    val request = AndroidNetworking.post(BASE_URL + path)
    // Parameters are added in list order as form fields of the POST body.
    params.forEach { request.addBodyParameter(it.first, it.second) }
    request.build()
        .getAsString(object : StringRequestListener {
            override fun onResponse(response: String?) {
                pb.visibility = View.GONE
                // A body that is not a status object is reported as a failed request is.
                val loginResponse = try { Gson().fromJson(response, LoginResponse::class.java)!! } catch (e: Exception) { return onError(null) }
                if (loginResponse.status_code == 200) {
                    DefaultPreferences(activity).saveUser(loginResponse.user)
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                    activity.finish()
                } else {
                    Toast.makeText(activity, loginResponse.status_message, Toast.LENGTH_LONG).show()
                }
            }

            override fun onError(anError: ANError?) {
                pb.visibility = View.GONE
                Toast.makeText(activity, "Connection Failed!", Toast.LENGTH_LONG).show()
            }
        })
}
