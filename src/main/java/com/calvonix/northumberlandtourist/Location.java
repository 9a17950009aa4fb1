package com.calvonix.northumberlandtourist;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.Objects;

// SuppressLint tag is included to avoid Android lint error about the missing CREATOR
@SuppressLint("ParcelCreator")
public class Location implements Parcelable, Serializable {

    private String name; //Locations name
    private LatLng locationCoOrd; //Locations longitude and latitude coordinates
    private AgeRange ageRange; //Enum state to represent a locations age range
    private int price;  //Locations entry price
    private boolean indoors;  //Is the location indoors or outdoors? true = indoors, false = outdoors
    private String activity; //What activity does the location support
    private String description;

    public Location(String name, LatLng locationCoOrd) {
        setName(name);
        setLocationCoOrd(locationCoOrd);
    }

    // Constructor built to take location variables
    public Location(String name, LatLng locationCoOrd, AgeRange ageRange, int price, boolean indoors, String activity, String description) {
        setName(name);
        setLocationCoOrd(locationCoOrd);
        setAgeRange(ageRange);
        setPrice(price);
        setIndoors(indoors);
        setActivity(activity);
        setDescription(description);
    }

    // Variables are private, here are getters and setters

    // Getter for the name variable
    public final String getName() {
        return name;
    }

    // Setter for the name variable
    public final void setName(String name) {
        this.name = name;
    }

    // Getter for the locationCoOrd variable
    final LatLng getLocationCoOrd() {
        return locationCoOrd;
    }

    // Setter for the locationCoOrd variable
    final void setLocationCoOrd(LatLng locationCoOrd) {
        this.locationCoOrd = locationCoOrd;
    }

    // Getter for the ageRange variable
    final AgeRange getAgeRange() {
        return ageRange;
    }

    // Setter for the ageRange variable
    final void setAgeRange(AgeRange ageRange) {
        this.ageRange = ageRange;
    }

    // Getter for the price variable
    final int getPrice() {
        return price;
    }

    // Setter for the price variable
    final void setPrice(int price) {
        this.price = price;
    }

    // Getter for the indoors variable
    final boolean isIndoors() {
        return indoors;
    }

    // Setter for the indoors variable
    final void setIndoors(boolean indoors) {
        this.indoors = indoors;
    }
    
    // Getter for the activity variable
    public final String getActivity() {
        return activity;
    }
    
    // Setter for the activity variable
    public final void setActivity(String activity) {
        this.activity = activity;
    }

    // Getter for the description variable
    public final String getDescription() {
        return description;
    }

    // Setter for the description variable
    public final void setDescription(String description) {
        this.description = description;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Location location = (Location) o;
        return price == location.price &&
                indoors == location.indoors &&
                Objects.equals(name, location.name) &&
                Objects.equals(locationCoOrd, location.locationCoOrd) &&
                ageRange == location.ageRange &&
                Objects.equals(activity, location.activity) &&
                Objects.equals(description, location.description);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(name, locationCoOrd, ageRange, price, indoors, activity, description);
    }

    // Following methods are required by interface Parcelable; writeToParcel writes nothing
    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
