/*
 * Converts between places and text through Android's Geocoder. It looks up a name to get
 * coordinates, and coordinates to get a full address or a city. Each lookup asks for a single
 * result and swallows IOException. No network or geocoding service simply yields no answer, and no
 * exception reaches the caller. The two reverse lookups share firstAddress.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

/**
 * Geocoder lookups. Each takes the first result only; no result or a failed lookup gives null
 * (for a place) or "" (for a text).
 */
public class AddressResolver {

    public static LatLng getLocationFromAddress(Context context, String text) {
        try {
            // The 1 caps the result list at one match; the Geocoder may block while it asks its
            // service.
            List<Address> addresses = new Geocoder(context).getFromLocationName(text, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
        } catch (IOException e) {
            // Any I/O failure, such as no network, is treated the same as finding nothing.
            return null;
        }
    }

    /**
     * The first address's lines joined with ", ".
     */
    public static String getAddressFromLocation(Context context, double latitude, double longitude) {
        Address address = firstAddress(context, latitude, longitude);
        if (address == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        // The bound is inclusive because getMaxAddressLineIndex is the last index, not a count. It
        // is -1 when there are no lines, which gives "".
        for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
            if (i > 0) {
                text.append(", ");
            }
            text.append(address.getAddressLine(i));
        }
        return text.toString();
    }

    public static String getCityFromLocation(Context context, double latitude, double longitude) {
        Address address = firstAddress(context, latitude, longitude);
        // An address without a locality also gives "", so callers cannot tell it apart from a
        // failed lookup.
        if (address == null || address.getLocality() == null) {
            return "";
        }
        return address.getLocality();
    }

    private static Address firstAddress(Context context, double latitude, double longitude) {
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            return addresses.get(0);
        } catch (IOException e) {
            return null;
        }
    }
}
