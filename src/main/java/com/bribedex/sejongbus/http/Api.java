package com.bribedex.sejongbus.http;

import com.bribedex.sejongbus.model.api.forJsonResponse.BusRealLocation;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusRoute;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusStopRoute;
import com.bribedex.sejongbus.model.api.forJsonResponse.BusTimeTable;
import com.bribedex.sejongbus.model.api.forJsonResponse.RealTimeBusRouteDetail;
import com.bribedex.sejongbus.model.forServerDB.BusDB;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.rxjava3.core.Observable;

/**
 * Endpoints return RxJava Observables; the JSON ones post form-encoded fields and are called
 * relative to the base URL.
 */
public interface Api {

    //해당 정류장의 실시간 버스 도착 목록을 가져온다.
    @FormUrlEncoded
    @POST("mobile/traffic/searchBusStopRoute.do")
    Observable<BusStopRoute> getRealTimeBusArriveListForJSON(@Field("busStopId") String busStopId);

    //해당 버스 정보에서 신호를 보내는 최근의 버스위치 좌표를 가져와주는 메소드
    @FormUrlEncoded
    @POST("web/traffic/searchBusRealLocationDetail.do")
    Observable<BusRealLocation> getRealTimeBusLocationListForJSON(@Field("busRouteId") String busRouteId);

    //버스 경로 정보를 가져온다.
    @FormUrlEncoded
    @POST("mobile/traffic/searchBusRouteDetail.do")
    Observable<RealTimeBusRouteDetail> getRealTimeBusRouteListForJSON(@Field("busRouteId") String busRouteId);

    //해당 버스의 루트 정보를 가져온다.
    @FormUrlEncoded
    @POST("mobile/traffic/searchBusRoute.do")
    Observable<BusRoute> getRealTimeBusStopListForJSON(@Field("busRoute") String busRoute);

    //시간표 정보를 가져오는 메소드
    @FormUrlEncoded
    @POST("web/traffic/searchBusTimeList.do")
    Observable<BusTimeTable> getRealTimeBusTimeTableListForJSON(@Field("busRouteId") String busRouteId);

    //해당 노선의 버스 정보를 가져온다.
    @GET("getDataList.api?serviceId=getRealTimeBus")
    Observable<BusDB> getRealTimeBusInfoForXML(@Query("serviceKey") String service_key , @Query("routeId") int route_id);

}
