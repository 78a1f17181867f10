package com.bribedex.sejongbus.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GestureDetectorCompat;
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
import adapter.AlarmListenerHolder;
import adapter.FavoriteEditAdapter;
import adapter.PositionSaveTransaction;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.t0_2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class EditFavoriteActivity extends AppCompatActivity implements View.OnClickListener, FavoriteEditAdapter.Host  {

    public String tag =  "EditFavoriteActivity";
    public EditFavoriteActivity activity;
    public Realm realm;
    public FavoriteEditAdapter adapter;

    public AdView adView;


    public ItemTouchHelper touchHelper;

    /**
     * Starts a drag manually for the given row, mirroring the helper's own start-drag path; the
     * row must belong to the list the helper is attached to, otherwise nothing happens.
     */
    public final void startDrag(RecyclerView.ViewHolder viewHolder) {

        ItemTouchHelper itemTouchHelper = touchHelper;
        itemTouchHelper.m.b(itemTouchHelper.r);

        View view = viewHolder.itemView;
        // A view from another parent is ignored so a drag never starts on a foreign list.
        if (view.getParent() != itemTouchHelper.r) {
            return;
        }

        if (itemTouchHelper.t != null) {
            itemTouchHelper.t.recycle();
        }

        // A fresh velocity tracker and zeroed initial offsets make the drag start from the current
        // touch point.
        itemTouchHelper.t = VelocityTracker.obtain();
        itemTouchHelper.i = 0.0f;
        itemTouchHelper.h = 0.0f;
        // Action state 2 is the drag state used by the helper.
        itemTouchHelper.p(viewHolder, 2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_favorite);

        activity = new WeakReference<>(this).get();

        // This Realm belongs to the activity and is closed in onDestroy; the adapter's own Realm
        // is closed separately.
        realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());

        ImageButton imgBtn_back = findViewById(R.id.imgbtn_back);
        imgBtn_back.setOnClickListener(this);

        adapter = new FavoriteEditAdapter(this, this);
        adapter.initialize();

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_edit_favorite);
        recyclerView.setLayoutManager(new LinearLayoutManager(RecyclerView.VERTICAL));

        // Attach the item touch helper to the list
        AlarmListenerHolder alarmListenerHolder = new AlarmListenerHolder(adapter);

        ItemTouchHelper newTouchHelper = new ItemTouchHelper(alarmListenerHolder);
        this.touchHelper = newTouchHelper;

        RecyclerView recyclerView2 = this.touchHelper.r;

        // Attaching is skipped when the helper is already bound to this list; otherwise the old
        // list's decoration, touch listener, child-attach listener, recover animations, velocity
        // tracker and gesture detector are all released before rebinding.
        if (recyclerView2 != recyclerView) {
            if (recyclerView2 != null) {
                recyclerView2.d0(this.touchHelper);
                RecyclerView recyclerView3 = this.touchHelper.r;
                RecyclerView.OnItemTouchListener touchListener = this.touchHelper.z;
                recyclerView3.B.remove(touchListener);
                if (recyclerView3.C == touchListener) {
                    recyclerView3.C = null;
                }
                ArrayList arrayList = this.touchHelper.r.N;
                if (arrayList != null) {
                    arrayList.remove(this.touchHelper);
                }
                // Each pass reads index 0 rather than size, which works only because the list is
                // cleared after the loop; every pending recover animation is cancelled and its
                // holder handed back.
                for (int size = this.touchHelper.p.size() - 1; size >= 0; size--) {
                    ItemTouchHelper.f_2 recoverAnimation = (ItemTouchHelper.f_2) this.touchHelper.p.get(0);
                    recoverAnimation.g.cancel();
                    this.touchHelper.m.a(recoverAnimation.e);
                }
                this.touchHelper.p.clear();
                this.touchHelper.w = null;
                VelocityTracker velocityTracker = this.touchHelper.t;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    this.touchHelper.t = null;
                }
                ItemTouchHelper.e_2 gestureListener = this.touchHelper.y;
                if (gestureListener != null) {
                    gestureListener.a = false;
                    this.touchHelper.y = null;
                }
                if (this.touchHelper.x != null) {
                    this.touchHelper.x = null;
                }
            }
            this.touchHelper.r = recyclerView;
            Resources resources = recyclerView.getResources();
            // Swipe escape thresholds come from resources so they scale with screen density.
            this.touchHelper.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
            this.touchHelper.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
            ItemTouchHelper attachedHelper = this.touchHelper;
            attachedHelper.q = ViewConfiguration.get(attachedHelper.r.getContext()).getScaledTouchSlop();
            // Registers the helper as decoration, item touch listener and child-attach listener,
            // then builds the long-press gesture detector against the new list.
            this.touchHelper.r.g(this.touchHelper);
            RecyclerView recyclerView4 = this.touchHelper.r;
            RecyclerView.OnItemTouchListener attachedTouchListener = this.touchHelper.z;
            recyclerView4.B.add(attachedTouchListener);
            RecyclerView recyclerView5 = this.touchHelper.r;
            if (recyclerView5.N == null) {
                recyclerView5.N = new ArrayList<>();
            }
            recyclerView5.N.add(this.touchHelper);
            this.touchHelper.y = this.touchHelper.new e_2();
            this.touchHelper.x = new GestureDetectorCompat(this.touchHelper.r.getContext(), this.touchHelper.y);
        }

        // The adapter is set after the helper is attached so drags work from the first layout.
        recyclerView.setAdapter(this.adapter);
        setViewAndAdView();

        if (adView != null) {
            adView.setAdListener(new EditFavoriteAdListener(this));
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            // Items are cleared and the adapter notified before its Realm closes, so no row holds
            // a result from a closed Realm.
            adapter.items.clear();
            adapter.notifyDataSetChanged();
            if (adapter.realm != null) {
                adapter.realm.close();
                adapter.realm = null;
            }

            if (adapter.context != null) {
                adapter.context = null;
            }

            adapter = null;
        }

        if (realm != null) {
            realm.close();
            realm = null;
        }

        if (adView != null) {
            adView.removeView(adView);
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
            // The list is rebuilt on each resume from the Realm, sorted by the saved listPosition.
            adapter.items.clear();
            adapter.notifyDataSetChanged();

            if (realm != null) {
                RealmQuery query = realm.where(FavoriteBusAndBusStop.class);
                query.m("listPosition");
                t0_2 results = query.h();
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
        // Writes the current row order back as positions before leaving; relies on adapter.realm
        // still being open.
        adapter.realm.k0(new PositionSaveTransaction(adapter));

        Intent intent = new Intent(this, MainActivity.class);
        // These flags are set on an intent that is never started, so leaving only finishes this
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        finish();
    }

    @Override
    public final void onBackPressed() {
        // Saves order, then finish() and super.onBackPressed both close the activity; a second
        // close request on a finishing activity has no further effect.
        saveAndExit();

        super.onBackPressed();
    }

    private void setViewAndAdView() {
        ViewGroup adContainer = (FrameLayout) findViewById(R.id.frame_wrapper_for_adview);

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

            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
    }

}
