// Stand-in for the view accessors that the Kotlin Android Extensions plugin (no longer served) generated
// for layout activity_speedometer: the views SpeedometerActivity reaches through them, by id.
package kotlinx.android.synthetic.main.activity_speedometer

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.bitapps19.gpslocationtracker.R
import com.github.anastr.speedviewlib.TubeSpeedometer

val Activity.backBtn: ImageView get() = findViewById(R.id.backBtn)
val Activity.startBtn: Button get() = findViewById(R.id.startBtn)
val Activity.stopBtn: Button get() = findViewById(R.id.stopBtn)
val Activity.pauseBtn: Button get() = findViewById(R.id.pauseBtn)
val Activity.resumeBtn: Button get() = findViewById(R.id.resumeBtn)
val Activity.tvMax: TextView get() = findViewById(R.id.tvMax)
val Activity.tvMin: TextView get() = findViewById(R.id.tvMin)
val Activity.tvAvg: TextView get() = findViewById(R.id.tvAvg)
val Activity.tvDistance: TextView get() = findViewById(R.id.tvDistance)
val Activity.tvTime: TextView get() = findViewById(R.id.tvTime)
val Activity.speedometer: TubeSpeedometer get() = findViewById(R.id.speedometer)
