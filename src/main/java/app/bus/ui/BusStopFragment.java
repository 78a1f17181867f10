/*
 * Bus stop search screen. Typing in the search box runs a case-sensitive Realm query on stop name
 * or service id and lists unmanaged copies of the matches, while an empty box shows the search
 * history from a second Realm instead. Text changes, clicks and layout changes all come back to
 * this fragment as the listener. The size of the history and the height of the root layout decide
 * whether the background image shows. The Realms opened in onCreate are closed in onDestroyView
 * along with the adapters and view references.
 */
package app.bus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.map.NearMeAllStopsActivity;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;
import com.bribedex.sejongbus.model.forServerDB.BusStopDB;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import adapter.BusStopAdapter;
import adapter.SearchedBusStopAdapter;
import app.bus.util.RealmConfigs;

import java.util.Collections;
import java.util.List;

public class BusStopFragment extends Fragment implements RealmChangeListener, TextWatcher, View.OnClickListener, View.OnLayoutChangeListener {

    public EditText searchEditText;
    public Button stopsAroundMeButton;
    public Button deleteHistoryButton;
    public RecyclerView busStopResults;
    public BusStopAdapter busStopAdapter;
    public RecyclerView searchHistoryList;
    public SearchedBusStopAdapter searchHistoryAdapter;
    public Realm busStopRealm;
    public Realm historyRealm;

