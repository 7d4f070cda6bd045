/*
 * Consent step of the first-run flow. The done button follows the checkbox state. Pressing it
 * stores FirstRun=false in the "Preference" file that PrivacyFirstActivity reads, so later
 * launches skip the privacy screens, and then opens MainActivity.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.activities

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import com.bitapps19.gpslocationtracker.R

class PrivacySecondActivity : AppCompatActivity(),View.OnClickListener,CompoundButton.OnCheckedChangeListener {


    private var checkBox : CheckBox?=null
    private var doneBtn : TextView?=null
    private var sharedPreferences : SharedPreferences?=null
    private var myIsChecked : Boolean=false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_second)

        initViews()
    }

    private fun initViews(){
        checkBox=findViewById(R.id.checkbox)
        checkBox!!.setOnCheckedChangeListener(this)

        doneBtn=findViewById(R.id.doneBtn)
        doneBtn!!.setOnClickListener(this)


        // Uses the same file name and mode as PrivacyFirstActivity so that both screens read and
        // write one flag.
        sharedPreferences=getSharedPreferences("Preference",Context.MODE_PRIVATE)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.doneBtn -> {
                // apply writes in the background. The flag is cleared before leaving, so returning
                // to the start of the flow will forward past it.
                sharedPreferences!!.edit().putBoolean("FirstRun", false).apply()
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }


    /**
     * Until the box is first toggled, the done button keeps whatever enabled state the layout gave
     * it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        if(isChecked){
             myIsChecked=true
            doneBtn!!.isEnabled=true
        }
        else{
             myIsChecked=false
            doneBtn!!.isEnabled=false

        }

    }
}
