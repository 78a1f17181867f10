package app.bus.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.BusDBRouteComparator;
import adapter.BusListAdapter;
import adapter.SearchedBusAdapter;
import app.bus.util.RealmConfigs;
import com.bribedex.sejongbus.R;
import com.bribedex.sejongbus.model.favoriteAndSearchedDB.SearchedBus;
import com.bribedex.sejongbus.model.forServerDB.BusDB;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.internal.operators.single.SingleObserveOn;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;
import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * Bus route search screen. Typing runs a Realm query on route_name, an empty query shows the
 * search history, and layout changes are used to detect the on-screen keypad.
 */
public class BusSearchFragment extends Fragment implements TextWatcher, RealmChangeListener<RealmResults<BusDB>>,
        View.OnClickListener, View.OnLayoutChangeListener {

    public static final int NO_ID = 0;

    public BusListAdapter resultAdapter; // RecyclerView 에서 사용할 Adapter

    public SearchedBusAdapter searchedAdapter; // RecyclerView 에서 사용할 Adapter(검색기록)

    public Realm realm; // 버스 데이터가 저장된 DB 인스턴스

    public Realm userRealm; // 사용자 검색기록, 즐겨찾기 데이터 저장된 DB 인스턴스

    public int searchedCount;

    public RealmResults<BusDB> busResults; // 현재 검색어의 결과

    public RealmResults<SearchedBus> searchedResults; // 검색기록 결과

    public int initialBottom = NO_ID;

    public CompositeDisposable disposables;
    public RelativeLayout toggleLayout;
    public EditText queryEditText; // 검색어를 입력할 EditText

    public Button deleteHistoryButton;

    public ImageButton clearQueryButton;

    public RecyclerView resultRecycler;

    public RecyclerView searchedRecycler;

    // 배경 이미지 가져옴
    public ImageView backgroundImage;

    // 배경 루트 뷰
    public View fragmentView;

    public boolean layoutInitialized = false;

    /**
     * Keypad detection threshold: 91dp converted to px. For example, at 480 dpi this is 91 * 3 =
     * 273 px.
     */
    public float thresholdPx; // density 픽셀로 변환된 threshold;

    @Override // 프래그먼트 생성 시 호출결과 결과 반환
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {

        androidx.recyclerview.widget.LinearLayoutManager manager; // RecyclerView 에서 사용할 LayoutManager

        // 현재 프래그먼트의 Layout(R.layout.fragment_bus)에 대한 인스턴스 생성
        View view = inflater.inflate(R.layout.fragment_bus, container, false);

        // (길이 * 밀도) / 기준밀도
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // 91dp를 px로 변환하여 thresholdPx에 저장
        thresholdPx = 91 * (metrics.densityDpi / 160f);

        // 버스 검색기록 삭제 버튼
        deleteHistoryButton = view.findViewById(R.id.btn_delete_history_searched_bus);
        // Both buttons are handled by the id switch in onClick.
        deleteHistoryButton.setOnClickListener(this);

        // 검색창 초기화 버튼
        clearQueryButton = view.findViewById(R.id.delete_edit_text_bus);
        clearQueryButton.setOnClickListener(this);


        // 검색 전 나타나는 배경 이미지
        backgroundImage = view.findViewById(R.id.img_background_bus);

        // 프레그먼트 뷰 객체 생성
        fragmentView =  view.findViewById(R.id.fragment_bus);

        // 프레그먼트 뷰 레이아웃 변화 리스너
        fragmentView.addOnLayoutChangeListener(this);

        // 입력 방식 토글 레이아웃
        toggleLayout = view.findViewById(R.id.relative_input_type_toggle);

        // 검색 결과를 보여줄 RecyclerView를 꾸미는 과정입니다.
        // Adapter 인스턴스 생성
        resultAdapter = new BusListAdapter(getContext());

        // SearchAdapter 초기화
        searchedAdapter = new SearchedBusAdapter(getContext());
        searchedAdapter.setHasStableIds(true);

        // RecyclerView 인스턴스에 대한 참조 획득
        resultRecycler = view.findViewById(R.id.recycler_bus_result);

        // 최근 검색 버스 노선 recyclerview
        searchedRecycler = view.findViewById(R.id.recycler_searched_bus);
        searchedRecycler.setNestedScrollingEnabled(false);

        // RecyclerView 가 사용할 LayoutManager 생성
        manager = new LinearLayoutManager(getContext());

        // RecyclerView 에 제작한 LayoutManager 사용 설정
        resultRecycler.setLayoutManager(manager);

        // RecyclerView 가 사용할 Adapter 설정: 검색 결과를 보여줌.
        resultRecycler.setAdapter(resultAdapter);

        // This relies on onCreate having opened userRealm first; if userRealm is null the method
        // returns without doing anything.
        refreshSearchedBuses();

        // 최근 검색 RecyclerView 설정
        searchedRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        searchedRecycler.setAdapter(searchedAdapter);

        // 검색어를 입력할 EditText 에 대한 참조 불러옴
        queryEditText = view.findViewById(R.id.edit_query_bus);

        // 검색 결과 RecyclerView 숨김
        if (resultRecycler != null) resultRecycler.setVisibility(View.GONE);

        // EditText 에 TextWatcher를 리스너 등록(addTextChangedListener 메소드 이용)
        queryEditText.addTextChangedListener(this);

        CheckBox numberCheckBox = view.findViewById(R.id.btn_input_type_number);
        CheckBox textCheckBox = view.findViewById(R.id.btn_input_type_text);

        // 텍스트/숫자 구분 토글
        numberCheckBox.setButtonDrawable(R.drawable.selector_input_type_toggle);
        numberCheckBox.setOnCheckedChangeListener(
                new InputTypeToggleListener(this, numberCheckBox, textCheckBox)
        );
        textCheckBox.setButtonDrawable(R.drawable.selector_input_type_toggle);
        // Text-mode toggle. Unchecking it by touch checks it again, so text mode can only be left
        // by choosing number mode.
        textCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                /* 이전의 버튼 상태값이 isChecked={true||false} 일 때의 조건문 처리 */
                if(buttonView.isPressed()) {
                    if(isChecked) { // 문자 설정 버튼일 경우
                        queryEditText.setInputType( InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                        textCheckBox.setTextColor(getResources().getColor(R.color.toggleCheckedColor));
                        numberCheckBox.setTextColor(getResources().getColor(R.color.toggleUnCheckedColor));
                        numberCheckBox.setChecked(false);
                    }
                    else {
                        textCheckBox.setChecked(true);
                    }
                }
            }
        });

        Button specialKeyButton = view.findViewById(R.id.btn_special_key_b);
        specialKeyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (queryEditText != null) {
                    // Replaces the query with the returned text and puts the cursor at the end, so
                    // further typing continues after it.
                    String newText =  queryEditText.getText().toString() + "B";
                    queryEditText.setText(newText);
                    queryEditText.setSelection(newText.length());
                }
            }
        });


        return view;
    }

    @Override // 프래그먼트 생성 중 - 기본적인 변수 초기화
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Bus data and user history live in separate Realms. Both are closed in onDestroyView().
        realm = Realm.getDefaultInstance();

        userRealm = Realm.getInstance(RealmConfigs.createFavoriteConfig());

        disposables = new CompositeDisposable();
    }

    @Override // 프래그먼트 종료 시 호출 결과 - 참조제거, 리스너해제, DB닫기 등의 리소스 해제
    public void onDestroyView() {
        // Releases everything opened in onCreate and onCreateView. Adapters, Realms and listeners
        // are detached before their fields are nulled.
        super.onDestroyView();

        if(resultAdapter != null) {
            // 어댑터 데이터 삭제
            resultAdapter.clearItems();

            // 어댑터가 가지고 있던 realm 닫음
            if (resultAdapter.realm != null) {
                // The adapter holds its own Realm, which must be closed separately from this
                // fragment's two Realms.
                resultAdapter.realm.close();
                resultAdapter.realm = null;
            }
            if (resultAdapter.context != null) {
                resultAdapter.context = null;
            }

            // 아래 과정을 하지 않을 경우 이 프래그먼트가 현재 GC에 들어간다고 해도 어댑터 인스턴스와 연결되어서
            // 어댑터가 이 프래그먼트 인스턴스에 대한 참조를 가지고 있는 상황임, 결국 릭크가 발생하는데 아래의 조치를 취해줌으로써 릭크 방지.
            resultAdapter = null;
        }

        if(searchedAdapter != null) {

            if (searchedAdapter.context != null) {
                searchedAdapter.context = null;
            }

            searchedAdapter.items.clear();
            searchedAdapter.notifyDataSetChanged();

            searchedAdapter = null;
        }


        // realm 닫아줌
        if(realm != null) {
            realm.close();
            realm = null;
        }
        if(userRealm != null) {

            userRealm.close();
            userRealm = null;
        }

        if (queryEditText != null) {
            // The watcher is removed first so a late text event cannot run onTextChanged against a
            // null realm.
            queryEditText.removeTextChangedListener(this);
            queryEditText = null;
        }

        if (deleteHistoryButton != null)
            deleteHistoryButton = null;

        if (clearQueryButton != null)
            clearQueryButton = null;

        if (backgroundImage != null)
            backgroundImage = null;

        if (searchedRecycler != null) {
            searchedRecycler.removeAllViews();
            searchedRecycler = null;
        }

        if (fragmentView != null) {
            // Detached before nulling; otherwise a layout pass could call onLayoutChange after
            // teardown.
            fragmentView.removeOnLayoutChangeListener(this);
            fragmentView = null;
        }

        if(toggleLayout != null) {
            toggleLayout = null;
        }
        if(resultRecycler != null) {
            resultRecycler = null;
        }

        if (disposables != null) {
            // The container was given each keypad callback in onLayoutChange. It is called here
            // before being dropped.
            disposables.dispose();
            disposables = null;
        }
    }


    @Override // 프래그먼트 다시 시작될 때 - 검색창 비우고 검색기록 갱신
    public void onResume() {
        super.onResume();

        // 검색창 비움
        if (queryEditText != null) {
            // Setting empty text triggers onTextChanged, which hides the results and shows the
            // history list again.
            queryEditText.setText("");
        }
        refreshSearchedBuses();
    }

    @Override // 검색창 입력시 - RESULT결과 반환
    public void onChange(RealmResults<BusDB> results) {

        // 검색 결과가 비어있지 않을 경우
        if(!results.isEmpty()) {

            // copyFromRealm returns unmanaged objects, so the adapter's items stay usable after
            // the Realm closes.
            List<BusDB> copiedResults = realm.copyFromRealm(results);

            if (resultAdapter != null) {
                Collections.sort(copiedResults, new BusDBRouteComparator());

                // 검색 결과를 Adapter가 관리하는 데이터 집합에 복붙함 => 검색 결과가 화면에 출력됨.
                resultAdapter.items.addAll(copiedResults);

                // Adapter에게 데이터 집합 변경되었음을 알려줌.
                resultAdapter.notifyDataSetChanged();
            }
        }
    }

    // DB에서 검색 기록 데이터를 직접 불러와서 화면에 표시(아래 updateHistoryVisibility 포함)
    public final void refreshSearchedBuses() {
        // userRealm이 null이면(ex. 프래그먼트 파괴) 조회 안 함
        if (userRealm == null) return;


        // DB 쿼리: SearchedBus 테이블에서 route_id 조건으로 검색 기록 조회
        RealmQuery<SearchedBus> query = userRealm.where(SearchedBus.class);
        // History is filtered on route_id against a fixed value.
        query.notEqualTo("route_id", -686868);

        // The previous result set's listener is dropped, so one listener follows the history; its
        // onChange also fires when stored history changes.
        if (searchedResults != null) searchedResults.removeAllChangeListeners();
        searchedResults = query.findAllAsync();
        searchedResults.addChangeListener(new RealmChangeListener<RealmResults<SearchedBus>>() {
            @Override
            public void onChange(RealmResults<SearchedBus> results) {
                // 검색 결과에서 현재 아이템 개수 파악
                searchedCount = results.size();

                // 검색 기록이 없을 때 처리
                if (searchedCount == 0) {
                    // 검색기록 지우는 버튼 비활성화
                    if (deleteHistoryButton != null) deleteHistoryButton.setVisibility(View.GONE);
                } else {
                    // 아이템이 4개를 넘을 경우, 무조건 배경 이미지를 바로 숨김
                    if (searchedCount > 4)
                        updateHistoryVisibility(false, true);
                    if (searchedAdapter != null) {
                        List<SearchedBus> searchedBuses = userRealm.copyFromRealm(results);
                        // 기존 리스트 비우고, 새로 DB에서 가져온 데이터 집합을 Adapter 내부 목록으로 복붙
                        searchedAdapter.items.clear();
                        searchedAdapter.items.addAll(searchedBuses);
                        // The copied DB order is reversed before display.
                        Collections.reverse(searchedAdapter.items);
                        searchedAdapter.notifyDataSetChanged();

                    }
                    // 검색기록 지우는 버튼 활성화
                    if (deleteHistoryButton != null) deleteHistoryButton.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    /**
     * isQueryEmpty true means show the background, false means hide it. ignoreThreshold true skips
     * everything except the more-than-4 rule.
     */
    public final void updateHistoryVisibility(boolean isQueryEmpty, boolean ignoreThreshold) {
        // 배경 이미지 객체 없으면 Null 체크진행
        if (backgroundImage == null) return;

        // 아이템이 4개를 넘는 경우는, 키패드 상태와 상관없이 무조건 배경 이미지 숨김
        if (searchedCount > 4) {
            if (backgroundImage.getVisibility() == View.VISIBLE)
                backgroundImage.setVisibility(View.GONE);
            return;
        }

        // 조건이 일치하지 않을 경우에 처리할 내용 없으니 취소
        if (ignoreThreshold) return;

        // 키패드가 나타났을 경우
        if (!isQueryEmpty) {
            // 배경 이미지가 나타나있을 경우 Gone 처리
            if (backgroundImage.getVisibility() == View.VISIBLE) {
                // Alpha is reset to 0 so the fade-in at 509 starts from fully transparent.
                backgroundImage.setAlpha(0f);
                backgroundImage.setVisibility(View.GONE);
            }
        } else {
            // 배경 이미지가 안 나타나있을 경우 Visible 처리
            if (backgroundImage.getVisibility() == View.GONE) {
                backgroundImage.animate().setDuration(300).alpha(1f);
                backgroundImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override // 버튼 클릭 시 - 검색기록 초기화 또는 EditText 초기화
    public void onClick(View v) {

        // 버튼 id에 따른 처리 분기
        switch (v.getId()) {
            case R.id.btn_delete_history_searched_bus:
                userRealm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // This runs inside the Realm transaction. The list, delete button and
                        // background are updated only when the call returns true.
                        if (realm.where(SearchedBus.class).findAll().deleteAllFromRealm()) {
                            if (searchedAdapter != null) {
                                searchedAdapter.items.clear();
                                searchedAdapter.notifyDataSetChanged();
                            }
                            // disable
                            if (deleteHistoryButton != null)
                                deleteHistoryButton.setVisibility(View.GONE);
                            searchedCount = 0;
                            updateHistoryVisibility(true, false);
                        }
                    }
                });
                break;

            case R.id.delete_edit_text_bus:
                if (queryEditText != null) {
                    queryEditText.setText("");
                }
                break;
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 최초 레이아웃 상태에 대한 정보 저장
        if (!layoutInitialized) {
            // The first layout's bottom is the keypad-hidden baseline. Every later layout is
            // compared with it.
            initialBottom = bottom;
            layoutInitialized = true;
        }

        // 최초 bottom 값과의 차를 이용해서 현재 상태가 키패드가 노출된 상태인지 확인
        int heightDiff = Math.abs(bottom - initialBottom);

        // 키패드가 숨겨졌다고 판단될 경우
        if (Math.abs(bottom - initialBottom) < thresholdPx) {

            // 배경 이미지가 나타나지 않는 조건인지 체크
            updateHistoryVisibility(true, false);

            if (toggleLayout != null) {
                if (toggleLayout.getVisibility() == View.VISIBLE) {
                    toggleLayout.animate().setDuration(900).alpha(0f);
                    toggleLayout.setVisibility(View.GONE);
                }
                // Removes the bottom padding added for the keypad in onSuccess.
                resultRecycler.setPadding(0, 0, 0, 0);
            }
        } else {
            /* 키패드가 노출된 경우 */
            updateHistoryVisibility(false, false);
            if (toggleLayout != null) {
                Integer item = 1000;
                Objects.requireNonNull(item, "item is null");
                // Builds a single emitting 1000 on the shown scheduler. The toggle layout and
                // padding are updated only in onSuccess.
                SingleJust<Integer> justSingle = new SingleJust<>(item);
                TimeUnit unit = TimeUnit.MILLISECONDS;
                Scheduler scheduler = AndroidSchedulers.mainThread();
                Objects.requireNonNull(unit, "unit is null");
                final Single<Integer> keypadSingle = new SingleObserveOn<>(justSingle, scheduler);
                final DisposableSingleObserver<Object> callback = new DisposableSingleObserver<Object>() {
                    @Override
                    public void onSuccess(Object response) {
                        if (toggleLayout.getVisibility() == View.GONE) {
                            toggleLayout.animate().setDuration(750).alpha(1f);
                            toggleLayout.setVisibility(View.VISIBLE);
                        }
                        resultRecycler.setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.search_bus_bottom_padding_for_keypad));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }
                };

                keypadSingle.subscribe(callback);
                // The container keeps the callback so it can be handled in onDestroyView().
                disposables.add(callback);
            }

        }

    }

    @Override // 검색어 입력 전
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // 검색어 입력 중(LIKE쿼리 수행, 아무것도 입력 안되었을 경우 최근 검색어 표시) - listener에 의한 콜백
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // EditText 위젯에서 현재 검색어 길이를 읽어옴.
        int searchingQueryLength =  queryEditText.getText().length();

        // 어댑터가 관리하는 검색 결과 데이터셋을 비움 => 어댑터에게 알려서 반영
        // 아직 새로운 검색 결과가 있는게 아닙니다. 현재 Adapter가 화면에 보여주는 결과 집합을 삭제하는 과정입니다.
        if (resultAdapter != null) {
            // Results are cleared on every keystroke before any new query runs, because onChange
            // appends.
            resultAdapter.clearItems();
        }
        if (busResults != null) busResults.removeAllChangeListeners();

        // s => 방금 입력된 글자까지 화면에 보일 수 있도록 처리
        String query = s.toString();

        if(searchingQueryLength != 0) {
            // 검색 결과 RecyclerView enable
            if (resultRecycler != null) {
                resultRecycler.setVisibility(View.VISIBLE);
            }

            // 최근 검색 RecyclerView disable
            if (searchedRecycler != null) {
                searchedRecycler.setVisibility(View.GONE);
            }

            if (clearQueryButton != null) {
                clearQueryButton.setVisibility(View.VISIBLE);
            }
            // 쿼리 = 사용자가 입력한 문자열로 BusDB 객체들을 검색
            RealmQuery<BusDB> busQuery = realm.where(BusDB.class);

            // route_name 컬럼에 사용자가 입력한 문자열 조건 추가
            busQuery.contains("route_name", query, Case.INSENSITIVE);

            busQuery.sort("route_name");

            // 쿼리를 수행한 결과에 이 프래그먼트를 리스너로 등록
            busResults = busQuery.findAllAsync();
            busResults.addChangeListener(this);
        }else {
            // 검색 결과 table disable
            if (resultRecycler != null) {
                resultRecycler.setVisibility(View.GONE);
            }

            // clear query 버튼 disable
            if (clearQueryButton != null) {
                clearQueryButton.setVisibility(View.GONE);
            }

            // 값이 없을 경우 아무것도 검색하지 않기
            if(resultAdapter != null)
                resultAdapter.clearItems();

            // 최근 검색 RecyclerView 표시
            searchedRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override // 검색어 입력 후
    public void afterTextChanged(Editable s) {

    }

}
