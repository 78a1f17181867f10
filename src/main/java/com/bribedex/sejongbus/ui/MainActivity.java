package com.bribedex.sejongbus.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bribedex.sejongbus.R;

import app.bus.util.AppPreferences;
import app.bus.util.PermissionUtils;
import app.bus.util.DialogHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.material.tabs.TabLayout;

import adapter.MainPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * 메인 액티비티
 */
public class MainActivity extends AppCompatActivity
        implements View.OnLayoutChangeListener {

    public AppPreferences appDataManager; // 앱 환경 저장 데이터

    public ViewPager viewPager; // MainPager 를 담는 ViewPager
    public InputMethodManager inputMethodManager;


    public MainActivity activityRef; // 이 액티비티 참조
    // 메인 액티비티 가장 아래의 어댑티브 배너광고 관련
    public FrameLayout adWrapper;
    public AdView adView;
    public Handler handler; // 광고 동적 처리 핸들러

    public ConstraintLayout rootLayout; // activity 의 가장 상단 레이아웃 (키패드 광고 등에 사용)
    public int baselineBottom; // 초기 화면 높이
    public boolean layoutInitialized; // 화면 최초 layout 완료시점
    public static long lastBackPressTime; // 마지막 back 버튼 눌린 시간 ms
    public Toast toast;
    public static final int defaultTabIndex = 0;

    @Override
    public final void onBackPressed() {
        // Two presses within 2000 ms close the screen. The first press, or any press after the
        // window runs out, only shows the toast and restarts the window. lastBackPressTime is
        // static, so it lives as long as the process and is shared by every instance of this
        // activity.
        if (System.currentTimeMillis() > lastBackPressTime + 2000L) { // 2000ms
            lastBackPressTime = System.currentTimeMillis();
            toast = Toast.makeText(this, "한번 더 누르시면 앱이 종료됩니다.", Toast.LENGTH_SHORT);
            toast.show();
        } else if (System.currentTimeMillis() <= lastBackPressTime + 2000L) {
            finish();
            // The hint toast is cancelled when finishing, so it does not stay on screen after the
            // activity is gone.
            if (toast != null) toast.cancel();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTheme(R.style.Theme_SejongBus);
        setContentView(R.layout.activity_main);
        final Intent mIntent = getIntent();
        mIntent.getBooleanExtra("is_from_splash", Boolean.FALSE);
        mIntent.getBooleanExtra("IS_NET_UNHEALTHY_INTENT", Boolean.FALSE);

        // 앱 데이터 관리 객체 생성
        appDataManager = AppPreferences.getInstance(MainActivity.this);
        // === Set Toolbar ===
        setSupportActionBar(findViewById(R.id.toolbar_dark));
        // === 메인 액티비티에서 사용할 변수 초기화 ===
        activityRef = new WeakReference<>(MainActivity.this).get();
        // 배너 광고의 하단 경로 인지를 위한 키패드 사용 변수 초기화
        handler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();
        adWrapper = findViewById(R.id.frame_wrapper_for_adview);
        // 최상단 레이아웃에서 Activity 가운데 발생하는 Layout 변화에 어떻게 대처할지 listener 를 등록함
        rootLayout = findViewById(R.id.activity_main);
        // The root layout reports every size change to onLayoutChange, which decides from the
        // bottom edge whether the keyboard is open. This must be registered before the first
        // layout pass so the baseline is taken from the full-height screen.
        rootLayout.addOnLayoutChangeListener(this);
        // Tab title 목록
        final String[] tabTitle = {"홈", "정류장", "버스", "더보기"};
        // Init PagerAdapter
        final MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        // Init ViewPager
        viewPager = findViewById(R.id.viewpager_main);
        TabLayout tabLayout = findViewById(R.id.tabs_main);
        // Setup with Adapter
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // Four tabs need at most three off-screen pages to keep all of them alive. A limit of 4
        // keeps every tab page in memory, so switching tabs never recreates a page.
        final int OFFSCREEN_PAGE_LIMIT = 4;
        viewPager.setOffscreenPageLimit(OFFSCREEN_PAGE_LIMIT);
        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE); // 입력 매니저 할당


        // tabTitle has exactly four entries. If the adapter ever reports more tabs than that,
        // tabTitle[i] throws.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.layout_main_tab); // Add Custom view
                String title = tabTitle[i];

                View customTabView = tab.getCustomView();
                if (customTabView != null) {
                    TextView tv = customTabView.findViewById(R.id.text_tab_title);
                    tv.setText(title);
                    // An alpha of 77 of 255 gives roughly 30% white for unselected titles.
                    // Selected titles use full white (255). The listener below applies the same
                    // two values.
                    tv.setTextColor(Color.argb(77, 255, 255, 255)); // default color
                }
                if (i == 0) { // 첫 번째 텝 선택
                    tab.select();
                    View selectedTabView = tab.getCustomView();
                    TextView selectedTabTextView = selectedTabView.findViewById(R.id.text_tab_title);
                    int textColorSelected = Color.argb(255, 255, 255, 255);
                    selectedTabTextView.setTextColor(textColorSelected);
                } else if (i == 3) {
                    View selectedTabView = tab.getCustomView();
                    ImageView badge = selectedTabView.findViewById(R.id.img_new_badge_title);
                    if (badge != null) {
                        badge.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }

        // Add listener
        TabLayout.OnTabSelectedListener onTabSelectedListener =
                new TabLayout.OnTabSelectedListener() {
                    /**
                     * @param tab The tab that was selected
                     */
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        View view = tab.getCustomView();
                        TextView tv = view.findViewById(R.id.text_tab_title);
                        tv.setTextColor(Color.argb(255, 255, 255, 255)); // font color changed
                        // Moving to the first or the last tab closes any open keyboard. The other
                        // tabs keep it open.
                        if (tab.getPosition() == 0 || tab.getPosition() == 3) {
                            inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
                        }
                    }

                    /**
                     * @param tab The tab that was unselected
                     */
                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        View view = tab.getCustomView();
                        TextView tv = view.findViewById(R.id.text_tab_title);
                        tv.setTextColor(Color.argb(77, 255, 255, 255)); // font color changed
                    }

                    /**
                     * Called when a tab is reselected.
                     */
                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                };
        WeakReference<TabLayout.OnTabSelectedListener> reference = new WeakReference<>(onTabSelectedListener);
        tabLayout.addOnTabSelectedListener(reference.get());

        // 배너 광고 처리
        if (adWrapper != null && activityRef != null) {
            adView = new AdView(activityRef);
            adView.setBackgroundColor(getResources().getColor(R.color.colorBgAd));
            adView.setAdUnitId(getString(R.string.maintab_ad_unit_id));
            adWrapper.addView(adView);
            final AdRequest adRequest = new AdRequest.Builder().build();
            Display display = getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            float widthPixels = outMetrics.widthPixels;
            float density = outMetrics.density;
            // The adaptive banner width is in dp, not pixels. For example, 1080 px at density
            // 2.625 gives 411 dp. The cast truncates.
            int adWidth = (int) (widthPixels / density);
            // The height depends on the width and the current orientation, so the size is computed
            // once here, before loading.
            AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityRef, adWidth);
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

        // 광고 리스너 등록
        if (adView != null) {
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(final LoadAdError loadAdError) {
                    // Code to be executed when an ad request fails.
                    Objects.toString(loadAdError);
                    loadAdError.getCode();
                    super.onAdFailedToLoad(loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    super.onAdLoaded();
                }
            });
        }
    }

    @Override
    public final void onDestroy() {
        // addOnLayoutChangeListener(this) 해제, 메인 액티비티 동적 변경 리스너 해제
        super.onDestroy();
        // The ad is destroyed only after super.onDestroy(). Fields are nulled afterwards so the
        // activity can be released.
        if (adView != null) {
            adWrapper.removeView(adView);
            adView.destroy();
        }
        if (appDataManager != null) appDataManager = null;
        if (toast != null) toast = null;
        if (handler != null) {
            // Any pending hide of the banner is dropped, so it cannot run after the views are
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (rootLayout != null) {
            // The layout listener added in onCreate is removed here.
            rootLayout.removeOnLayoutChangeListener(this);
            rootLayout = null;
        }
        if (viewPager != null) {
            viewPager = null;
        }
        if (adWrapper != null) adWrapper = null;
        if (rootLayout != null) {
            rootLayout.removeOnLayoutChangeListener(this);
            rootLayout = null;
        }
        if (inputMethodManager != null) inputMethodManager = null;
        if (activityRef != null) activityRef = null;
    }

    /**
     * @param v         The view whose state has changed.
     * @param left      The new value of the view's left property.
     * @param top       The new value of the view's top property.
     * @param right     The new value of the view's right property.
     * @param bottom    The new value of the view's bottom property.
     * @param oldLeft   The previous value of the view's left property.
     * @param oldTop    The previous value of the view's top property.
     * @param oldRight  The previous value of the view's right property.
     * @param oldBottom The previous value of the view's bottom property.
     */
    @Override
    public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom, final int oldLeft, final int oldTop, final int oldRight, int oldBottom) {
        // The first layout pass records the full-height bottom edge. Every later pass compares
        // against this value.
        if (!layoutInitialized) {
            baselineBottom = bottom;
            layoutInitialized = true;
        }
        // A bottom edge above the baseline means the window shrank, which is taken as the keyboard
        // being shown.
        if (bottom < baselineBottom) { // keyboard is shown
            // There is a 700 ms wait before hiding. The fade duration below works out to 650 ms.
            final int DELAY_MILLIS_TIME = 650 + 50;
            // Clearing queued work first means only the most recent shrink schedules a hide.
            // Repeated layout changes restart the delay instead of stacking up.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adWrapper.animate()
                            .setDuration(DELAY_MILLIS_TIME - 50)
                            .alpha(0.0f);
                    adWrapper.setVisibility(View.GONE);
                }
            }, DELAY_MILLIS_TIME);
        } else {
            // When the window returns to full height, a hide that is still pending is cancelled,
            // so the banner does not disappear after the keyboard has closed.
            handler.removeCallbacksAndMessages(null);
            adWrapper.animate().alpha(1.0f);
            adWrapper.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Callback for the result from requesting permissions.
     *
     * @param requestCode  The request code passed when requesting permissions.
     * @param permissions  The requested permissions.
     * @param grantResults The grant results for the corresponding permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 위치 권한 요청 결과
        if (requestCode == 1) {
            // If any permission is denied and the activity is not finishing, the explanation
            // dialog is shown. No dialog is shown while the activity is closing.
            if (!PermissionUtils.allGranted(grantResults)) {
                if (isFinishing()) {
                    return;
                } else {
                    DialogHelper.showLocationPermissionDialog(activityRef);
                }
            }
        } else {
            // Every other request code is passed to the superclass so that fragments still receive
            // their results.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (inputMethodManager != null) {
            // The keyboard is hidden on every return to this screen. This relies on rootLayout
            // having been set in onCreate.
            inputMethodManager.hideSoftInputFromWindow(rootLayout.getWindowToken(), 0);
        }
    }

}
