package com.calvonix.northumberlandtourist;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds FragMap instances. Every overload passes longitude before latitude and ends in the
 * ten-argument version.
 */
final class MapBuilder {

    /**
     * builds a map fragment with location and targeting disabled and no target title or description.
     *
     * @return
     */
    static Fragment mapBuild(Boolean dark) {
        // Targeting is disabled, so the zero coordinates and empty strings are placeholders.
        return mapBuild(false, false, 0.0, 0.0, "", "", dark);
    }

    /**
     * generates a fragment to be loaded to main activity consisting of a map view of Northumberland's default coordinates
     * during startFragMap method.
     *
     * @param locationEnabled
     * @param targetEnabled   - extra wrapper item allowing use of same fragment regardless of reason for being called
     * @return
     */
    static Fragment mapBuild(boolean locationEnabled, boolean targetEnabled, Boolean dark) {
        // Longitude -2.0784, latitude 55.4083, matching the parameter order.
        return mapBuild(locationEnabled, targetEnabled, -2.0784, 55.4083,
                "Northumberland", "Northumberland is the northernmost county of England", dark);
    }

    /**
     * used to map multiple point of interest via an array.
     *
     * @param locationEnabled
     * @return
     */
    static Fragment mapBuild(boolean locationEnabled, boolean showList, boolean nearMeEnabled, Location[] multTargets, Boolean dark) {
        // The single-target fields are disabled, and multTargets carries the points instead.
        return mapBuild(locationEnabled, false, 0.0, 0.0, "", "",
                showList, nearMeEnabled, multTargets, dark);
    }

    /**
     * takes the location coordinates, name and description as inputs into FragMap which will build a map fragment
     * with a marker at the coordinates, and a small text field below it with title and description provided.
     *
     * @param locationEnabled
     * @param targetEnabled
     * @param targetLongitude
     * @param targetLatitude
     * @param targetTitle
     * @param targetDescription
     * @return
     */
    static Fragment mapBuild(boolean locationEnabled, boolean targetEnabled, double targetLongitude,
                             double targetLatitude, String targetTitle, String targetDescription, Boolean dark) {
        // No list, no near-me mode and a null target array.
        return mapBuild(locationEnabled, targetEnabled, targetLongitude, targetLatitude, targetTitle, targetDescription,
                false, false, null, dark);
    }


