package app.bus.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.http.ApiServiceWithGson;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRouteDetailList;

import adapter.OffBusAlarmAdapter;
import bus.RxEventBus;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 버스 노선의 정류장 목록을 표시하고 하차 알람 정류장을 선택하는 Fragment
 */
public class OffBusAlarmFragment extends Fragment {
	public Context context;
	public OffBusAlarmAdapter busAdapter;
	public Handler handler;
	public DisposableObserver eventSubscriber;
	public CompositeDisposable disposables;
	public int routeId;
	public int stopId;
	
	public TextView infoText;
	public ProgressBar progressBar;
	public RelativeLayout retryLayout;
	
	/**
	 * default 생성자
	 */
	public OffBusAlarmFragment() {
		// Required empty public constructor
	}
	
	/**
	 * 노선 아이디와 정류장 아이디를 인자로 담은 Fragment 생성
	 *
	 * @param routeId 버스 노선 아이디
	 * @param stopId  정류장 아이디
	 * @return OffBusAlarmFragment 객체
	 */
	public static OffBusAlarmFragment newInstance(int routeId, int stopId) {
		OffBusAlarmFragment fragment = new OffBusAlarmFragment();
		Bundle args = new Bundle();
		
		args.putInt("OFF_ARG_ROUTE_ID", routeId);
		args.putInt("OFF_ARG_STOP_ID", stopId);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * 인자 읽기 및 초기화
	 *
	 * @param savedInstanceState Bundle 객체
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Without arguments, routeId stays 0 and onCreateView only shows a toast.
		if (null != getArguments()) {
			routeId = getArguments().getInt("OFF_ARG_ROUTE_ID");
			stopId = getArguments().getInt("OFF_ARG_STOP_ID");
		}
		
		context = new WeakReference<>(getContext()).get();

		disposables = new CompositeDisposable();
	}

	/**
	 * 하차 알람 정류장 목록 화면
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.fragment_off_bus_alarm, container, false);
		
		//핸들러 선언
		handler = new WeakReference<>(new Handler(Looper.getMainLooper())).get();
		// onDestroyView() nulls these, so a view recreated after destroy (no new onCreate) makes them again.
		if (context == null) context = new WeakReference<>(getContext()).get();
		if (disposables == null) disposables = new CompositeDisposable();
		
		//정보 표시
		progressBar = v.findViewById(R.id.progress_off_bus_alarm);
		infoText = v.findViewById(R.id.text_info_off_bus_alarm);
		
		//버스 리사이클러뷰
		RecyclerView busRecycler = v.findViewById(R.id.recycler_off_bus_alarm);
		// Assertions are usually off on Android, so this does not stop a null context at runtime.
		assert getContext() != null;
		busRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		busAdapter = new OffBusAlarmAdapter(getContext());
		busRecycler.setAdapter(busAdapter);
		
		// 0 means no route was given, and the network stream is not started.
		if (routeId != 0) {
			//UI 업데이트를 위한 스트림 시작
			final List<BusRouteDetailList> routes = new ArrayList<>();
			
			progressBar.setVisibility(View.VISIBLE);
			
			//스트림 동작 제한시간 적용 - 8초 후 종료처리
			handler.postDelayed(new BusListResetTask(this), 8000L);

			//버스정보 스트림 시작
			final Observable routeDetailStream = ApiServiceWithGson.getApi(context)
					.getRealTimeBusRouteListForJSON(String.valueOf(routeId))
					.flatMap(new RouteDetailMapper(this));

			//선택한 정류장 이전 정류장 제외
			final Observable routeDetailStatus = routeDetailStream.skipWhile(new StopIdFilter(this));

			// Duplicates are dropped after the stops before the selected one are skipped. Work runs
			// in the background and results arrive on the main thread.
			final Observable routeDetailResult = routeDetailStatus.distinct()
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread());

			final RouteDetailSubscriber subscriber = new RouteDetailSubscriber(this, routes);
			routeDetailResult.subscribe(subscriber);

			//dispose 처리
			disposables.add(subscriber);
		} else {
			Toast.makeText(getContext(), "버스정보가 선택되지 않았습니다", Toast.LENGTH_SHORT).show();
		}
		
		retryLayout = v.findViewById(R.id.relative_retry_off_bus_alarm);
		
		//알람 중지 이벤트 수신 후 목록 새로고침
		eventSubscriber = new DisposableObserver<Object>() {
			@Override
			public final void onError(Throwable e) {
				e.printStackTrace();
			}
			
			@Override
			public final void onComplete() {
			
			}

			@Override
			public final void onNext(Object o) {
				// Only this event string triggers a refresh; any other object passed on the bus is
				// ignored.
				if (o.equals("ALARM_DESTROY_EVENT_SENT")) {//정지 이벤트 - 이벤트 수신
					//리스트 새로고침 - notifyDataSetChanged()
					if (busAdapter != null)
						busAdapter.notifyDataSetChanged(); /*새로고침*/
				}
			}
		};
		
		RxEventBus.getInstance().subject.subscribe(eventSubscriber);
		
		return v;
	}

	@Override
	public final void onResume() {
		super.onResume();
		//리스트 notifyDataSetChanged() (알람 등록 상태 반영)
		if (busAdapter != null)
			busAdapter.notifyDataSetChanged();
	}

	/**
	 * Fragment onAttach(*) 메소드 재정의
	 *
	 * @param context activity context
	 */
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
	}
	
	@Override
	public final void onPause() {
		super.onPause();
	}
	
	/**
	 * view 에 대한 참조 해제
	 */
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		
		if (handler != null) {
			// Removes the pending timeout so BusListResetTask cannot run against cleared views.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		
		if (busAdapter != null) {
			
			// The adapter's Realm is closed here because the adapter is dropped with the view.
			if (null != busAdapter.realm) {
				busAdapter.realm.close();
				busAdapter.realm = null;
			}
			if (null != busAdapter.context)
				busAdapter.context = null;
			
			busAdapter = null;
		}
		
		if (disposables != null) {
			disposables.dispose();
			disposables = null;
		}
		
		if (eventSubscriber != null) {
			eventSubscriber.dispose();
			eventSubscriber = null;
		}
		
		if (infoText != null) {
			infoText = null;
		}
		
		if (progressBar != null) {
			progressBar = null;
		}
		
		if (retryLayout != null) {
			retryLayout = null;
		}
		
		if (null != context) {
			context = null;
		}
	}
}
