/*
 * Sets up process-wide services at app start: analytics, preferences, the Realm database, remote
 * config, the alarm notification channel, the RxJava error handler and ads. Before Realm's default
 * configuration is set, a database id saved in preferences is compared with a fixed id. On a
 * mismatch the bundled Realm file is deleted and the new id is saved, so a stale file is not
 * reused.
 */
package com.bribedex.sejongbus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import handler.ErrorHandler;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import app.bus.util.AppPreferences;
import app.bus.util.RealmConfigs;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();

        FirebaseAnalytics.getInstance(this);//firebase분석 기능 사용
        AppPreferences appPref = AppPreferences.getInstance(this);

        Realm.init(this);//앱에서 가장 먼저 사용할 경우 반드시 필요함
        SharedPreferences pref = appPref.prefs;
        //serverDB의 id를 이용해 업데이트 확인
        String getServerDBID = pref.getString("KEY_SERVERDB_ID", "DEFAULT_DB_ID");
        //저장된 id가 다르면, 기존 realm 파일을 지우고 새 id를 저장한다.
        if(!getServerDBID.equals("sejong0258.realm")) {
            RealmConfiguration removeRealmFile = RealmConfigs.createBundledConfig();
            // Deletion is located through a configuration. Realm's deleteRealm throws if any
            // instance of that Realm is still open, so this must run before anything opens it.
            Realm.deleteRealm(removeRealmFile);
            appPref.editor.putString("KEY_SERVERDB_ID", "sejong0258.realm");
            // On a fresh install the stored value is the default "DEFAULT_DB_ID", so this branch
            // also runs then. commit writes synchronously, so the new id is persisted before the
            // Realm is opened.
            appPref.editor.commit();
        }

        // A new configuration is built after the possible deletion and made the default, so later
        // default-instance calls use it.
        RealmConfiguration readRealmFile = RealmConfigs.createBundledConfig();
        Realm.setDefaultConfiguration(readRealmFile);

        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Sets the minimum fetch interval to 3600 seconds, so fetches within an hour of the last
        // one are served from cache.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);

        //remote config에 어플리케이션에서 지정한 기본값을 지정한다.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Notification channels exist only from Android 8.0 (API 26); older versions skip this
        // block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("sejong_alarm_channel", "세종버스", NotificationManager.IMPORTANCE_HIGH);

            channel.enableVibration(true);
            // In milliseconds, alternating wait and vibrate: wait 100, vibrate 200, wait 100,
            // vibrate 200.
            channel.setVibrationPattern(new long[]{100, 200, 100, 200});
            channel.setDescription("세종버스의 승하차 알람입니다.");
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // Alarm notifications must be posted with the same channel id. Creating an existing
            // channel again leaves its user-changed settings in place.
            manager.createNotificationChannel(channel);
        }

        // Catches RxJava errors that cannot be delivered, such as those after disposal. Without a
        // handler, RxJava passes them to the thread's uncaught-exception handler, which crashes
        // the app.
        RxJavaPlugins.setErrorHandler(new ErrorHandler());
        //애드 몹
        MobileAds.initialize(this);
    }

}
