/*
 * Runs the launch screen before MainActivity opens. First it clears a stored alarm whose service
 * is no longer running, and it reprocesses saved searched stops when the stored database version
 * differs. After a 300 ms delay it checks the network and the remote minimum version. The version
 * check reuses the cached remote value unless more than an hour has passed since the last recorded
 * fetch; in that case VersionCheckListener and SplashFailureListener receive the fetch result.
 * Every subscription shares one CompositeDisposable, and both Realm instances are closed in
 * onDestroy.
 */
package com.bribedex.sejongbus.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.bus.util.AlarmUtils;
import app.bus.util.AppPreferences;
import app.bus.util.AppVersionUtils;
import app.bus.util.DialogHelper;
import app.bus.util.RealmConfigs;

import com.bribedex.sejongbus.model.alarm.AlarmSetData;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBusStop;

import app.bus.ui.AlarmDeleteTransaction;
import app.bus.ui.SearchedStopMapper;
import app.bus.ui.SplashFailureListener;
import callback.UpdateDialogListener;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import config.RemoteConfigHelper;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_POSITION = 0;
    public Realm realm;
    public Realm defaultRealm;
    public RemoteConfigHelper remoteConfig;
    public CompositeDisposable disposables;
    public AppPreferences preferences;
    public SplashActivity weakActivity;

    /**
     * Opens MainActivity with is_from_splash set and with CLEAR_TOP plus NEW_TASK, then finishes
     * so the splash screen is not left in the back stack.
     */
    public final void goToMain() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("is_from_splash", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        if(!this.isFinishing())
            this.finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        weakActivity = new WeakReference<>(this).get();

        disposables = new CompositeDisposable();
        preferences = AppPreferences.getInstance(weakActivity);

        realm = Realm.getInstance(RealmConfigs.createFavoriteConfig());
        defaultRealm = Realm.getDefaultInstance();

        // An alarm record found while the alarm service is not running is handled by running
        // AlarmDeleteTransaction in one write transaction.
        if(null != realm) {
            AlarmSetData alarmSetData = realm.where(AlarmSetData.class).findFirst();

            if(null != alarmSetData) {
                if(!AlarmUtils.isAlarmServiceRunning(weakActivity)) {
                    realm.executeTransaction(new AlarmDeleteTransaction());
                }
            }
        }

        preferences.getDbVersion();
        String dbVersionStr = preferences.getDbVersion();

        // Any stored version other than this name triggers the searched-stop pass. copyFromRealm
        // detaches the results into plain objects, and SearchedStopMapper maps them one by one on
        // the subscribing thread, since no subscribeOn is set. The results reach
        // SearchedStopObserver, which holds newList, on the main thread.
        if (! dbVersionStr.equals("sejong0258.realm")) {
            final RealmResults<SearchedBusStop> searchedList = realm.where(SearchedBusStop.class).findAll();
            final List<SearchedBusStop> copyToMemory = realm.copyFromRealm(searchedList);
            final ArrayList newList = new ArrayList<>();

            disposables.add(Observable
                            .fromIterable(copyToMemory)
                            .map(new SearchedStopMapper(this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeWith(new SearchedStopObserver(this, newList))
            );
        }

        // Delays the network and version checks by 300 ms. Its Disposable joins disposables, so
        // onDestroy cancels a tick that is still pending.
        Completable.timer(300L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                          disposables.add(disposable);
                    }

                    @Override
                    public void onComplete() {
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

                        // Without an active connection the version check is skipped and the app
                        // goes straight to MainActivity.
                        if (activeNetwork != null && activeNetwork.isConnected()) {
                            remoteConfig = RemoteConfigHelper.getInstance();
                            long currentTime = System.currentTimeMillis();
                            long fetchTime = preferences.prefs.getLong("KEY_FETCH_TIME_FOR_REMOTE", 0L);

                            // Fetches at most once an hour: 1000*60*60 = 3,600,000 ms. With the
                            // default fetch time of 0, the first launch always fetches; a record
                            // 30 minutes old (1,800,000 ms) takes the cached branch. The new time
                            // is committed before the fetch starts, so a failed fetch also waits
                            // an hour.
                            if((currentTime - fetchTime) > (1000 * 60 * 60)) {
                                preferences.editor.putLong("KEY_FETCH_TIME_FOR_REMOTE", currentTime);
                                preferences.editor.commit();
                                remoteConfig.fetch()
                                        .addOnCompleteListener(weakActivity, new VersionCheckListener(SplashActivity.this))
                                        .addOnFailureListener(new SplashFailureListener(SplashActivity.this));
                            } else {
                                // Compares the lowest_version value the config already holds with
                                // the installed version. The update dialog shows if an update is
                                // reported; otherwise MainActivity opens.
                                boolean isUpdateAvailable = AppVersionUtils.isUpdateAvailable(
                                        remoteConfig.getString("lowest_version"), weakActivity
                                );

                                if (isUpdateAvailable) {
                                    DialogHelper.showUpdateDialog(weakActivity, new UpdateDialogListener(SplashActivity.this));
                                } else {
                                    goToMain();
                                }
                            }
                        } else {
                            goToMain();
                        }
                    }

                    // Errors are only printed; goToMain is not called on this path.
                    @Override
                    public void onError(final Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override public final void onDestroy() {
        super.onDestroy();

        // Disposing cancels the pending timer and the searched-stop stream before the Realm
        // instances are closed below.
        if(null != disposables) {
            disposables.dispose();
            disposables = null;
        }

        if(null != realm) {
            realm.close();
            realm = null;
        }

        if(null != defaultRealm) {
            defaultRealm.close();
            defaultRealm = null;
        }

        if(null != remoteConfig)
            remoteConfig = null;

        if(null != preferences)
            preferences = null;

        if(null != weakActivity)
            weakActivity = null;
    }
}
