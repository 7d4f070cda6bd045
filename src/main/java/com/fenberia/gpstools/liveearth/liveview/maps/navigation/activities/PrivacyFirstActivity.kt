/*
 * First screen of the first-run privacy flow. It shows a bundled HTML page in a WebView and a next
 * button that leads to PrivacySecondActivity. It reads the "FirstRun" flag from the "Preference"
 * shared preferences, and if the flag is already false it forwards straight to MainActivity.
 * PrivacySecondActivity is the screen that clears that flag.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button

import com.bitapps19.gpslocationtracker.R

class PrivacyFirstActivity : AppCompatActivity(),View.OnClickListener {

    private var webView:WebView?=null
    private var nextBtn: Button?=null
    private var isFirstTime : Boolean=false
    private var sharedPreferences : SharedPreferences?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_first)

        initViews()

        
    }

    private fun initViews(){

        webView=findViewById(R.id.webView)
        // Any failure while enabling JavaScript or loading the page is swallowed, so the screen
        // still opens, possibly with a blank page.
        try {
            webView!!.settings.javaScriptEnabled = true
        }catch (e:Exception){

        }
        // Setting any WebViewClient keeps link navigation inside this WebView instead of handing
        // it to an outside browser.
        webView!!.webViewClient=PageClient()
        try {
            webView!!.loadUrl("file:///android_asset/privacy_file_toolbox.html")
        }catch (e:Exception){

        }

        nextBtn=findViewById(R.id.nextBtn)
        nextBtn!!.setOnClickListener(this)

        sharedPreferences=getSharedPreferences("Preference",Context.MODE_PRIVATE)
        // The default is true, so a fresh install with no stored key shows this screen.
        isFirstTime= sharedPreferences!!.getBoolean("FirstRun",true)
        // The page has already begun loading when this redirect happens, and finish removes this
        // screen from the back stack.
        if (!isFirstTime){
            val intent= Intent(this,MainActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.nextBtn -> {
                // This only changes the local field. The stored flag stays true until
                // PrivacySecondActivity writes it.
                isFirstTime=false
                 val intent = Intent(this, PrivacySecondActivity::class.java)
                startActivity(intent)
                finish()

            }
        }
    }

    /**
     * Both overrides only call super and add no behaviour.
     */
    inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)

        }
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)


        }
    }
}
