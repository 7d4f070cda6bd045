/*
 * Builds fixed lists of labelled entries and returns each one as a new ArrayList. Most methods
 * pair a display label with a drawable resource id in an AdMixedItem, and getColorsList pairs a
 * colour resolved through a Context with its name in a ColorItem. Every method allocates its list
 * and items on each call and shares no state with the others, so they can be called in any order.
 * A caller can sort, filter or remove entries from a returned list without affecting later calls.
 * List position always matches the order of the add calls, so moving a statement moves that entry.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.content.Context;

import com.bitapps19.gpslocationtracker.R;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.AdMixedItem;
import com.fenberia.gpstools.liveearth.liveview.maps.navigation.ads2.ColorItem;

import java.util.ArrayList;

/**
 * Contains only static factory methods and no fields, so an instance is never needed to get a
 * list.
 */
public class MenuItemsProvider {

    /**
     *  main list
     */
    public static ArrayList<AdMixedItem> getMainList(){
        ArrayList<AdMixedItem> mainList = new ArrayList<>();

        // The single local is reassigned for every entry. Reassigning it does not change earlier
        // entries, because add has already stored a reference to the previous object. AdMixedItem
        // takes the label first and the drawable id second.
        AdMixedItem menuItem = new AdMixedItem(
                "Street Views",
                R.drawable.street_view_main
                );
        // This first add sets index 0. Each later add appends, so Calculate Area, the sixth entry,
        // ends up at index 5.
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Route Finder",
                R.drawable.route_finder_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Transit Route",
                R.drawable.route_transit_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "My Location",
                R.drawable.my_location_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Compass",
                R.drawable.compass_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Calculate Area",
                R.drawable.area_calculator_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Traffic Layers",
                R.drawable.traffic_layers_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Attractions",
                R.drawable.attractions_main
                );
        // Attractions sits at index 7, ahead of the separate list built by getAttractionsList.
        mainList.add(menuItem);


        menuItem = new AdMixedItem(
                "Heat Map",
                R.drawable.temperature_map_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Cloud Map",
                R.drawable.ic_cloud_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Sensor Kit",
                R.drawable.sensor_kit_main
                );
        mainList.add(menuItem);

        menuItem = new AdMixedItem(
                "Weather",
                R.drawable.weather_forcast_main
        );
        mainList.add(menuItem);


        menuItem = new AdMixedItem(
                "Speedometer",
                R.drawable.speed_meter_main
        );
        mainList.add(menuItem);

        // Nearby Places sits at index 13, and getNearbyMainList builds the list of categories for
        // it separately.
        menuItem = new AdMixedItem(
                "Nearby Places",
                R.drawable.nearby_places_main
                );
        mainList.add(menuItem);


        menuItem = new AdMixedItem(
                "Altitude Meter",
                R.drawable.altitude_meter_main
                );
        mainList.add(menuItem);


        // The label here is Like Us while the drawable is named rate_us_main. Label and icon are
        // independent arguments, so changing one leaves the other as it is.
        menuItem = new AdMixedItem(
                "Like Us",
                R.drawable.rate_us_main
                );
        mainList.add(menuItem);

