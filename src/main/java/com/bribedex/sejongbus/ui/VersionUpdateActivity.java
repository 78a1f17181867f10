/*
 * Shows the installed version name and offers an update button that opens this app's store page.
 * If a network connection is active, it compares the remote config value now_version with the
 * installed version through AppVersionUtils. A newer remote version reveals the button; otherwise
 * the button is hidden and a no-update line is appended to the version text. When offline, only a
 * toast appears. A banner ad is loaded into its wrapper frame, and onDestroy removes and destroys
 * it and disposes disposables.
 */
package com.bribedex.sejongbus.ui;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.bus.util.AppVersionUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.bribedex.sejongbus.R;

import java.lang.ref.WeakReference;

import app.bus.ui.BannerAdListener;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Show the version information and open updating page on google play store when user select update button.
 */

public class VersionUpdateActivity extends AppCompatActivity implements View.OnClickListener {
    public VersionUpdateActivity weakActivity;
    public TextView versionText;
    public Button updateButton;
    public CompositeDisposable disposables;
    public AdView adView;

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imgbtn_back:
                this.finish();
                break;
            case R.id.btn_version_update:
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_update);

        disposables = new CompositeDisposable();
        weakActivity = new WeakReference<>(this).get();

        findViewById(R.id.imgbtn_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title_toolbar)).setText(R.string.actionbar_title_setting);

        versionText = findViewById(R.id.text_version_now);
        // The label is a current-version prefix followed by the installed version name.
        versionText.setText(new StringBuilder()
                .append("현재버전 ")
                .append(AppVersionUtils.getVersionName(weakActivity))
                .toString()
        );

        updateButton = findViewById(R.id.btn_version_update);
        updateButton.setOnClickListener(this);

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Only a connected network runs the check. Otherwise a toast asks the user to check the
        // connection, and the button keeps the visibility set in the layout.
        if (null != networkInfo && networkInfo.isConnected()) {
            // getString reads the value the config already holds, since no fetch is started here.
            FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
            boolean isUpdateAvailable = AppVersionUtils.isUpdateAvailable(
                    remoteConfig.getString("now_version"), weakActivity);

            if(isUpdateAvailable) {
                if (null != updateButton)
                    updateButton.setVisibility(View.VISIBLE);
            } else {
                // Both branches append the same no-update line; the null check only decides
                // whether the button can be hidden first.
                if(null != updateButton) {
                    updateButton.setVisibility(View.GONE);

                    if(null != versionText)
                        versionText.append(new StringBuilder()
                                        .append("\n")
                                        .append(getResources().getString(R.string.setting_no_version_to_update))
                                        .toString()
                        );
                } else {
                    if(null != versionText)
                        versionText.append(new StringBuilder()
                                        .append("\n")
                                        .append(getResources().getString(R.string.setting_no_version_to_update))
                                        .toString()
                        );
                }
            }
        } else {
            Toast.makeText(this, R.string.toast_please_check_internet, Toast.LENGTH_SHORT).show();
        }

        FrameLayout adViewWrapper = findViewById(R.id.frame_wrapper_for_adview);

        // The ad is created only when the layout supplies its wrapper frame.
        if(null != adViewWrapper && null != weakActivity) {
            adView = new AdView(weakActivity);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.update_activity_ad_unit));
            adViewWrapper.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            // Pixel width divided by density gives dp; for example, 720 px at 2.0 gives 360 dp.
            int adWidth = (int) (outMetrics.widthPixels / outMetrics.density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(weakActivity, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

        if(null != adView)
            adView.setAdListener(new BannerAdListener());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // The ad view is taken out of its wrapper, then destroyed.
        if(null != adView) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if(null != updateButton)
            updateButton = null;

        if(null != versionText)
            versionText = null;

        // Disposing clears any subscriptions added to the container.
        if(null != disposables) {
            disposables.dispose();
            disposables = null;
        }

        if(null != weakActivity)
            weakActivity = null;
    }
}
