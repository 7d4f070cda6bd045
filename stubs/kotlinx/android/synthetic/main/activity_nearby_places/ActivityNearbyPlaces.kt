// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer served) generated
// for layout activity_nearby_places: the views NearbyPlacesActivity reaches through them, by id.
package kotlinx.android.synthetic.main.activity_nearby_places

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.maps.MapView

val Activity.backBtn: ImageView get() = findViewById(R.id.backBtn)
val Activity.searchIcon: ImageView get() = findViewById(R.id.searchIcon)
val Activity.editText: EditText get() = findViewById(R.id.editText)
val Activity.mapView: MapView get() = findViewById(R.id.mapView)
val Activity.receomendedRv: RecyclerView get() = findViewById(R.id.receomendedRv)
val Activity.popularRv: RecyclerView get() = findViewById(R.id.popularRv)