    public static final int DEFAULT_STATE = 0;
    public ImageView backgroundImage;
    public ImageButton clearSearchButton;
    public String searchedText;
    /**
     * Size of the last search history result; above 3, the background image stays hidden whatever
     * the layout does.
     */
    public int historyCount;
    public RealmResults<BusStopDB> stopResults;
    public RealmResults<SearchedBusStop> historyResults;
    /**
     * Pixel distance the root's bottom edge must move from its first value before the background
     * is hidden; set in onCreateView.
     */
    public float thresholdPx;
    public RelativeLayout layoutRoot;
    /**
     * Bottom edge of the root from its first layout pass, used as the baseline for every later
     * layout change.
     */
    public int initialTop;
    /**
     * Set after the first layout pass, so initialTop is recorded only once per fragment instance.
     */
    public boolean layoutInitialized = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Text saved by onSaveInstanceState is kept in searchedText, which onCreateView puts back
        // into the search box when it is set.
        if (savedInstanceState != null) {
            searchedText = savedInstanceState.getString("searched_text");
            savedInstanceState.getString("searched_text");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two Realm instances are kept, the default one for bus stops and the favorite config for
        // search history; both are closed in onDestroyView().
        busStopRealm = Realm.getDefaultInstance();
        historyRealm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View v = inflater.inflate(com.bribedex.sejongbus.R.layout.fragment_bus_stop, container, false);

        // densityDpi over the 160 dpi baseline turns 91 dp into pixels: at 480 dpi the ratio is
        // 3.0 and thresholdPx is 273.
        float dpiPercent = (float) getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        thresholdPx = dpiPercent * 91;

        deleteHistoryButton = v.findViewById(com.bribedex.sejongbus.R.id.btn_delete_history_searched_busstop);
        deleteHistoryButton.setOnClickListener(this);
        clearSearchButton = v.findViewById(com.bribedex.sejongbus.R.id.delete_edit_text_busstop);
        clearSearchButton.setOnClickListener(this);
        backgroundImage = v.findViewById(com.bribedex.sejongbus.R.id.img_background_bus_stop);
        layoutRoot = v.findViewById(com.bribedex.sejongbus.R.id.fragment_bus_stop);
        // The fragment itself handles layout changes of the root, and these drive the background
        // image.
        layoutRoot.addOnLayoutChangeListener(this);

        busStopAdapter = new BusStopAdapter(getContext());
        searchHistoryAdapter = new SearchedBusStopAdapter(getContext());
        // Stable ids are declared for the history adapter, so RecyclerView may match items by id
        // across notifyDataSetChanged calls.
        searchHistoryAdapter.setHasStableIds(true);
        
        busStopResults = v.findViewById(com.bribedex.sejongbus.R.id.recycler_busstop_result);
        searchHistoryList = v.findViewById(com.bribedex.sejongbus.R.id.recycler_searched_busstop);
        searchHistoryList.setNestedScrollingEnabled(false);
        busStopResults.setLayoutManager(new LinearLayoutManager(getContext()));
        searchHistoryList.setLayoutManager(new LinearLayoutManager(getContext()));

        busStopResults.setAdapter(busStopAdapter);
        searchHistoryList.setAdapter(searchHistoryAdapter);

        // Fills the history list before the search box gets its listener; it does nothing while
        // historyRealm is null.
        loadSearchHistory();

        stopsAroundMeButton = v.findViewById(com.bribedex.sejongbus.R.id.btn_stops_around_me);
        stopsAroundMeButton.setOnClickListener(this);
        searchEditText = v.findViewById(com.bribedex.sejongbus.R.id.edit_query_busstop);
        // The listener is added only after both adapters and lists exist, because the setText
        // calls below already run onTextChanged, which uses busStopAdapter and busStopResults.
        searchEditText.addTextChangedListener(this);
        if (searchedText != null) searchEditText.setText(searchedText);

        if (savedInstanceState != null) {
            savedInstanceState.getString("searched_text");
            // A saved state overrides any text restored in onActivityCreated().
            searchEditText.setText(savedInstanceState.getString("searched_text"));
        }


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Closes the two Realms opened in onCreate and drops the references, so the null checks in
        // loadSearchHistory and onDestroyView see them as gone.
        if (busStopRealm != null) {
            busStopRealm.close();
            busStopRealm = null;
        }
        if (historyRealm != null) {
            historyRealm.close();
            historyRealm = null;
        }

        if (searchEditText != null) {
            searchEditText.removeTextChangedListener(this);
            searchEditText = null;
        }
        if (stopsAroundMeButton != null) {
            stopsAroundMeButton = null;
        }
        if (deleteHistoryButton != null) {
            deleteHistoryButton = null;
        }
        if (clearSearchButton != null) {
            clearSearchButton = null;
        }

        // The search adapter holds a Realm of its own, which is closed here before its context is
        // dropped.
        if (busStopAdapter != null) {
            busStopAdapter.clearItems();
            if (busStopAdapter.realm != null) {
                busStopAdapter.realm.close();
                busStopAdapter.realm = null;
            }
            if (busStopAdapter.context != null) {
                busStopAdapter.context = null;
            }
            busStopAdapter = null;
        }

        // History items are cleared and the adapter is told, so the list is empty before the
        // reference is released.
        if (searchHistoryAdapter != null) {
            searchHistoryAdapter.items.clear();
            searchHistoryAdapter.notifyDataSetChanged();
            if (searchHistoryAdapter.context != null) {
                searchHistoryAdapter.context = null;
            }
            searchHistoryAdapter = null;
        }

        if (busStopResults != null) {
            busStopResults.removeAllViews();
            busStopResults = null;
        }

        if (searchedText != null) searchedText = null;
        if (backgroundImage != null) backgroundImage = null;

        if (searchHistoryList != null) {
            searchHistoryList.removeAllViews();
            searchHistoryList = null;
        }
        if (layoutRoot != null) {
            layoutRoot.removeOnLayoutChangeListener(this);
            layoutRoot = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the box runs onTextChanged with empty text, which hides the results and shows
        // the history again; the history query is then rerun.
        if (searchEditText != null) searchEditText.setText("");
        loadSearchHistory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // searchEditText must not be null here; after onDestroyView() it is null.
        searchEditText.getText().toString();
        // Stored under the key that onActivityCreated and onCreateView read back.
        outState.putString("searched_text", searchEditText.getText().toString());
    }


    /**
     * Callback for the stop query registered in onTextChanged: non-empty results are appended to
     * the adapter, which onTextChanged already cleared, and an empty result leaves the list as it
     * was.
     */
    @Override
    public void onChange(Object element) {
        RealmResults<BusStopDB> results = (RealmResults<BusStopDB>) element;
        if (!results.isEmpty()) {
            if (busStopResults != null) busStopResults.setVisibility(View.VISIBLE);
            // copyFromRealm gives unmanaged objects, so the adapter's items stay readable after
            // the Realm is closed.
            List<BusStopDB> unmanagedStops = busStopRealm.copyFromRealm(results);
            if (busStopAdapter != null) {
                busStopAdapter.items.addAll(unmanagedStops);
                busStopAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Starts an async query of the search history, leaving out rows whose stop_id equals -783867,
     * and keeps its results so the listener can be replaced on the next call. Each change sets
     * historyCount. With no entries, only the delete button is hidden. Otherwise the background is
     * forced hidden above 3 entries, and the list is refilled with unmanaged copies in reverse
     * query order.
     */
    public void loadSearchHistory() {
        if (historyRealm != null) {
            RealmQuery<SearchedBusStop> query = historyRealm.where(SearchedBusStop.class);
            query.notEqualTo("stop_id", -783867);
            // The previous result set's listener is dropped, so one listener follows the history.
            if (historyResults != null) historyResults.removeAllChangeListeners();
            historyResults = query.findAllAsync();
            historyResults.addChangeListener(new RealmChangeListener() {
                    @Override
                    public void onChange(Object element) {
                        RealmResults<SearchedBusStop> results = (RealmResults<SearchedBusStop>) element;

                        historyCount = results.size();
                        if (historyCount == 0) {
                            if (deleteHistoryButton != null) deleteHistoryButton.setVisibility(View.GONE);
                        } else {
                            if (historyCount > 3) {
                                // With force true the layout-based branch is skipped, and with
                                // historyCount above 3 the image is hidden.
                                updateBackgroundVisibility(false, true);
                            }
                            if (searchHistoryAdapter != null) {
                                List<SearchedBusStop> unmanagedStops = historyRealm.copyFromRealm(results);
                                searchHistoryAdapter.items.clear();
                                searchHistoryAdapter.items.addAll(unmanagedStops);
                                Collections.reverse(searchHistoryAdapter.items);
                                searchHistoryAdapter.notifyDataSetChanged();
                            }
                            if (deleteHistoryButton != null) deleteHistoryButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
        }
    }

    /**
     * While the history has 3 or fewer entries and force is false, condition true animates the
     * image's alpha to 1 over 300 ms and makes it visible, and condition false hides it at alpha
     * 0. When force is true in that range, nothing changes. With more than 3 entries, the image is
     * hidden whatever the arguments. Example: historyCount 2, condition false, image visible gives
     * alpha 0 and GONE.
     */
    public void updateBackgroundVisibility(boolean condition, boolean force) {
        if (backgroundImage == null) return;

        if (historyCount <= 3) {
            if (!force) {
                if (condition) {
                    if (backgroundImage.getVisibility() == View.GONE) {
                        backgroundImage.animate()
                                .setDuration(300)
                                .alpha(1f);
                        backgroundImage.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (backgroundImage.getVisibility() == View.VISIBLE) {
                        // Alpha is zeroed on hide, so the later fade-in starts from fully
                        // transparent.
                        backgroundImage.setAlpha(0f);
                        backgroundImage.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            if (backgroundImage.getVisibility() == View.VISIBLE) {
                backgroundImage.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Each case matches one of the three views that registered this fragment as their click
        // listener in onCreateView.
        switch (v.getId()) {
            case com.bribedex.sejongbus.R.id.btn_delete_history_searched_busstop:
                // executeTransaction runs the block on this thread, so the list and button can be
                // updated inside it; the UI is reset only when deleteAllFromRealm reports a
                // deletion.
                historyRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<SearchedBusStop> realmResults = realm.where(SearchedBusStop.class).findAll();
                        if (realmResults.deleteAllFromRealm()) {
                            if (searchHistoryAdapter != null) {
                                searchHistoryAdapter.items.clear();
                                searchHistoryAdapter.notifyDataSetChanged();
                            }
                            if (deleteHistoryButton != null) deleteHistoryButton.setVisibility(View.GONE);
                            // historyCount is reset here, so the background shows again at once.
                            historyCount = 0;
                            updateBackgroundVisibility(true, false);
                        }
                    }
                });
                break;
            case com.bribedex.sejongbus.R.id.btn_stops_around_me:
                startActivity(new Intent(getContext(), NearMeAllStopsActivity.class));
                break;
            case com.bribedex.sejongbus.R.id.delete_edit_text_busstop:
                // Clearing the text runs onTextChanged with empty input, which restores the
                // history view.
                searchEditText.setText("");
                break;
        }
    }

    /**
     * Compares the root's current bottom edge with the one from the first layout: a move smaller
     * than thresholdPx shows the background, and a larger one hides it. Example at 480 dpi: an
     * initial bottom of 1800 and a new bottom of 1400 give 400, which is at least 273, so the
     * image is hidden.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (!layoutInitialized) {
            initialTop = bottom;
            layoutInitialized = true;
        }

        int diff = Math.abs(bottom - initialTop);
        if (diff < thresholdPx) {
            updateBackgroundVisibility(true, false);
        } else {
            updateBackgroundVisibility(false, false);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every edit: the old items and the previous query's listener are dropped first, so an
     * earlier query that finishes late cannot add its rows.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        int editTextLength = searchEditText.getText().length();
        busStopAdapter.clearItems();
        if (stopResults != null) stopResults.removeAllChangeListeners();
        String inputText = s.toString();

        if(editTextLength != 0) {
            busStopResults.setVisibility(View.VISIBLE);
            if (clearSearchButton != null) clearSearchButton.setVisibility(View.VISIBLE);
            if (stopsAroundMeButton != null) stopsAroundMeButton.setVisibility(View.GONE);
            if (searchHistoryList != null) searchHistoryList.setVisibility(View.GONE);

            // Example: input 12 builds "stop_name contains 12 OR service_id contains 12", matching
            // case exactly.
            RealmQuery<BusStopDB> query = busStopRealm.where(BusStopDB.class);
            query.contains("stop_name", inputText, Case.SENSITIVE);
            // match the stop name or else the service id
            query.or();
            query.contains("service_id", inputText, Case.SENSITIVE);
            // The fragment listens to the new query; the earlier query's listener was removed above.
            stopResults = query.findAllAsync();
            stopResults.addChangeListener(this);

        } else {
            // With an empty box, the search results are cleared and hidden, and the around-me
            // button and the history list come back.
            if (clearSearchButton != null) clearSearchButton.setVisibility(View.GONE);
            if (busStopAdapter != null) busStopAdapter.clearItems();
            if (busStopResults != null) busStopResults.setVisibility(View.GONE);
            if (stopsAroundMeButton != null) stopsAroundMeButton.setVisibility(View.VISIBLE);
            if (searchHistoryList != null) searchHistoryList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }


}
