/*
 * Search screen where the typed keyword is sent to the bus-stop list API and the results fill a
 * RecyclerView through SetOffBusAdapter. searchBusStops builds the chain: ApiServiceWithGson
 * request, map through BusRouteListExtractor, retryWhen through TimeoutRetryHandler, work on the
 * io scheduler and delivery on the main thread. An 8-second uiHandler callback resets the screen
 * if no list has arrived by then. onLayoutChange compares the root layout's bottom with the first
 * bottom it saw, and while the keyboard is up it swaps the banner ad for the number/text input
 * toggles. onDestroy disposes the pending request before dropping its view references.
 */
package com.bribedex.sejongbus.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRoute;

import adapter.SetOffBusAdapter;

import app.bus.ui.OffBusInputTypeToggleListener;
import app.bus.ui.OffBusSearchAdListener;
import app.bus.util.ErrorRetry;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.observable.ObservableRetryWhen;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

public class SetOffBusSearchAlarmActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener, TextView.OnEditorActionListener {

    /**
     * Set on the first layout pass only; baseLayoutHeight then holds that pass's bottom and is the
     * reference for every later pass.
     */
    public boolean baseHeightSaved;
    public int baseLayoutHeight;
    public static final int DEFAULT_VALUE = 0;
    public SetOffBusAdapter busStopAdapter;
    public AdView adView;
    public RelativeLayout inputTypeToggleLayout;
    public EditText searchEditText;
    public Button searchButton;
    public ConstraintLayout rootLayout;
    public LinearLayout resultWrapper;
    /**
     * Main-looper handler for the delayed ad hide in onLayoutChange; it is cleared before each
     * post, so at most one hide is pending.
     */
    public Handler adHandler;
    public InputMethodManager inputMethodManager;
    /**
     * Holds each search observer, so disposing it in onDestroy stops results from reaching views
     * that are nulled there.
     */
    public CompositeDisposable searchRequestHolder;
    /**
     * Main-looper handler that carries the search timeout callback;
     * removeCallbacksAndMessages(null) on it is how a result cancels that timeout.
     */
    public Handler uiHandler;
    public ProgressBar progressBar;
    /**
     * statusText is shown by the search timeout; noResultText is shown when the API returns an
     * empty list.
     */
    public TextView statusText, noResultText;
    public FrameLayout adContainer;
    public SetOffBusSearchAlarmActivity selfActivity;
    public String logTag = "SetOffBusSearch";

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_set_search_off_bus_alarm);

        searchRequestHolder = new CompositeDisposable();
        WeakReference<Handler> uiHandlerReference = new WeakReference<>(new Handler(Looper.getMainLooper()));
        uiHandler = uiHandlerReference.get();

        WeakReference<SetOffBusSearchAlarmActivity> activityWeakReference = new WeakReference<SetOffBusSearchAlarmActivity>(this);
        selfActivity = activityWeakReference.get();

        ImageButton backButton = findViewById(R.id.imgbtn_back);
        backButton.setOnClickListener(this);
        TextView toolbarTitleText = findViewById(R.id.title_toolbar);
        toolbarTitleText.setText("하차버스 설정");
        adContainer = findViewById(R.id.frame_ad_set_off_bus_alarm);
        resultWrapper = findViewById(R.id.linear_wrapper_set_off_alarm);

        WeakReference<Handler> adHandlerReference = new WeakReference<>(new android.os.Handler(Looper.getMainLooper()));
        adHandler = adHandlerReference.get();

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        statusText = findViewById(R.id.text_search_status);
        noResultText = findViewById(R.id.text_search_no_result);
        progressBar = findViewById(R.id.progress_set_off_bus_alarm);
        rootLayout = findViewById(R.id.constraint_set_off_bus_alarm);
        rootLayout.addOnLayoutChangeListener(this);
        searchEditText = findViewById(R.id.edit_set_off_bus_alarm);
        searchEditText.setOnEditorActionListener(this);
        // The adapter keeps this activity as its context; onDestroy clears that reference.
        busStopAdapter = new SetOffBusAdapter(this);
        RecyclerView busNumListRecyclerView = findViewById(R.id.recycle_set_off_bus_alarm);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        busNumListRecyclerView.setLayoutManager(linearLayoutManager);
        busNumListRecyclerView.setAdapter(busStopAdapter);
        searchButton = findViewById(R.id.btn_search_route_num_set_off_bus_alarm);
        searchButton.setOnClickListener(this);

        CheckBox numToggle = findViewById(R.id.btn_input_type_number_offset);
        CheckBox textToggle = findViewById(R.id.btn_input_type_text_offset);

        numToggle.setButtonDrawable(R.drawable.selector_input_type_toggle);
        // Number mode is handled by OffBusInputTypeToggleListener, which gets both toggles so it
        // can update the other one.
        numToggle.setOnCheckedChangeListener(new OffBusInputTypeToggleListener(this, numToggle, textToggle));

        textToggle.setButtonDrawable(R.drawable.selector_input_type_toggle);
        // isPressed lets only user taps through, so setChecked calls made in code, like
        // setChecked(false) on the other toggle, do not switch the input type again.
        textToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (buttonView.isPressed()) {
                if (isChecked) {
                    searchEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    textToggle.setTextColor(getResources().getColor(R.color.toggleCheckedColor));
                    numToggle.setTextColor(getResources().getColor(R.color.toggleUnCheckedColor));
                    numToggle.setChecked(false);

                } else {
                    // A tap on the already checked text toggle would uncheck it; checking it again
                    // keeps text mode selected instead of leaving neither toggle checked.
                    textToggle.setChecked(true);
                }
            }

        });
        inputTypeToggleLayout = findViewById(R.id.relative_input_type_toggle_offset);

        Button bKeyButton = findViewById(R.id.btn_special_key_b_offset);
        // Appends B at the end whatever the cursor position, then puts the cursor after it: 10
        // becomes 10B with the selection at 3.
        bKeyButton.setOnClickListener(v -> {
            if (searchEditText != null) {
                String plainText = searchEditText.getText().toString();
                String addedText = plainText + "B";
                searchEditText.setText(addedText);
                searchEditText.setSelection(addedText.length());
            }
        });

        int densityDpi = getResources().getDisplayMetrics().densityDpi;

        if (adContainer != null && selfActivity != null) {
            adView = new AdView(selfActivity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.set_search_offbus_alarm_ad_unit));
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts screen width from pixels to dp for the adaptive banner: 1080 px at density
            // 2.75 gives (int) 392.7 = 392.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(selfActivity, adWidth);

            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

        // Only set when the banner was created in the block above, since adView stays null
        // otherwise.
        if (adView != null) {
            adView.setAdListener(new OffBusSearchAdListener(this));
        }
    }

    public void searchBusStops() {
        // Hides the previous results and shows the spinner for the time the request is in flight.
        resultWrapper.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        if (statusText.getVisibility() == View.VISIBLE) {
            statusText.setVisibility(View.GONE);
        }
        // The text is read once here, so edits made after tapping search do not affect this
        // request; it is trimmed when passed to the API.
        String keyword = searchEditText.getText().toString();
        // Timeout fallback after 8000 ms: unless onNext removed it first, it clears the list,
        // hides the spinner and both result views, and shows statusText. onError does not remove
        // it, so after a failure it still runs.
        uiHandler.postDelayed(() -> {
            if (busStopAdapter != null) {
                busStopAdapter.clearItems();
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (statusText != null) {
                statusText.setVisibility(View.VISIBLE);
            }
            resultWrapper.setVisibility(View.GONE);
            noResultText.setVisibility(View.GONE);
            // Clears this handler's queue, including this callback's own message.
            uiHandler.removeCallbacksAndMessages(null);
        }, 8000);

        // The observer is added to this holder after subscribing, so onDestroy can dispose the
        // request through searchRequestHolder.dispose().
        CompositeDisposable requests = searchRequestHolder;

        Observable<BusRoute> busListObservable = ApiServiceWithGson.getApi(selfActivity)
                .getRealTimeBusStopListForJSON(keyword.trim());
        BusRouteListExtractor busRouteListExtractor = new BusRouteListExtractor();
        // Mapping comes before the retry step, so the observer receives a List rather than a
        // BusRoute.
        ObservableMap convertedBusObservable = new ObservableMap<>(busListObservable, busRouteListExtractor);
        TimeoutRetryHandler retryHandler = new TimeoutRetryHandler();
        // retryWhen resubscribes to the whole upstream chain, API call included, whenever the
        // Observable from ErrorRetry.retryOnTimeout signals a retry.
        ObservableRetryWhen resultBusListObservable = new ObservableRetryWhen<>(convertedBusObservable, retryHandler);
        // The network call runs on the io scheduler; onNext and onError run on the main thread,
        // where views may be touched.
        Observable resultBusListOnObserverableThread = resultBusListObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver resultObserver = new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                List busList = (List) o;
                // Cancels the 8-second fallback so it cannot hide results that have just arrived.
                uiHandler.removeCallbacksAndMessages(null);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // An empty list shows the no-result text and keeps resultWrapper hidden; results show it.
                if (busList.size() == 0) {
                    noResultText.setVisibility(View.VISIBLE);
                    resultWrapper.setVisibility(View.GONE);
                } else {
                    noResultText.setVisibility(View.GONE);
                    resultWrapper.setVisibility(View.VISIBLE);
                }
                // Replaces the old items instead of appending, then redraws the whole list.
                busStopAdapter.clearItems();
                busStopAdapter.items.addAll(busList);
                busStopAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Errors that get past the retry step are passed to ErrorRetry for user-facing
                // handling.
                ErrorRetry.handleNetworkError(e, selfActivity);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        };
        resultBusListOnObserverableThread.subscribe(resultObserver);
        requests.add(resultObserver);
    }

    @Override
    public void onBackPressed() {
        // Closes the soft keyboard before leaving, using the root layout's window token.
        inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        int clickedViewId = v.getId();
        // The search button and the back button share this handler; other view ids are ignored.
        switch (clickedViewId) {
            case R.id.btn_search_route_num_set_off_bus_alarm:
                searchBusStops();
                break;

            case R.id.imgbtn_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Lifecycle teardown: stop pending callbacks and the request first, then drop view and
        // adapter references.
        super.onDestroy();

        if (uiHandler != null) {
            // Removes a pending timeout so it cannot run against the nulled fields below.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }

        if (searchRequestHolder != null) {
            // Disposes the search observer, so no later onNext reaches the views nulled further
            // down.
            searchRequestHolder.dispose();
            searchRequestHolder = null;
        }

        if (searchButton != null) {
            searchButton = null;
        }

        if (searchEditText != null) {
            searchEditText = null;
        }

        if (busStopAdapter != null) {
            // Drops the adapter's hold on this activity before the adapter itself is released.
            if (busStopAdapter.context != null) {
                busStopAdapter.context = null;
            }
            busStopAdapter = null;
        }

        if (rootLayout != null) {
            rootLayout.removeOnLayoutChangeListener(this);
            rootLayout = null;
        }

        if (adContainer != null) {
            adContainer = null;
        }

        // The banner is first detached from its container and then destroyed.
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if (searchButton != null) {
            searchButton = null;
        }

        if (searchEditText != null) {
            searchEditText = null;
        }

        if (busStopAdapter != null) {
            busStopAdapter.clearItems();
            busStopAdapter = null;
        }

        if (inputTypeToggleLayout != null) {
            inputTypeToggleLayout = null;
        }

        if (progressBar != null) {
            progressBar = null;
        }

        if (statusText != null) {
            statusText = null;
        }

        if (noResultText != null) {
            noResultText = null;
        }

        if (adHandler != null) {
            // Cancels a pending ad hide that would otherwise touch adContainer and
            // inputTypeToggleLayout after they were nulled.
            adHandler.removeCallbacksAndMessages(null);
            adHandler = null;
        }

        if (resultWrapper != null) {
            resultWrapper = null;
        }

        if (inputMethodManager != null) {
            inputMethodManager = null;
        }

        if (selfActivity != null) {
            selfActivity = null;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int
            bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The first layout pass, normally with the keyboard closed, fixes the reference bottom.
        if (!baseHeightSaved) {
            baseLayoutHeight = bottom;
            baseHeightSaved = true;
        }
        // A bottom above the first measured one means the soft keyboard is open
        if (bottom < baseLayoutHeight) {
            // Example: reference bottom 1920, keyboard shrinks it to 1100, so after 700 ms the ad
            // container is hidden and the toggles are shown; earlier pending hides are cancelled
            // first, so repeated passes post only one.
            adHandler.removeCallbacksAndMessages(null);
            adHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adContainer.animate().setDuration(750).alpha(0.0f);
                    adContainer.setVisibility(View.GONE);
                    if (inputTypeToggleLayout.getVisibility() == View.GONE) {
                        inputTypeToggleLayout.animate().setDuration(750).alpha(1.0f);
                        inputTypeToggleLayout.setVisibility(View.VISIBLE);
                    }
                }
            }, 700);
        } else {
            // A bottom equal to or below the reference means the keyboard is closed: toggles are
            // hidden, any pending ad hide is cancelled and the ad is shown again.
            if (inputTypeToggleLayout != null && inputTypeToggleLayout.getVisibility() == View.VISIBLE) {
                inputTypeToggleLayout.animate().setDuration(900).alpha(0.0f);
                inputTypeToggleLayout.setVisibility(View.GONE);
            }
            adHandler.removeCallbacksAndMessages(null);
            adContainer.animate().alpha(1.0f);
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard when the screen loses focus.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears a timeout message left over from an earlier search when the user comes back.
        if (statusText != null && statusText.getVisibility() == View.VISIBLE) {
            statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The keyboard's search action runs the same search as the button; returning true consumes
        // the event.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchBusStops();
            return true;
        }
        return false;
    }
}
