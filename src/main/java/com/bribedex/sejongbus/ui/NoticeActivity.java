/*
 * Shows a list of notices and a bottom adaptive banner ad. onCreate sets up the toolbar back
 * button, fills a NoticeAdapter from three string-array resources (titles, bodies, dates), then
 * sizes the banner to the screen width and loads it. onDestroy clears the adapter's context and
 * removes and destroys the banner view.
 */
package com.bribedex.sejongbus.ui;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.notice.NoticeBodyData;
import com.bribedex.sejongbus.model.notice.NoticeHeaderData;

import adapter.NoticeAdapter;

import app.bus.ui.AlarmAdListener;

import java.lang.ref.WeakReference;

/** 공지사항 액티비티 */
public class NoticeActivity extends AppCompatActivity {
    /** Adapter */
    public NoticeAdapter noticeAdapter;
    /** 액티비티 참조 */
    public NoticeActivity activityRef;
    /** 광고 뷰 */
    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // get() is called at once on a new WeakReference, so activityRef holds this activity
        // directly until onDestroy sets it to null.
        activityRef = new WeakReference<>(NoticeActivity.this).get();

        // Set Toolbar title
        TextView toolbarTitle = findViewById(R.id.title_toolbar);
        ImageButton btnBack = findViewById(R.id.imgbtn_back);
        toolbarTitle.setText("공지사항");
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // id 값을 통한 컨트롤 사용
        // Init Adapter
        noticeAdapter = new NoticeAdapter(this);
        // Init RecyclerView
        RecyclerView noticeRecyclerView = findViewById(R.id.recycler_notice);
        // Setup with Adapter
        noticeRecyclerView.setAdapter(noticeAdapter);
        // Layoutmanager
        noticeRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Set data
        String[] noticeHeader = getResources().getStringArray(R.array.notice_header);
        String[] noticeBody = getResources().getStringArray(R.array.notice_body);
        String[] noticeDate = getResources().getStringArray(R.array.notice_date);
        // The loop is bounded by the header array only, and the body and date arrays are read at
        // the same index i. All three resources must be the same length and in the same order, or
        // a shorter one throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < noticeHeader.length; i++) {
            NoticeHeaderData noticeHeaderData = new NoticeHeaderData();
            noticeHeaderData.setTitle(noticeHeader[i]);
            noticeHeaderData.setDate(noticeDate[i]);

            NoticeBodyData noticeBodyData = new NoticeBodyData();
            // The body keeps its notice's index in the list, e.g. 0 for the first title.
            noticeBodyData.setPosition(i);
            noticeBodyData.setContent(noticeBody[i]);

            noticeHeaderData.setNoticeBodyData(noticeBodyData);
            noticeAdapter.addData(noticeHeaderData);
        }
        FrameLayout adWrapper = findViewById(R.id.frame_wrapper_for_adview);
        // The banner is built only when the layout has the wrapper frame; otherwise adView stays
        // null and the listener step below is skipped.
        if (adWrapper != null && activityRef != null) {
            adView = new AdView(activityRef);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.notice_activity_ad_unit));
            adWrapper.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // Converts the screen width from pixels to dp for the adaptive size, e.g. 1080 px at
            // density 3.0 gives 360 dp; the int cast drops any fraction.
            int adWidth = (int) (widthPixels / density);
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityRef, adWidth);
            // The size has to be set before loadAd is called.
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

        // AdListener
        if (adView != null) adView.setAdListener(new AlarmAdListener());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (noticeAdapter != null) {
            // Clearing the adapter's context keeps it from holding this destroyed activity.
            if (noticeAdapter.context != null) noticeAdapter.context = null;
            noticeAdapter = null;
        }
        if (adView != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
            adView.destroy();
        }

        if (activityRef != null) activityRef = null;
    }
}
