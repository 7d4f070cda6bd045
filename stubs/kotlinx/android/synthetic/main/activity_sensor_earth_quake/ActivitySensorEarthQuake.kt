// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer served) generated
// for layout activity_sensor_earth_quake: the views SensorEarthQuakeActivity reaches through them, by id.
package kotlinx.android.synthetic.main.activity_sensor_earth_quake

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.GraphThreeLine

val Activity.backBtn: ImageView get() = findViewById(R.id.backBtn)
val Activity.xValueTv: TextView get() = findViewById(R.id.xValueTv)
val Activity.yValueTv: TextView get() = findViewById(R.id.yValueTv)
val Activity.zValueTv: TextView get() = findViewById(R.id.zValueTv)
val Activity.graphMaker: GraphThreeLine get() = findViewById(R.id.graphMaker)
