/*
 * Shows a single bus stop as a titled marker on a Google map and lets the user open that stop's
 * route screen from the marker's info window. onCreate reads the stop position and name from the
 * intent extras, restores a saved camera and location, prepares a high-accuracy location request,
 * asks for the map asynchronously and loads an adaptive banner. onMapReady then checks or requests
 * location permission, places the marker and moves the camera, while onRequestPermissionsResult
 * starts location updates once access is granted. The shared locationPermitted flag drives
 * updateMyLocationState, and onDestroy stops updates and releases the map, ad view and Realm.
 */
package com.bribedex.sejongbus.map;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.bus.ui.BannerAdListener;
import app.bus.util.DialogHelper;
import app.bus.util.PermissionUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.location.LocationRequest;
import location.FusedLocationClient;
import location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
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

import callback.LocationUpdateCallback;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.lang.ref.WeakReference;

public class NearbyStopActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener, View.OnClickListener {

    /**
     * Set in onCreate to this same instance and passed around as Context, click listener and map
     * callback.
     */
    public NearbyStopActivity activity;

    /**
     * Default Realm opened in onCreate and closed in onDestroy, queried when an info window is
     * tapped.
     */
    public Realm realm;

    public AdView adView;

    public FusedLocationClient locationClient;

    public LocationUpdateCallback locationCallback;  // 사용자 위치 수신 콜백 클래스 인스턴스

    public LocationRequest locationRequest;

    /**
     * Camera restored from saved state or captured before opening the route screen; when non-null,
     * onMapReady uses it instead of the default zoom.
     */
    public CameraPosition cameraPosition;

    /**
     * Only saved, restored and reset in this class; nothing here reads it to draw the map.
     */
    public Location lastLocation;

    public GoogleMap googleMap;

    /**
     * Becomes true once fine location is known to be granted; onRequestPermissionsResult clears it
     * first, so a denied or unrelated result leaves it false.
     */
    public boolean locationPermitted;


    public String stopName;

    /**
     * Stop position from the extra "map_location_key"; when it is null, onMapReady closes the
     * screen.
     */
    public LatLng mapLocation;

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Before a map is attached nothing of the map is saved.
        if (googleMap == null) {
            super.onSaveInstanceState(outState);
            return;
        }

        // Keys must match the ones read back in onCreate; the camera is taken from the live map so
        // panning and zoom survive recreation.
        outState.putParcelable("CAMERA_POSITION", googleMap.getCameraPosition());
        outState.putParcelable("LAST_LOCATION", lastLocation);

        super.onSaveInstanceState(outState);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {

        locationPermitted = false;

        // Code 2 is the one passed to requestPermissions in onMapReady; any other code keeps the
        // flag false.
        if (requestCode == 2) {

            if (PermissionUtils.allGranted(grantResults)) {
                locationPermitted = true;
                // Updates are delivered on the looper of the thread handling this result.
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
            } else {
                // On denial a dialog is shown, and the call below switches the map's location
                // layer off.
                DialogHelper.showLocationPermissionDialog(activity);

            }
        }

        // Runs for every result so the location layer matches the flag; it returns at once if the
        // map is not ready yet.
        updateMyLocationState();

    }

    @Override
    public final void onMapReady(GoogleMap map) {
        googleMap = map;

        // Skipped when a granted permission result already arrived before the map did.
        if (!locationPermitted) {
            boolean fineLocationPermitted = (ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);

            if (fineLocationPermitted) {
                locationPermitted = true;
                // Location updates start here when permission was already held, else after a grant
                // in onRequestPermissionsResult.
                locationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());
                updateMyLocationState();
            } else {
                // The answer comes back to onRequestPermissionsResult with request code 2.
                ActivityCompat.requestPermissions(NearbyStopActivity.this, PermissionUtils.LOCATION_PERMISSIONS, 2);
            }
        }

