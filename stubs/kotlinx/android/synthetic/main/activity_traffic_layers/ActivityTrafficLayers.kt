// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer served) generated
// for layout activity_traffic_layers: the views TrafficLayersActivity reaches through them, by id.
package kotlinx.android.synthetic.main.activity_traffic_layers

import android.app.Activity
import android.support.v7.widget.CardView
import android.widget.EditText
import android.widget.ImageView
import com.bitapps19.gpslocationtracker.R
import com.google.android.gms.maps.MapView

val Activity.backBtn: ImageView get() = findViewById(R.id.backBtn)
val Activity.searchIcon: ImageView get() = findViewById(R.id.searchIcon)
val Activity.editText: EditText get() = findViewById(R.id.editText)
val Activity.cvMapType: CardView get() = findViewById(R.id.cvMapType)
val Activity.cvCurrentLoc: CardView get() = findViewById(R.id.cvCurrentLoc)
val Activity.cvTraffic: CardView get() = findViewById(R.id.cvTraffic)
val Activity.cvStreetView: CardView get() = findViewById(R.id.cvStreetView)
val Activity.iv3: ImageView get() = findViewById(R.id.iv3)
val Activity.mapView: MapView get() = findViewById(R.id.mapView)
