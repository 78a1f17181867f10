package com.bribedex.sejongbus.map;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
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
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import navigation.BusRouteStarter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.List;

import listener.NearMeLocationCallback;

import app.bus.ui.BannerAdListener;
import app.bus.util.DialogHelper;
import app.bus.util.PermissionUtils;

/**
 * Shows every stored bus stop from Realm on a map centred on a fixed point; a marker's info window
 * opens the stop found at that exact position.
 */
public class NearMeAllStopsActivity extends AppCompatActivity implements OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener, View.OnClickListener {

    // Disposables
    public CompositeDisposable disposables;

    /**
     *  Data
     */
    // The entry point of Fused Location Provider APIs
    public FusedLocationClient mFusedLocationClient;

    // The geographical location
    public Location mLastLocation;

    // A request object to store parameters for requests to the FusedLocationProviderApi
    public LocationRequest mLocationRequest;

    // Define a variable for LocationCallback
    public NearMeLocationCallback mLocationCallback;

    // CameraPosition (If use camera, that camera's position.)
    public CameraPosition mCameraPosition;

    /**
     * Opened in onCreate and closed in onDestroy; it is used on the main thread only.
     */
    public Realm realm;

    // Activity Reference
    public NearMeAllStopsActivity activityRef;

    /**
     *  Google Ads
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
    // The stop looked up for the last info window click.
    private BusStopDB clickedStop;

    /**
     * Controller
     */
    // Start location updates when the permission is provided
    @SuppressLint("MissingPermission")
    public final void startLocationUpdates() {
        // Skipped without permission, so requestLocationUpdates is never reached without it.
        if (hasLocationPermission) {
            mFusedLocationClient.requestLocationUpdates(mLocationRequest,
                    mLocationCallback,
                    Looper.myLooper());
            updateMyLocationEnabled();
        }
    }

