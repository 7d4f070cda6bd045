// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer served) generated
// for layout activity_street_view: the views StreetViewActivity reaches through them, by id.
package kotlinx.android.synthetic.main.activity_street_view

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.bitapps19.gpslocationtracker.R

val Activity.backBtn: ImageView get() = findViewById(R.id.backBtn)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
