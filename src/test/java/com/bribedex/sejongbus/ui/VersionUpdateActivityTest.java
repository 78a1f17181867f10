/*
 * Checks VersionUpdateActivity and SettingsActivity against the "now_version" default in
 * FirebaseRemoteConfig. setUp resets the preferences and reads the installed versionName, which
 * each test uses as expected text. Each test sets its own "now_version" default on the shared
 * singleton and then builds the activities; this class has no tearDown.
 */
package com.bribedex.sejongbus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.TestSupport;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Job 23: the installed version against the remote "now_version", the update button and the settings badge. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {

    /**
     * The installed versionName, read once per test. The version label and the equal-version case
     * are both built from it.
     */
    private String appVersion;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshPreferences();
        Context app = RuntimeEnvironment.getApplication();
        // getPackageInfo declares NameNotFoundException, hence the throws clause on setUp.
        appVersion = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
    }

    @Test
    public void showsTheAppsVersion_andWithNowVersionEqual_noUpdate() {
        // With now_version equal to the installed version, nothing newer is offered.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("now_version", appVersion));

        VersionUpdateActivity activity = Robolectric.buildActivity(VersionUpdateActivity.class).setup().get();

        String text = ((TextView) activity.findViewById(R.id.text_version_now)).getText().toString();
        // With no update, the label adds a newline and the no-update string after the version. In
        // the newer and offline cases it is only the prefix and the version.
        assertEquals("현재버전 " + appVersion + "\n" + activity.getString(R.string.setting_no_version_to_update), text);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_version_update).getVisibility());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Work queued on the main looper during setup is drained before the settings views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(appVersion, ((TextView) settings.findViewById(R.id.text_version_setting)).getText().toString());
        assertEquals("no update badge", View.GONE, settings.findViewById(R.id.img_has_new_version_setting).getVisibility());
    }

    @Test
    public void aNewerNowVersion_offersTheUpdate_andShowsTheBadge() {
        // A now_version of 999.0.0 sits above the installed version, so the update button and the
        // settings badge must both be visible.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.<String, Object>singletonMap("now_version", "999.0.0"));

        VersionUpdateActivity activity = Robolectric.buildActivity(VersionUpdateActivity.class).setup().get();
        assertEquals("현재버전 " + appVersion, ((TextView) activity.findViewById(R.id.text_version_now)).getText().toString());
        View update = activity.findViewById(R.id.btn_version_update);
        assertEquals(View.VISIBLE, update.getVisibility());
        // The click is checked through the started intent, which must point at the store page for
        // this package.
        update.performClick();
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.img_has_new_version_setting).getVisibility());
    }

    @Test
    public void offline_asksToCheckTheInternet() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the activity take its offline path on creation.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(cm.getActiveNetworkInfo());

        VersionUpdateActivity activity = Robolectric.buildActivity(VersionUpdateActivity.class).setup().get();

        assertEquals(activity.getString(R.string.toast_please_check_internet), ShadowToast.getTextOfLatestToast());
        // The label still shows the installed version when offline, but without the update line.
        assertEquals("현재버전 " + appVersion, ((TextView) activity.findViewById(R.id.text_version_now)).getText().toString());
    }
}