    // Activate user location for googlemap
    public final void updateMyLocationEnabled() {
        if (mMap == null) {
            // The map is not ready.
            return;
        }
        if (hasLocationPermission) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        } else {
            mMap.setMyLocationEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
        }
    }

    /**
     * onResume
     */
    @Override
    public final void onResume() {
        super.onResume();
    }


    /**
     *  When whole lifecycle.
     */
    // onCreate
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**
         * for Disposables
         */
        disposables = new CompositeDisposable();

        /**
         * for Realm
         */
        realm = Realm.getDefaultInstance();

        /**
         * For Activity Reference
         */
        activityRef = (new WeakReference<>(NearMeAllStopsActivity.this).get());

        /**
         * When there were captured data before.
         */
        if (savedInstanceState != null) {
            mLastLocation = savedInstanceState.getParcelable("LAST_LOCATION");
            mCameraPosition = savedInstanceState.getParcelable("CAMERA_POSITION");
        }


        // Saved state is restored before the layout is set, and no view reads it.
        setContentView(R.layout.activity_near_me_all_stops);

        // Set text description of toolbar.
        TextView titleToolbar = findViewById(R.id.title_toolbar);
        titleToolbar.setText("주변 정류장 보기");
        // Make an event of toolbar.
        ImageButton imgbtnBack = findViewById(R.id.imgbtn_back);
        imgbtnBack.setOnClickListener(activityRef);

        // Construct a FusedLocationProviderClient.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(activityRef);
        // LocationCallback Instance
        mLocationCallback = new NearMeLocationCallback(NearMeAllStopsActivity.this);
        // Build a LocationRequest object
        mLocationRequest = new LocationRequest();
        // Only the priority is set here, so the request keeps its default intervals.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Get a handle to the Map Fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_near_me_allstops);
        // Set Map controller
        if (mapFragment != null) {
            // The fragment is null-checked, so a layout without the map simply shows no markers.
            mapFragment.getMapAsync(activityRef);
        }
    }

    /**
     * On Click
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtn_back:
                if (!isFinishing()) {
                    finish();
                }
                break;
        }
    }

    /**
     * Overridden method those implement permission process.
     */
    // Handle the result of the location permission request
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 String[] permissions,
                                                 int[] grantResults) {
        hasLocationPermission = false;
        // The code 2 must match the one passed to requestPermissions in onMapReady.
        if (requestCode == 2) {
            // When the requested permission is granted
            if (PermissionUtils.allGranted(grantResults)) {
                hasLocationPermission = true;
                // Granting starts updates, which also switches on the location layer; the call
                // after this one repeats that.
                startLocationUpdates();
            } else {
                DialogHelper.showLocationPermissionDialog(activityRef);
            }
        }
        updateMyLocationEnabled();
    }

    /**
     * onDestroy
     * Release or null out objects.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        /**
         * For Google Admob
         */
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        /**
         * 'realm' instance release
         */
        if (realm != null) {
            // Closed before disposables are disposed, and this works only because the markers use
            // detached copies.
            realm.close();
            realm = null;
        }

        /**
         * 'disposables' Disposables release
         */
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }

        /**
         * Google map instance release.
         */
        if (mMap != null) {
            // The map is cleared and its click listener removed, so no marker click runs against a
            // closed Realm.
            mMap.setMyLocationEnabled(false);
            mMap.getUiSettings().setMyLocationButtonEnabled(false);
            mMap.clear();
            mMap.setOnInfoWindowClickListener(null);
            mMap = null;
        }

        /**
         * Those variables are related of Google map.
         */
        if (mCameraPosition != null) {
            mCameraPosition = null;
        }

        // Cleanup continues after the map: location updates are removed only at this point.
        if (mLastLocation != null) {
            mLastLocation.reset();
            mLastLocation = null;
        }
        if (mFusedLocationClient != null) {
            if (mLocationCallback != null) {
                mFusedLocationClient.removeLocationUpdates(mLocationCallback);
                mLocationCallback = null;
            }
            mFusedLocationClient = null;
        }
        if (mLocationRequest != null) {
            mLocationRequest = null;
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

    /**
     * Override method. For Google Map
     */
    // Called when the map is ready.
    @Override
    @SuppressLint("MissingPermission")
    public final void onMapReady(@NonNull GoogleMap googleMap) {
        mMap = googleMap;
        if (!hasLocationPermission) {
            // Check permission
            boolean isPermissionGrant = ContextCompat.checkSelfPermission(activityRef, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            // To check the permission. If permission is not provided,
            //  request user.
            if (isPermissionGrant) {
                hasLocationPermission = true;
                startLocationUpdates();
                // Request a permission if doesn't have.
            } else {
                ActivityCompat.requestPermissions(activityRef,
                        PermissionUtils.LOCATION_PERMISSIONS,
                        2
                );
            }
        }
        /**
         * Apply all option for google map
         */
        // Set map start camera on a default position
        LatLng latLngForDefaultCameraPos = new LatLng(36.48014,127.289066);
        // The start position is fixed and ignores any restored camera.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngForDefaultCameraPos,17.0f));

        /**
         *  Set "BusStopDB" on the Map.
         */
        RealmResults<BusStopDB> stopResults = realm.where(BusStopDB.class).findAll();
        // Copying detaches the rows from Realm, so the mapper can read them on another thread,
        // where managed objects cannot be used.
        List<BusStopDB> stopList = realm.copyFromRealm(stopResults);

        /**
         * Set markers
         */
        DisposableObserver<MarkerOptions> mapMarkersObserver = new DisposableObserver<MarkerOptions>() {
            @Override
            public void onNext(MarkerOptions markerOptions) {
                mMap.addMarker(markerOptions);
                // The same listener is set again for every marker; setting it once has the same
                // effect.
                mMap.setOnInfoWindowClickListener(activityRef);
            }

            // Set onErrorCase
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        };

        // Mapping runs on a background scheduler, and markers are added on the main thread, where
        // the map requires it.
        new ObservableMap<>(Observable.fromIterable(stopList), new BusStopToMarkerMapper())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mapMarkersObserver);

        // Set compositeDisposable
        disposables.add(mapMarkersObserver);

        // UI settings for googlemap
        mMap.getUiSettings().setMapToolbarEnabled(true);
        mMap.getUiSettings().setTiltGesturesEnabled(true);
        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setScrollGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);

        /**
         * Google Ad
         */
        ViewGroup bannerFrame = findViewById(R.id.frame_near_me_all_stops_for_adview);
        // Here the banner is created only once the map is ready, not in onCreate.
        if (bannerFrame != null && activityRef != null) {
            // Admob
            adView = new AdView(activityRef);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.nearme_allstops_activity_ad_unit));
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
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityRef,
                    adWidth);
            // Set size of Ad
            adView.setAdSize(adSize);
            // Load Ad
            adView.loadAd(adRequest);
        }

        if (adView != null) {
            // Event listener of Admob Ad
            BannerAdListener adListener = new BannerAdListener();
            adView.setAdListener(adListener);
        }

    }

    /**
     * Opens the stop located at the clicked marker's position.
     */
    @Override
    public final void onInfoWindowClick(@NonNull Marker marker) {
        // The stop is looked up by exact coordinates, so it only matches because the markers were
        // built from the same stored doubles.
        LatLng position = marker.getPosition();
        double lat = position.latitude;
        double lng = position.longitude;

        /**
         * Set change listener for Get BusStop data from Realm.
         */
        RealmChangeListener<BusStopDB> changeListener = new RealmChangeListener<BusStopDB>() {
            @Override
            public void onChange(BusStopDB targetStop) {
                targetStop.removeChangeListener(this);
                // The stop is opened only when the async result delivers a change, copied out of
                // Realm first.
                BusStopDB busStop = NearMeAllStopsActivity.this.realm.copyFromRealm(targetStop);
                if (busStop != null) {
                    mCameraPosition = mMap.getCameraPosition();
                    // Start BusRouteActivity based on result.
                    BusRouteStarter.start(activityRef,
                            busStop.getStop_id(),
                            busStop.getStop_name(),
                            busStop.getService_id(),
                            null,
                            false
                    );
                }
            }
        };
        /**
         * Query BusStopDB from Realm using lat and lng value.
         */

        BusStopDB targetStop = realm.where(BusStopDB.class)
                .equalTo("lat", lat)
                .equalTo("lng", lng)
                .findFirstAsync();

        // Kept in a field so the async result is not collected; the listener removes itself.
        clickedStop = targetStop;
        targetStop.addChangeListener(changeListener);
    }

}