        // Without a stop position there is nothing to show, so a toast is shown and the screen
        // finishes.
        if (mapLocation != null) {

            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(mapLocation);
            markerOptions.title(stopName);
            googleMap.addMarker(markerOptions);

            // A restored camera is kept; else zoom 17 frames the single stop closely.
            CameraUpdate cameraUpdate = cameraPosition != null ? CameraUpdateFactory.newCameraPosition(cameraPosition) : CameraUpdateFactory.newLatLngZoom(mapLocation, 17f);
            googleMap.moveCamera(cameraUpdate);

            // 지도 UI 설정
            googleMap.getUiSettings().setMapToolbarEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setTiltGesturesEnabled(true);
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            googleMap.getUiSettings().setScrollGesturesEnabled(true);
            googleMap.getUiSettings().setRotateGesturesEnabled(true);
            // Info-window taps go to onInfoWindowClick.
            googleMap.setOnInfoWindowClickListener(this);

        } else {
            Toast.makeText(this, "정류장의 위치가 선택되지 않았습니다", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Syncs the location layer and its button with locationPermitted, and does nothing while
     * googleMap is null, so it can be called before the map exists.
     */
    public final void updateMyLocationState() {

        if (googleMap == null) {
            return;
        }

        if (locationPermitted) {
            googleMap.setMyLocationEnabled(true);  // 현재 위치가 지도에 나오도록 함
            googleMap.getUiSettings().setMyLocationButtonEnabled(true);  // 현재 위치로 오는 버튼을 보여줌
        } else {
            googleMap.setMyLocationEnabled(false);  // 현재 위치가 지도에 나오지 않도록 함
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);  // 현재 위치로 오는 버튼을 안보이게 함
        }

    }


    @Override
    public final void onInfoWindowClick(@NonNull Marker marker) {

        LatLng clickedLatLng = marker.getPosition();
        double lat = clickedLatLng.latitude;
        double lng = clickedLatLng.longitude;

        // The stop is matched by exact equality of the marker's latitude and longitude; the first
        // match wins, and with no match the tap does nothing.
        RealmQuery<BusStopDB> query = realm.where(BusStopDB.class);
        query.equalTo("lat", lat);
        query.equalTo("lng", lng);
        BusStopDB busStopDB = query.findFirst();

        if (busStopDB != null) {

            // Keeps the current view before leaving, for reuse when onMapReady runs again.
            cameraPosition = googleMap.getCameraPosition();

            // Passes the stop's id, name and service id; the last two arguments are always null
            // and false.
            BusRouteStarter.start(this, busStopDB.getStop_id(), busStopDB.getStop_name(), busStopDB.getService_id(), null, false);

        }


    }

@Override
public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_nearby_stop);

    realm = Realm.getDefaultInstance();
    // The reference is read back at once, so activity ends up equal to this.
    activity = new WeakReference<>(this).get();

    setSupportActionBar(findViewById(R.id.toolbar_dark));

    Intent intent = getIntent();
    Bundle extra = intent.getExtras();

    mapLocation = extra.getParcelable("map_location_key");
    stopName = extra.getString("INTENT_STOP_NAME");

    findViewById(R.id.imgbtn_back).setOnClickListener(activity);
    TextView textView = findViewById(R.id.title_toolbar);
    // A null name is printed as "null" by string concatenation.
    textView.setText(stopName + " 버스 정류장");

    // 저장된 사용자 위치와 카메라 위치 복원
    if (savedInstanceState != null) {
        lastLocation =
                savedInstanceState.getParcelable("LAST_LOCATION");
        cameraPosition =
                savedInstanceState.getParcelable("CAMERA_POSITION");
    }

    // googleMap is still null here, so this returns at once; the layer is set later from
    // onMapReady or the permission result.
    updateMyLocationState();

    locationClient = LocationServices.getFusedLocationProviderClient(activity);
    locationCallback = new LocationUpdateCallback(this);

    // Asks for an update every 10 s, never faster than every 5 s, at high accuracy; updates start
    // only once permission is confirmed.
    locationRequest = new LocationRequest();
    locationRequest.setInterval(10000L);
    locationRequest.setFastestInterval(5000L);
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);



    SupportMapFragment mapFragment = (SupportMapFragment)
            getSupportFragmentManager().findFragmentById(R.id.nearby_one_stop);

    // The map arrives later through onMapReady.
    mapFragment.getMapAsync(activity);

    // 광고 뷰 생성 및 로드
    ViewGroup adContainerView = findViewById(R.id.frame_single_stop_for_ad);
    // 한 컨텍스트 내에서 강참조때문에 겹겹이 전달된 변수를 약참조를 통해 전달받음
    if (adContainerView != null && activity != null) {
        adView = new AdView(activity);
        adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
        adView.setAdUnitId(getString(R.string.nearbystops_activitiy_ad_unit));
        adContainerView.addView(adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics ();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density give the width in dp, e.g. 1080 px at density 2.625 gives
        // 411.4, truncated to 411.
        int adWidth = (int) (widthPixels / density);

// Step 3 - Get adaptive ad size and return for setting on the ad view.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                activity, adWidth);

// Step 4 - Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        adView.loadAd(adRequest);
    }
    if (adView != null) {
        // The listener is attached only when the ad view was built above.
        adView.setAdListener(new BannerAdListener());
    }

}

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imgbtn_back) {
            finish();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if (locationClient!= null) {
            if (locationCallback != null) {
                // Stops the updates started in onMapReady or onRequestPermissionsResult.
                locationClient.removeLocationUpdates(locationCallback);
                locationCallback = null;
            }
            locationClient = null;
        }

        if (googleMap != null) {
            // Removes the stop marker and turns off the location layer before the map is dropped.
            googleMap.clear();
            googleMap.setMyLocationEnabled(false);  // 현재 위치가 지도에 나오지 않도록 함
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            googleMap = null;
        }

        if (locationRequest != null) {
            locationRequest = null;
        }

        if (cameraPosition != null) {
            cameraPosition = null;
        }

        if (lastLocation != null) {
            lastLocation.reset();
            lastLocation = null;
        }

        if (stopName != null) {
            stopName = null;
        }

        if (mapLocation != null) {
            mapLocation = null;
        }

        if (realm != null) {
            // Closes the Realm opened in onCreate; BusStopDB objects read from it cannot be used
            // afterwards.
            realm.close();
            realm = null;
        }

        if (activity != null) {
            activity = null;
        }

    }
}
