/*
 * Looks up the device position once, on construction, from the network or GPS provider and keeps
 * the fix for the latitude and longitude getters. Providers are checked first; if neither is
 * enabled a toast is shown and locationAvailable stays false. It registers itself for updates on
 * each provider it queries, which stopLocationUpdates removes, and it can show a one-button dialog
 * asking the user to turn on GPS.
 */
package com.velrirex.daidai.util;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.velrirex.daidai.widget.DialogPopupOnebtn;

/**
 * a service to track gps
 */
public class TrackGPS extends Service implements LocationListener {

    // flag for GPS status
    boolean gpsEnabled = false;

    // flag for network status
    boolean networkEnabled = false;

    // flag for whether any location provider is enabled
    boolean locationAvailable = false;

    /**
     * Last known fix read during the lookup; null when no provider had one, in which case the
     * getters return the stored coordinates, 0.0 unless set.
     */
    Location location; // location
    double latitude; // latitude
    double longitude; // longitude

    // The minimum distance to change Updates in meters
    private static final long MIN_DISTANCE = 10; // 10 meters

    // The minimum time between updates in milliseconds
    private static final long MIN_TIME = 1000 * 60 * 1; // 1 minute

    // Declaring a Location Manager
    protected LocationManager locationManager;

    /**
     * Source of the LocationManager and host window for the GPS dialog.
     */
    private final Activity activity;

    /**
     * Held in a field so the dialog's button callback can dismiss it.
     */
    DialogPopupOnebtn gpsDialog;

    /**
     * The lookup runs inside the constructor, so the getters can be read right after construction.
     */
    public TrackGPS(Activity context) {
        this.activity = context;

        requestLocation();
    }

    /**
     * The network provider is tried first; GPS is queried only when it is enabled and the network
     * gave no last known location. Both coordinate fields are copied from whichever fix is found,
     * and that fix or null is returned.
     */
    private Location requestLocation() {

        try {
            locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

            // getting GPS status
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

            // getting network status
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (!gpsEnabled && !networkEnabled) {
                // no location provider is enabled
                UiUtils.showToast("无法获取定位信息，请检查网络和GPS 开关是否打开");
            } else {
                // Set as soon as one provider is on, even if no fix is found below.
                this.locationAvailable = true;
                // First get location from Network Provider
                if (networkEnabled) {
                    try {
                        // Needs location permission; without it a SecurityException is caught and
                        // shown as a toast, and location stays null for this provider.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                MIN_TIME,
                                MIN_DISTANCE, this);

                        if (locationManager != null) {
                            location = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

                            if (location != null) {
                                latitude = location.getLatitude();
                                longitude = location.getLongitude();
                            }
                        }
                    } catch (SecurityException e) {
                        UiUtils.showToast(e.toString());
                    }
                }

                // if GPS Enabled get lat/long using GPS Services
                if (gpsEnabled) {
                    // Skipped when the network step produced a fix, so GPS is not registered at
                    // all in that case.
                    if (location == null) {
                        try {
                            locationManager.requestLocationUpdates(
                                    LocationManager.GPS_PROVIDER,
                                    MIN_TIME,
                                    MIN_DISTANCE, this);

                            if (locationManager != null) {
                                location = locationManager
                                        .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                                if (location != null) {
                                    latitude = location.getLatitude();
                                    longitude = location.getLongitude();
                                }
                            }
                        } catch (SecurityException e) {
                            UiUtils.showToast(e.toString());
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any other failure is only printed, and the method returns whatever location was set
            // before it.
            e.printStackTrace();
        }

        return location;

    }

    /**
     * Function to get longitude
     */
    public double getLongitude() {
        // Refreshes the field from location when there is one; otherwise returns the value stored
        // earlier.
        if (location != null) {
            longitude = location.getLongitude();
        }

        return longitude;
    }


    /**
     * Function to get latitude
     */
    public double getLatitude() {

        if (location != null) {
            latitude = location.getLatitude();
        }

        return latitude;
    }

    /**
     * Removes the location updates that the lookup registered.
     */
    public void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Function to check whether a location provider is enabled
     */
    public boolean isLocationAvailable() {
        return this.locationAvailable;
    }

    /**
     * Builds a new dialog on each call and replaces the field, so the button dismisses whichever
     * dialog the field holds when pressed.
     */
    public void showGpsDialog() {
        gpsDialog = new DialogPopupOnebtn(
                activity,
                "GPS定位没有打开",
                "请手动开启GPS定位",
                "是",
                new DialogPopupOnebtn.DialogPopupOneBtnCallback() {
                    @Override
                    public void leftcall() {
                        gpsDialog.dismiss();
                    }
                });
        gpsDialog.showPopupWindow();
    }

    /**
     * Returning null means clients cannot bind to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onLocationChanged(Location location) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
