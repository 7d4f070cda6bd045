// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer served) generated
// for layout activity_sensor_current: the views SensorCurrentActivity reaches through them, by id.
package kotlinx.android.synthetic.main.activity_sensor_current

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils.GraphThreeLine

val Activity.backBtn: ImageView get() = findViewById(R.id.backBtn)
val Activity.startBtn: Button get() = findViewById(R.id.startBtn)
val Activity.restartBtn: Button get() = findViewById(R.id.restartBtn)
val Activity.shareBtn: Button get() = findViewById(R.id.shareBtn)
val Activity.currentValueTv: TextView get() = findViewById(R.id.currentValueTv)
val Activity.xLabel: TextView get() = findViewById(R.id.xLabel)
val Activity.yLabel: TextView get() = findViewById(R.id.yLabel)
val Activity.zLabel: TextView get() = findViewById(R.id.zLabel)
val Activity.graphMakerr: GraphThreeLine get() = findViewById(R.id.graphMakerr)
