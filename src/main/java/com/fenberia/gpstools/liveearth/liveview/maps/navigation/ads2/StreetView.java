/*
 * Holds one place as public fields. The Parcel constructor and writeToParcel mirror each other, so
 * the place survives being passed between screens.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place with a picture url and its coordinates in decimal degrees. Parcelable so it can travel
 * as an intent extra to MapViewActivity.
 */
public class StreetView implements Parcelable {
    public String placeUrl;
    public String placeName;
    public double placeLatitude;
    public double placeLongitude;

    public StreetView(String placeUrl, String placeName, double placeLatitude, double placeLongitude) {
        this.placeUrl = placeUrl;
        this.placeName = placeName;
        this.placeLatitude = placeLatitude;
        this.placeLongitude = placeLongitude;
    }

    /**
     * Two strings, then two doubles, in the same order writeToParcel uses. A null string written
     * there comes back as null here.
     */
    protected StreetView(Parcel in) {
        placeUrl = in.readString();
        placeName = in.readString();
        placeLatitude = in.readDouble();
        placeLongitude = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(placeUrl);
        dest.writeString(placeName);
        dest.writeDouble(placeLatitude);
        dest.writeDouble(placeLongitude);
    }

    @Override
    public int describeContents() {
        // There are no file descriptors among the fields.
        return 0;
    }

    /**
     * Found by name when the extra is read back. newArray returns an array of nulls.
     */
    public static final Creator<StreetView> CREATOR = new Creator<StreetView>() {
        @Override
        public StreetView createFromParcel(Parcel in) {
            return new StreetView(in);
        }

        @Override
        public StreetView[] newArray(int size) {
            return new StreetView[size];
        }
    };
}