        // The caller receives the only reference to this list, so any changes it makes stay local
        // to that call.
        return mainList;
    }

    /**
     * nearby places list
     */
    public static ArrayList<AdMixedItem> getNearbyMainList(){
        ArrayList<AdMixedItem> nearbyList = new ArrayList<>();

        // Park is at index 0 here, but it is at index 2 in getAttractionsList. Position in one
        // list says nothing about position in another.
        AdMixedItem menuItem = new AdMixedItem(
                "Park",
                R.drawable.parks_main
        );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Grocery",
                R.drawable.groceries_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Coffee",
                R.drawable.coffee_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Restaurant",
                R.drawable.restaurant_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Mosque",
                R.drawable.mosque_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Church",
                R.drawable.church_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Hospital",
                R.drawable.hospital_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Gym",
                R.drawable.gym_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "School",
                R.drawable.school_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Railway Station",
                R.drawable.railway_station_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Bus Stop",
                R.drawable.bus_stop_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Car Wash",
                R.drawable.car_wash_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Workshop",
                R.drawable.work_shop_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Fuel",
                R.drawable.fuel_pump_main
                );
        nearbyList.add(menuItem);

        menuItem = new AdMixedItem(
                "Night Club",
                R.drawable.night_club_main
                );
        nearbyList.add(menuItem);

        // More is the only entry in this file that uses the more_nb drawable; the others use names
        // ending in _main or beginning with ic_.
        menuItem = new AdMixedItem(
                "More",
                R.drawable.more_nb
                );
        nearbyList.add(menuItem);

        return nearbyList;
    }

    /**
     * get popular places list
     */
    public static ArrayList<AdMixedItem> getPopularPlacesList(){
        ArrayList<AdMixedItem> popularList = new ArrayList<>();

        // This is a separate AdMixedItem object even though its arguments equal the Restaurant
        // entry of getNearbyMainList. Each call builds new objects, so the two lists never share
        // an item.
        AdMixedItem menuItem = new AdMixedItem(
                "Restaurant",
                R.drawable.restaurant_main
        );
        popularList.add(menuItem);

        menuItem = new AdMixedItem(
                "Hospital",
                R.drawable.hospital_main
                );
        popularList.add(menuItem);

        menuItem = new AdMixedItem(
                "Mosque",
                R.drawable.mosque_main
                );
        popularList.add(menuItem);

        menuItem = new AdMixedItem(
                "Fuel",
                R.drawable.fuel_pump_main
                );
        popularList.add(menuItem);

        return popularList;
    }



    /**
     *  sensors list
     */
    public static ArrayList<AdMixedItem> getSensorsList(){
        ArrayList<AdMixedItem> sensorsList = new ArrayList<>();

        AdMixedItem menuItem = new AdMixedItem(
                "Current Detector",
                R.drawable.ic_current_detector
                );
        sensorsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Earth Quake Detector",
                R.drawable.ic_earthquake_detector
                );
        sensorsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Level Meter",
                R.drawable.ic_level_meter
                );
        sensorsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Magnetic Field Detector",
                R.drawable.ic_magnetic_field
                );
        sensorsList.add(menuItem);


        menuItem = new AdMixedItem(
                "Object Detector",
                R.drawable.ic_object_detector
                );
        sensorsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Sound Detector",
                R.drawable.ic_sound_detector
                );
        sensorsList.add(menuItem);


        return sensorsList;
    }


    /**
     *  get compasses list
     */
    public static ArrayList<AdMixedItem> getCompassesList(){
        ArrayList<AdMixedItem> compassesList = new ArrayList<>();

        AdMixedItem menuItem = new AdMixedItem(
                "Standard Mode",
                R.drawable.ic_standard_compass
                );
        compassesList.add(menuItem);

        menuItem = new AdMixedItem(
                "Night Mode",
                R.drawable.ic_night_compass
                );
        compassesList.add(menuItem);

        menuItem = new AdMixedItem(
                "Map Mode",
                R.drawable.ic_map_compass_new
                );
        compassesList.add(menuItem);

        menuItem = new AdMixedItem(
                "Satellite Mode",
                R.drawable.ic_satellite_compass
                );
        compassesList.add(menuItem);

        menuItem = new AdMixedItem(
                "Camera Mode",
                R.drawable.ic_camera_compass
                );
        compassesList.add(menuItem);

        menuItem = new AdMixedItem(
                "Telescope Mode",
                R.drawable.ic_telescope_compass
                );
        compassesList.add(menuItem);

        return compassesList;
    }


    /**
     * get attractions list
     */
    public static ArrayList<AdMixedItem> getAttractionsList(){
        ArrayList<AdMixedItem> attractionsList = new ArrayList<>();

        // The icons in this list come from the same drawable resources that getNearbyMainList
        // uses. Replacing one of those images therefore changes both lists.
        AdMixedItem menuItem = new AdMixedItem(
                "Cinema",
                R.drawable.parks_main
        );
        attractionsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Dance Club",
                R.drawable.groceries_main
                );
        attractionsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Park",
                R.drawable.restaurant_main
                );
        attractionsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Shopping Mall",
                R.drawable.mosque_main
                );
        attractionsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Snooker Club",
                R.drawable.church_main
                );
        attractionsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Swimming",
                R.drawable.hospital_main
                );
        attractionsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Theatre",
                R.drawable.gym_main
                );
        attractionsList.add(menuItem);

        menuItem = new AdMixedItem(
                "Zoo",
                R.drawable.school_main
                );
        attractionsList.add(menuItem);

        return attractionsList;
    }

    /**
     * colors list
     */
    public static ArrayList<ColorItem> getColorsList(Context context){
        ArrayList<ColorItem> colorsList = new ArrayList<>();

        // ColorItem takes the resolved colour int first and the name second, the reverse of the
        // label-first order used by AdMixedItem. Resources.getColor turns the resource id into a
        // packed ARGB int when this method runs, so the values depend on the resources of the
        // context passed in.
        ColorItem colorItem = new ColorItem(
                context.getResources().getColor(R.color.colorWhite),
                "White"
        );
        // Each colour id comes from the generated R class. A misspelt or deleted colour therefore
        // fails to compile instead of failing here at run time.
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.greenColor),
                "Green"
        );
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.yellowColor),
                "Yellow"
        );
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.redColor),
                "Red"
        );
        colorsList.add(colorItem);

        // Gold, Indigo, Navy, DarkGreen, Orange and Purple are referenced by capitalised resource
        // names, and the others by names such as greenColor. The ids must match the resource names
        // exactly as written.
        colorItem = new ColorItem(
                context.getResources().getColor(R.color.Gold),
                "Gold"
        );
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.darkRedColor),
                "Dark Red"
        );
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.Indigo),
                "Indigo"
        );
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.Navy),
                "Navy"
        );
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.DarkGreen),
                "Dark Green"
        );
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.Orange),
                "Orange"
        );
        colorsList.add(colorItem);

        colorItem = new ColorItem(
                context.getResources().getColor(R.color.Purple),
                "Purple"
        );
        colorsList.add(colorItem);

        // Black is added last, so it always comes after the eleven other colours.
        colorItem = new ColorItem(
                context.getResources().getColor(R.color.colorBlack),
                "Black"
        );
        colorsList.add(colorItem);

        // The list is built on every call, so the colours are looked up again each time and are
        // not cached.
        return colorsList;
    }

}
