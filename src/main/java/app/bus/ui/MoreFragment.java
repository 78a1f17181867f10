package app.bus.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.MoreItemData;
import com.bribedex.sejongbus.model.RecommendItemData;
import com.bribedex.sejongbus.model.enums.RecommendedApps;

import adapter.MoreMenuAdapter;
import adapter.RecommendAdapter;
import app.bus.util.AppPreferences;

import java.lang.ref.WeakReference;

/**
 * 더보기 화면 탭 표시 Fragment
 * 더보기 메뉴 항목과 추천 어플 항목을 표시
 * 하단 배너 클릭 이벤트 처리
 */
public class MoreFragment extends Fragment implements View.OnClickListener,
		MoreMenuAdapter.MoreMenuListener, RecommendAdapter.RecommendListener {
	public Context context;
	public MoreMenuAdapter moreAdapter;
	public RecommendAdapter recommendAdapter;
	public AppPreferences appHelper;
	
	//하단 배너 프레임 레이아웃
	public FrameLayout bannerFrame;
	
	public MoreFragment() {
		// Required empty public constructor
	}
	
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The WeakReference is dropped at once, so context holds a strong reference to the host;
		// it is cleared in onDestroyView().
		context = new WeakReference<>(getContext()).get();
		appHelper = AppPreferences.getInstance(context);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View moreFragmentView = inflater.inflate(R.layout.fragment_more, container, false);
		
		//애널리틱스 - 현재 프래그먼트 리포트
		FirebaseAnalytics.getInstance(requireContext()).setCurrentScreen(getActivity(), MoreFragment.class.getSimpleName(), MoreFragment.class.getSimpleName());
		
		((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(moreFragmentView.getWindowToken(), 0);
		
		//하단 배너 프레임 레이아웃
		bannerFrame = moreFragmentView.findViewById(R.id.frame_banner_for_banana);
		// Clicks on the banner frame are handled by onClick, which opens or launches the
		// recommended alarm app.
		bannerFrame.setOnClickListener(this);
		
		//더보기 메뉴 항목들 표시 리사이클러뷰
		moreAdapter = new MoreMenuAdapter(getContext(), this);
		RecyclerView moreRecycler = moreFragmentView.findViewById(R.id.recycler_more);
		
		//추천 어플 아이템 표시 리사이클러뷰
		recommendAdapter = new RecommendAdapter(getContext(), this);
		RecyclerView recommendRecycler = moreFragmentView.findViewById(R.id.recycler_more_recommend);
		
		//리사이클러뷰 레이아웃매니저
		moreRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
		recommendRecycler.setLayoutManager(new GridLayoutManager(getContext(), 4));
		
		//리사이클러뷰 어댑터 적용
		moreRecycler.setAdapter(moreAdapter);
		recommendRecycler.setAdapter(recommendAdapter);
		
		//더보기 아이템 - 공지사항
		MoreItemData notice = new MoreItemData();
		notice.setIconResId(R.drawable.ic_more_gongji);
		notice.setTitle("공지사항");
		moreAdapter.addItem(notice);
		
		//더보기 아이템 - 설정
		MoreItemData setting = new MoreItemData();
		setting.setIconResId(R.drawable.ic_more_setting);
		setting.setTitle("설정");
		moreAdapter.addItem(setting);
		
		//더보기 아이템 - 콜택시
		MoreItemData taxi = new MoreItemData();
		taxi.setTitle("콜택시");
		taxi.setIconResId(R.drawable.ico_taxi);
		moreAdapter.addItem(taxi);
		
		//추천 어플 아이템
		for (RecommendedApps app : RecommendedApps.values()) {
			if (null != recommendAdapter) {
				RecommendItemData item = new RecommendItemData(
						app.getListPosition(),
						app.getIconResId(),
						app.getApp().getLink(),
						app.getApp().getPackageName(),
						app.getTitleName());
				RecommendAdapter adapter = recommendAdapter;
				adapter.items.add(item);
				adapter.notifyDataSetChanged();
			}
		}
		
		return moreFragmentView;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		
		// Adapter context and listener are cleared so the adapters stop pointing at this fragment
		// after its view is gone.
		if (moreAdapter != null) {
			if (null != moreAdapter.context)
				moreAdapter.context = null;
			if (null != moreAdapter.listener)
				moreAdapter.listener = null;
			
			moreAdapter = null;
		}
		
		if (recommendAdapter != null) {
			if (null != recommendAdapter.context)
				recommendAdapter.context = null;
			if (null != recommendAdapter.listener)
				recommendAdapter.listener = null;
			
			recommendAdapter = null;
		}
		
		if (bannerFrame != null) {
			bannerFrame = null;
		}
		
		if (appHelper != null) {
			appHelper = null;
		}
		
		if (context != null) {
			context = null;
		}
	}
	
	/**
	 * 추천 어플 링크 열기 Intent
	 *
	 * @param item 추천 어플 아이템 객체
	 */
	public final void openRecommendedLink(RecommendItemData item) {
		// Opens the stored link with ACTION_VIEW; if no activity can handle it, startActivity
		// throws ActivityNotFoundException.
		String link = item.getLinkString();
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(link));
		startActivity(intent);
	}
	
	/**
	 * 하단 배너 클릭 이벤트
	 *
	 * @param view view
	 */
	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.frame_banner_for_banana: {
				
				//추천 알람 앱 객체 생성
				RecommendItemData banana = new RecommendItemData(
						RecommendedApps.BANANA_ALARM.getListPosition(),
						RecommendedApps.BANANA_ALARM.getIconResId(),
						RecommendedApps.BANANA_ALARM.getApp().getLink(),
						RecommendedApps.BANANA_ALARM.getApp().getPackageName(),
						RecommendedApps.BANANA_ALARM.getTitleName());
				
				try {
					// A null launch intent means the package is not installed, so the store link
					// is opened and the analytics event is skipped.
					Intent launchBananaAlarmApp = requireContext()
							.getPackageManager().getLaunchIntentForPackage(banana.getPackageName());
					
					//앱이 설치되어 있지 않다면 링크 이동 (로깅 없이 종료)
					if (null == launchBananaAlarmApp) {
						openRecommendedLink(banana);
						return;
						
					} else {//앱 실행
						// NEW_TASK starts the other app in its own task, not on top of this one.
						launchBananaAlarmApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(launchBananaAlarmApp);
					}
					
				} catch (ActivityNotFoundException e) {
					
					e.printStackTrace();
					//에러 로깅
					FirebaseCrashlytics.getInstance().recordException(e);
					
					//실행할 수 없으면 링크 이동
					openRecommendedLink(banana);
				}
				
				//파이어베이스 로깅
				Bundle params = new Bundle();
				// The analytics event fires only after the app is launched or after the launch
				// failed and the link was opened.
				params.putString(FirebaseAnalytics.Param.ITEM_ID, "8878");
				params.putString(FirebaseAnalytics.Param.ITEM_NAME, "frame_banana_banner_for_click");
				params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
				FirebaseAnalytics.getInstance(requireContext()).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
				
				break;
			}
		}
	}
}
