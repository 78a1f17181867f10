package com.bribedex.sejongbus.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.LocationRequest;
import location.FusedLocationClient;
import location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import navigation.BusRouteStarter;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import listener.LocationUpdateCallback;

import app.bus.ui.BannerAdListener;
import app.bus.util.DialogHelper;
import app.bus.util.PermissionUtils;

/**
 * Shows every stop of one bus route as map markers; a stop's info window opens that stop. It takes
 * the route list and route name from the launching intent, and the route list must not be empty,
 * because the camera and circle steps read its first, last and middle entries.
 */
public class AllStopsFromBusNumberActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, View.OnClickListener {

    // Disposables
    public CompositeDisposable disposables;

    /**
     *  Data
     */
    // Route array list for querying markers of googlemap
    public ArrayList<BusRouteDetailList> routes;

    // CameraPosition (If use camera, that camera's position.)
    public CameraPosition mCameraPosition;

    // The entry point of Fused Location Provider APIs
    public FusedLocationClient mFusedLocationClient;

    // The geographical location
    public Location mLastLocation;

    // A request object to store parameters for requests to the FusedLocationProviderApi
    public LocationRequest mLocationRequest;

    // Define a variable for LocationCallback
    public LocationUpdateCallback mLocationCallback;

    // Activity Reference
    public AllStopsFromBusNumberActivity activityRef;

    /**
     *  Google Ad
     */
    public AdView adView;

    /**
     * GoogleMap UI
     */
    // If any location permission is provided
    // When it becomes true, it show user location on googlemap.
    public boolean hasLocationPermission;
    // GoogleMap
    public GoogleMap mMap;

    // Apply the location permission state to the map
    public final void updateMyLocationEnabled() {
        // Called from onCreate before the map exists, so it must tolerate a null map and return;
        // the state is applied again once the map is ready or the permission result arrives.
        if (mMap == null) {
            // The map is not ready.
            return;
        }
        // The my-location layer and its UI setting always move together, so the map never shows a
        // location button without the layer.
        if (hasLocationPermission) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            mMap.setMyLocationEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * When whole lifecycle.
     */
    // onCreate
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_stops_from_bus_number);

        /**
         * 'routes' and route name from intent.
         */
        Intent intent = getIntent();
        // Both extras are read without a null check; a missing "routes_intent_key" leaves routes
        // null and the map step then fails on it.
        routes = intent.getParcelableArrayListExtra("routes_intent_key");
        String routeName = intent.getStringExtra("route_name_intent_key");

        /**
         * 'disposables' and activity reference
         */
        activityRef = (new WeakReference<>(AllStopsFromBusNumberActivity.this).get());
        disposables = new CompositeDisposable();

        /**
         * set toolbar
         */
        Toolbar toolbar = findViewById(R.id.toolbar_dark);
        setSupportActionBar(toolbar);
        //back button for finishing activity.
        ImageButton imgbtnBack = findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(activityRef);
        //title text
        TextView titleToolbar = findViewById(R.id.title_toolbar);
        // A missing route name extra concatenates as the text "null" in the title.
        titleToolbar.setText(routeName + "번 버스 정류장");

        /**
         * When there were captured data before.
         */
        if (savedInstanceState != null) {
            // Restores the camera the user last saw, so onComplete animates back to it instead of
            // framing the route again.
            mLastLocation = savedInstanceState.getParcelable("LAST_LOCATION");
            mCameraPosition = savedInstanceState.getParcelable("CAMERA_POSITION");
        }

