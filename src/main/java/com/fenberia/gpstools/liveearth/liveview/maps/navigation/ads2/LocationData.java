/*
 * Carries one location fix from MyLocationService to its broadcast receiver as a Parcelable intent
 * extra. The object cannot be changed after it is built. The service fills the constructor and
 * writeToParcel flattens the fields. CREATOR rebuilds them on the receiving side through the
 * Parcel constructor. The two must agree on field order and types.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One fix as MyLocationService broadcasts it: position, current speed in km/h, the highest and
 * lowest speed since the service was started, and the distance travelled since then in km.
 */
public class LocationData implements Parcelable {
    private double myLatitude;
    private double myLongitude;
    private float speedInKph;
    private float maxSpeed;
    private float minSpeed;
    private double distance;

    public LocationData(double myLatitude, double myLongitude, float speedInKph, float maxSpeed, float minSpeed, double distance) {
        this.myLatitude = myLatitude;
        this.myLongitude = myLongitude;
        this.speedInKph = speedInKph;
        this.maxSpeed = maxSpeed;
        this.minSpeed = minSpeed;
        this.distance = distance;
    }

    /**
     * Reads in exactly the order writeToParcel writes: two doubles, three floats, one double.
     * Changing one order without the other shifts every later value, for example turning a speed
     * into part of a distance.
     */
    protected LocationData(Parcel in) {
        myLatitude = in.readDouble();
        myLongitude = in.readDouble();
        speedInKph = in.readFloat();
        maxSpeed = in.readFloat();
        minSpeed = in.readFloat();
        distance = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(myLatitude);
        dest.writeDouble(myLongitude);
        dest.writeFloat(speedInKph);
        dest.writeFloat(maxSpeed);
        dest.writeFloat(minSpeed);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there are no special contents to report.
        return 0;
    }

    /**
     * Android looks up this static field by name when it rebuilds a LocationData from a parcel.
     * newArray only allocates, so its slots start null.
     */
    public static final Creator<LocationData> CREATOR = new Creator<LocationData>() {
        @Override
        public LocationData createFromParcel(Parcel in) {
            return new LocationData(in);
        }

        @Override
        public LocationData[] newArray(int size) {
            return new LocationData[size];
        }
    };

    public double getMyLatitude() {
        return myLatitude;
    }

    public double getMyLongitude() {
        return myLongitude;
    }

    public float getSpeedInKph() {
        return speedInKph;
    }

    public float getMaxSpeed() {
        return maxSpeed;
    }

    public float getMinSpeed() {
        return minSpeed;
    }

    public double getDistance() {
        return distance;
    }
}