    static Fragment mapBuild(boolean locationEnabled, boolean targetEnabled, double targetLongitude,
                             double targetLatitude, String targetTitle, String targetDescription,
                             boolean showList, boolean nearMeEnabled, Location[] multTargets, Boolean dark) {
        Fragment fragment = null;
        try {
            fragment = new FragMap();
            //pass the ability to use location and targetting through to the instance of the fragment
            Bundle args = new Bundle();
            args.putBoolean("locationEnabled", locationEnabled);
            args.putBoolean("targetEnabled", targetEnabled);
            args.putDouble("targetLongitude", targetLongitude);
            args.putDouble("targetLatitude", targetLatitude);
            args.putString("targetTitle", targetTitle);
            args.putString("targetDescription", targetDescription);
            args.putBoolean("showList", showList);
            args.putBoolean("nearMeEnabled", nearMeEnabled);
            // Location has to be Parcelable to go into the bundle.
            args.putParcelableArray("multTargets", multTargets);
            // A null dark fails to unbox here. The catch then returns the fragment with no
            // arguments set.
            args.putBoolean("dark", dark);
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Returns at most numLocations entries closest to target, closest first, or null on a negative
     * count or null input. A count of 0 gives an empty array.
     */
    static Location[] getNearest(int numLocations, List<Location> locationList, LatLng target) {

        //checks for invalid arguments, returning null if any are found.
        if (numLocations < 0 || locationList == null || target == null) {
            return null;
        }
        //holds the returned locations
        List<Location> nearestLocations = new ArrayList<>();
        double lLat = target.latitude;
        double lLng = target.longitude;
        // A degree of longitude spans less ground than one of latitude, by the cosine of the latitude.
        double lngScale = Math.cos(Math.toRadians(lLat));

        //will hold the calculated distances of each location object in locationList from target
        List<Double> successDistances = new ArrayList<>();

        for (int i = 0; i < locationList.size(); i++) {
            double cLat = locationList.get(i).getLocationCoOrd().latitude;
            double cLng = locationList.get(i).getLocationCoOrd().longitude;
            //calculation for determining distance from target using pythagoras theorem.
            double distance = Math.sqrt(((lLat - cLat)) * (lLat - cLat) +
                    (lLng - cLng) * lngScale * (lLng - cLng) * lngScale);
            successDistances.add(distance);
        }
        //holds the index of the closest location in locationList
        List<Integer> locationIds = new ArrayList<>();

        //iterates the number of times supplied as argument, at most once per location
        for (int i = 0; i < numLocations && i < locationList.size(); i++) {
            //looks through successDistances for lowest value
            double distance = Double.MAX_VALUE;
            // The strict comparison keeps the earliest index when distances tie.
            int idx = 0;
            for (int j = 0; j < successDistances.size(); j++) {
                if (successDistances.get(j) < distance) {
                    distance = successDistances.get(j);
                    idx = j;
                }
            }
            //replaces the above closed distance value in successDistances and replaces with large value, so as
            //at next itteration the next closest distance will be found
            successDistances.set(idx, Double.MAX_VALUE);
            //adds the index of the closest remaining location
            locationIds.add(idx);
        }
        //using the location in location id, fills the array to be returned to the calling method of the locations in order
        //of proximity to target
        for (int i : locationIds) {
            nearestLocations.add(locationList.get(i));
        }

        Location[] returnNearest = new Location[nearestLocations.size()];
        return nearestLocations.toArray(returnNearest);
    }


    /**
     * gets the devices current location based on the providers available. if gps not enabled will try and use wifi ect.
     *
     * @return
     */
    static LatLng getLocation(Context context) {
        LatLng userLocation = null;
        if (context == null) {
            return null;
        }
        //checks whether user has given location service permission and if so continues, else does nothing
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            //creates location manager for system to access location info
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            //a list of providers is created to access info from such as gps use of the internet ect
            List<String> providerList = locationManager.getProviders(true);

            //a location object is created and nulled to begin.
            android.location.Location location = null;

            //iterates through providerList
            for (String aProvider : providerList) {
                android.location.Location l = locationManager.getLastKnownLocation(aProvider);

                //skips providers with no last known location
                if (l == null) {
                    continue;
                }
                //keeps the most accurate location found so far
                if (location == null || l.getAccuracy() < location.getAccuracy()) {
                    location = l;
                }
            }
            //will be null until populated with a providers last known location
            if (location != null) {
                double locationLat = location.getLatitude();
                double locationLong = location.getLongitude();
                userLocation = new LatLng(locationLat, locationLong);
            }
        }

        // Null when there is no context, no permission, or no provider has a last known location.
        return userLocation;
    }

    /**
     * Returns every location within distance miles of target, inclusive, in input order. A
     * negative distance or null input gives null.
     */
    static List<Location> locationsInDistance(double distance, List<Location> locationList, LatLng target) {

        //checks for invalid arguments, returning null if any are found.
        if (distance < 0 || locationList == null || target == null) {
            return null;
        }

        List<Location> nearestLocations = new ArrayList<>();

        double lLat = target.latitude;
        double lLng = target.longitude;
        // A degree of longitude spans less ground than one of latitude, by the cosine of the latitude.
        double lngScale = Math.cos(Math.toRadians(lLat));

        //will hold the calculated distances of each location object in locationList from target
        List<Double> successDistances = new ArrayList<>();

        for (int i = 0; i < locationList.size(); i++) {
            double cLat = locationList.get(i).getLocationCoOrd().latitude;
            double cLng = locationList.get(i).getLocationCoOrd().longitude;
            //calculation for determining distance from target using pythagoras theorem.
            double successDistance = Math.sqrt(((lLat - cLat)) * (lLat - cLat) +
                    (lLng - cLng) * lngScale * (lLng - cLng) * lngScale);
            //used to convert distance in degrees to miles based on rough 69mile per degree of latitude
            successDistance *= 69;
            successDistances.add(successDistance);
        }

        for (int i = 0; i < successDistances.size(); i++) {
            if (successDistances.get(i) <= distance) {
                nearestLocations.add(locationList.get(i));
            }
        }

        return nearestLocations;
    }
}