        /**
         *  Location Service
         */
        // Apply the location permission state to the map
        updateMyLocationEnabled();
        // Construct a FusedLocationProviderClient.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activityRef);
        // LocationCallback Instance
        mLocationCallback = new LocationUpdateCallback(AllStopsFromBusNumberActivity.this);
        // Build a LocationRequest object
        mLocationRequest = new LocationRequest();
        // The two calls take ten-second and five-second intervals in milliseconds; the
        // higher-accuracy priority is written straight into the request.
        mLocationRequest.setInterval(10000L);
        mLocationRequest.setFastestInterval(5000L);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Get a handle to the Map Fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_all_stops_from_busnum);
        // Set Map controller
        mapFragment.getMapAsync(activityRef);
        /**
         * Google Ad
         */
        ViewGroup bannerFrame = findViewById(R.id.frame_all_stops_by_number_for_ad);
        // The banner is built only when its frame exists in the layout; adView stays null
        // otherwise, which the listener step and onDestroy both check.
        if (bannerFrame != null && activityRef != null) {
            // Admob
            adView = new AdView(activityRef);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.allstopsmap_activity_ad_unit));
            bannerFrame.addView(adView);

            // Request Admob Ad
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            // Get Width
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Adaptive banners take their width in dp: for example 1080 px at density 3.0 gives a
            // width of 360.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityRef,
                    adWidth);
            // Set size of Ad
            adView.setAdSize(adSize);
            // Load Ad
            adView.loadAd(adRequest);
        }

        // Attached after loadAd; the listener is only set when a banner was created.
        if (adView != null) {
            // Event listener of Admob Ad
            BannerAdListener adListener = new BannerAdListener();
            adView.setAdListener(adListener);
        }
    }

    /**
     * On click
     */
    // When back button is clicked
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgbtn_back:
                // Guards against a second finish when the back button is tapped twice.
                if (!isFinishing())
                    finish();
                break;
            default:
                break;
        }
    }

    /**
     * Overridden method those implement permission process.
     */
    // Handle the result of the location permission request
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                 int[] grantResults) {
        // Permission is cleared first, so any other request code or a denial leaves location
        // display off.
        hasLocationPermission = false;
        // The code 2 must match the one passed to requestPermissions in onMapReady.
        if (requestCode == 2) {
            // When the requested permission is granted
            if (PermissionUtils.allGranted(grantResults)) {
                hasLocationPermission = true;
                mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
            } else {
                DialogHelper.showLocationPermissionDialog(activityRef);
            }
        }
        // Runs on every result, so the map reflects the decision even when the dialog is shown.
        updateMyLocationEnabled();
    }

    /**
     * Override method. For Google Map
     */
    // Called when the map is ready.
    @Override
    @SuppressLint("MissingPermission")
    public final void onMapReady(@NonNull GoogleMap googleMap) {
        mMap = googleMap;
        /**
         * Request permission
         */
        // Make an action depending on the permission check
        if (!hasLocationPermission) {
            // Check Permission : Stored in 'hasLocationPermission'
            boolean isPermissionGrant = ContextCompat.checkSelfPermission(activityRef, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            // To check the permission. If permission is not provided, request user.
            if (isPermissionGrant) {
                hasLocationPermission = true;
                mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                        mLocationCallback,
                        Looper.myLooper()
                );
                updateMyLocationEnabled();
            // Request a permission if doesn't have.
            } else {
                // The answer arrives in onRequestPermissionsResult, which starts location updates
                // on a grant as the branch above does.
                ActivityCompat.requestPermissions(AllStopsFromBusNumberActivity.this,
                        PermissionUtils.LOCATION_PERMISSIONS,
                        2
                );
            }
        }

        /**
         * query marker data
         * set marker with mapObserver
         */
        DisposableObserver<List<MarkerOptions>> mapObserver = new DisposableObserver<List<MarkerOptions>>() {
            @Override
            public void onNext(List<MarkerOptions> value) {
                // Each route yields a one-element list, so onNext runs once per stop.
                for (MarkerOptions marker : value) {
                    mMap.addMarker(marker);
                    // The same listener is set again for every marker; setting it once has the
                    // same effect.
                    mMap.setOnInfoWindowClickListener(AllStopsFromBusNumberActivity.this);
                }
            }

            // Set onErrorCase
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            // After all markers are added, set camera, circles and map UI
            @Override
            public void onComplete() {
                /**
                 * Move camera based on mCameraPosition
                 */
                if (mCameraPosition != null) {
                    // A saved camera wins over framing the route, so returning from a stop keeps
                    // the user's view.
                    mMap.animateCamera(CameraUpdateFactory.newCameraPosition(mCameraPosition));
                } else if (mCameraPosition == null) {
                    // The camera jumps to the last list entry at zoom 11, then animates to the
                    // first entry at zoom 13.
                    String firstStopLat = routes.get(0).getLat();
                    String firstStopLng = routes.get(0).getLng();
                    String lastStopLat = routes.get(routes.size() - 1).getLat();
                    String lastStopLng = routes.get(routes.size() - 1).getLng();
                    LatLng lastStop = new LatLng(Double.parseDouble(lastStopLat),
                            Double.parseDouble(lastStopLng));
                    LatLng firstStop = new LatLng(Double.parseDouble(firstStopLat),
                            Double.parseDouble(firstStopLng));
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lastStop, 11.0f));
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(firstStop, 13.0f));
                }

                // This is integer division, so the rounding has no effect: 7 stops give index 3,
                // and 1 stop gives index 0.
                int middlePoint = Math.round(routes.size() / 2);
                String middleStopLat = routes.get(middlePoint).getLat();
                String middleStopLng = routes.get(middlePoint).getLng();
                LatLng middleStop = new LatLng(Double.parseDouble(middleStopLat),
                        Double.parseDouble(middleStopLng));
                // Six rings of 15 km, 10 km, 5 km, 1 km, 500 m and 100 m are centred on the middle
                // stop to give a sense of scale.
                mMap.addCircle(new CircleOptions()
                        .center(middleStop)
                        .radius(15000) // In meters
                        .strokeWidth(3)
                        .strokeColor(Color.BLUE)
                );
                mMap.addCircle(new CircleOptions()
                        .center(middleStop)
                        .radius(10000) // In meters
                        .strokeWidth(3)
                        .strokeColor(Color.BLUE)
                );
                mMap.addCircle(new CircleOptions()
                        .center(middleStop)
                        .radius(5000) // In meters
                        .strokeWidth(3)
                        .strokeColor(Color.BLUE)
                );
                mMap.addCircle(new CircleOptions()
                        .center(middleStop)
                        .radius(1000) // In meters
                        .strokeWidth(3)
                        .strokeColor(Color.BLUE)
                );
                mMap.addCircle(new CircleOptions()
                        .center(middleStop)
                        .radius(500) // In meters
                        .strokeWidth(3)
                        .strokeColor(Color.BLUE)
                );
                mMap.addCircle(new CircleOptions()
                        .center(middleStop)
                        .radius(100) // In meters
                        .strokeWidth(3)
                        .strokeColor(Color.BLUE)
                );

                // UI settings for googlemap
                mMap.getUiSettings().setMapToolbarEnabled(true);
                mMap.getUiSettings().setTiltGesturesEnabled(true);
                mMap.getUiSettings().setZoomControlsEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(true);
                mMap.getUiSettings().setScrollGesturesEnabled(true);
                mMap.getUiSettings().setRotateGesturesEnabled(true);
            }
        };

        /**
         * disposable
         */
        new ObservableMap<>(Observable.fromIterable(routes), new BusRouteToMarkersMapper())
                .subscribe(mapObserver);

        // Set compositeDisposable
        disposables.add(mapObserver);
    }

    /**
     * Opens the stop whose name matches the clicked marker's title.
     */
    @Override
    public final void onInfoWindowClick(@NonNull Marker marker) {
        /**
         * Marker selecting event
         */
        String markerTitle = marker.getTitle();

        // The camera is saved before leaving, so coming back restores this view.
        mCameraPosition = mMap.getCameraPosition();
        if (markerTitle != null) {
            // Compare title and target stop to start
            BusRouteDetailList targetStop = null;
            for (int i = 0; i < routes.size(); i++) {
                // Stop names are trimmed before comparing while marker titles are not, so a stop
                // with padded name still matches. When several stops share a name, the last one
                // wins.
                if (routes.get(i).getStop_name().trim().equals(markerTitle)) {
                    targetStop = routes.get(i);
                }
            }

            if (targetStop != null) {
                // The stop id must be numeric, or parseInt throws.
                BusRouteStarter.start(AllStopsFromBusNumberActivity.this, Integer.parseInt(targetStop.getStop_id()),
                        targetStop.getStop_name(), targetStop.getService_id(),
                        null, false);
            }
        }
    }

    /**
     * Release resources.
     */
    // onDestroy
    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Admob destroy
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if (disposables != null) {
            // Disposed before mMap is nulled, so no pending callback touches a null map.
            disposables.dispose();
            disposables = null;
        }
        if (mMap != null) {
            mMap.setMyLocationEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            mMap = null;
        }
        if (mFusedLocationClient != null) {
            if (mLocationCallback != null) {
                // Updates must be removed explicitly, or the location client keeps calling back
                // into the destroyed activity.
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                mLocationCallback = null;
            }
            mFusedLocationClient = null;
        }
        if (mLocationRequest != null) {
            mLocationRequest = null;
        }
        if (mCameraPosition != null) {
            mCameraPosition = null;
        }
        if (mLastLocation != null) {
            mLastLocation.reset();
            mLastLocation = null;
        }
        if (routes != null) {
            routes = null;
        }
        if (activityRef != null) {
            activityRef = null;
        }
    }

    // Save camera position and last location before destroy this activity.
    @Override
    public final void onSaveInstanceState(Bundle out) {
        // Nothing of the map is saved when the map is not ready.
        if (mMap != null) {
            out.putParcelable("CAMERA_POSITION", mMap.getCameraPosition());
            out.putParcelable("LAST_LOCATION", mLastLocation);
        }
        super.onSaveInstanceState(out);
    }

}
