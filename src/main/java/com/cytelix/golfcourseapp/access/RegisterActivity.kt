/*
 * Creates an account from five required fields through the same postAccess request the login
 * screen uses, so a successful registration also saves the user and opens the main screen.
 */
package com.cytelix.golfcourseapp.access

import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cytelix.golfcourseapp.R
import com.androidnetworking.AndroidNetworking
import com.google.android.material.button.MaterialButton

class RegisterActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        supportActionBar?.title = "Create Account"

        AndroidNetworking.initialize(this)

        findViewById<MaterialButton>(R.id.register_btn).setOnClickListener {
            // Every field must be non-blank after trimming; with any one empty, for example only
            // four filled, nothing is sent and the toast asks for all fields.
            val params = listOf(
                "first_name" to R.id.register_first_name,
                "last_name" to R.id.register_last_name,
                "phone_number" to R.id.register_phone,
                "email_address" to R.id.register_email,
                "password" to R.id.register_password
            ).map { it.first to findViewById<EditText>(it.second).text.toString().trim() }
            if (params.any { it.second.isEmpty() }) {
                Toast.makeText(this, "Fill in all fields", Toast.LENGTH_LONG).show()
            } else {
                postAccess(this, findViewById(R.id.register_pb), "register_user.php", params)
            }
        }
        findViewById<TextView>(R.id.login_link).setOnClickListener {
            startActivity(Intent(this, LoginActivity::class.java))
            // Finishing swaps this screen for the login one instead of stacking them.
            finish()
        }
    }
}
