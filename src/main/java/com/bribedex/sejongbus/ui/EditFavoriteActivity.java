/*
 * Lets the user reorder favorite buses and stops by dragging rows in a RecyclerView. onCreate
 * opens a Realm with the favorite config and pairs FavoriteEditAdapter with an ItemTouchHelper
 * that FavoriteDragCallback drives. startDrag hands a row to that helper. Each resume reloads the
 * rows sorted by listPosition. Leaving by the toolbar button or the back key runs
 * PositionSaveTransaction on the adapter's Realm to persist the order, and onDestroy closes the
 * adapter's Realm and the activity's own Realm.
 */
package com.bribedex.sejongbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.FavoriteBusAndBusStop;

import app.bus.ui.EditFavoriteAdListener;
import app.bus.util.RealmConfigs;
import adapter.FavoriteDragCallback;
import adapter.FavoriteEditAdapter;
import adapter.PositionSaveTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;

public class EditFavoriteActivity extends AppCompatActivity implements View.OnClickListener, FavoriteEditAdapter.Host  {

    public String tag =  "EditFavoriteActivity";
    public EditFavoriteActivity activity;
    /**
     * The activity's own Realm, used only for the onResume query; the adapter keeps a separate
     * realm that is closed on its own in onDestroy.
     */
    public Realm realm;
    public FavoriteEditAdapter adapter;

    public AdView adView;


    /**
     * Set in onCreate; startDrag depends on it and fails if called before.
     */
    public ItemTouchHelper touchHelper;

    /**
     * Public entry for starting a drag on a row, delegated to the touch helper.
     */
    public final void startDrag(RecyclerView.ViewHolder viewHolder) {

        // Action state 2 (drag) is started by the helper for a row of the list it is attached to.
        touchHelper.startDrag(viewHolder);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_favorite);

        activity = new WeakReference<>(this).get();

        realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());

        ImageButton imgBtn_back = findViewById(R.id.imgbtn_back);
        imgBtn_back.setOnClickListener(this);

        // The activity is passed both as context and as the adapter's Host.
        adapter = new FavoriteEditAdapter(this, this);
        // Stable ids let RecyclerView keep row identity across notifyDataSetChanged calls while
        // rows move.
        adapter.setHasStableIds(true);

        RecyclerView recyclerView = findViewById(R.id.recycler_edit_favorite);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Attach the item touch helper to the list
        FavoriteDragCallback favoriteDragCallback = new FavoriteDragCallback(adapter);

        this.touchHelper = new ItemTouchHelper(favoriteDragCallback);

        // Attaching releases any earlier list and registers the helper as decoration, item touch
        // listener and child-attach listener, with a long-press gesture detector on the new list.
        this.touchHelper.attachToRecyclerView(recyclerView);

        // The adapter is set after the helper is attached; both target the same list.
        recyclerView.setAdapter(this.adapter);
        setViewAndAdView();

        // The listener is attached after setViewAndAdView has already called loadAd.
        if (adView != null) {
            adView.setAdListener(new EditFavoriteAdListener(this));
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            // The rows are emptied and redrawn before the Realms close, so the list stops showing
            // objects from a Realm that is about to close.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            if (adapter.realm != null) {
                adapter.realm.close();
                adapter.realm = null;
            }

            // The adapter's context and realm are cleared so it keeps no reference to this
            // activity or the closed Realm.
            if (adapter.context != null) {
                adapter.context = null;
            }

            adapter = null;
        }

        if (realm != null) {
            realm.close();
            realm = null;
        }

        // The ad is detached from its container before being destroyed.
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if (touchHelper != null) {
            touchHelper = null;
        }

        if (activity != null) {
            activity = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.items.clear();
            adapter.notifyDataSetChanged();

            if (realm != null) {
                // Reloads on each resume, sorted ascending by listPosition; the rows hold the
                // query's Realm objects, which stay tied to this activity's Realm.
                RealmQuery query = realm.where(FavoriteBusAndBusStop.class);
                query.sort("listPosition");
                RealmResults results = query.findAll();
                adapter.items.clear();
                adapter.items.addAll(results);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imgbtn_back: {
                saveAndExit();

                break;
            }

            default: break;
        }
    }

    public final void saveAndExit() {
        // Persists the current row order in one synchronous transaction on the adapter's Realm
        // before finishing; the adapter and its realm must still be open, so this cannot run after
        // onDestroy.
        adapter.realm.executeTransaction(new PositionSaveTransaction(adapter));

        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        finish();
    }

    @Override
    public final void onBackPressed() {
        // The order is saved before the default back handling runs.
        saveAndExit();

        super.onBackPressed();
    }

    private void setViewAndAdView() {
        ViewGroup adContainer = findViewById(R.id.frame_wrapper_for_adview);

        // The ad is built only when the layout has the container and activity was set in onCreate.
        if (adContainer != null && activity != null) {
            adView = new AdView(activity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.edit_favorite_sejong_bus));

            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);

            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;

            // Width in dp for the adaptive banner, e.g. 720 pixels at density 2.0 gives 360.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
    }

}
