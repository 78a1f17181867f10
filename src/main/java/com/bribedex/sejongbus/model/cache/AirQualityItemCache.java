/*
 * Stores one air-quality reading as a Realm object: location and time details, then pollutant
 * values and their grades, all kept as strings. Realm builds instances through the no-argument
 * constructor, while app code can fill a detached instance through the all-fields constructor. The
 * accessors read and write the fields, and on a managed instance they go to the database.
 */
package com.bribedex.sejongbus.model.cache;

import io.realm.RealmObject;

public class AirQualityItemCache extends RealmObject {

    public String id;


    /**
     * Public like id, unlike the fields below, so it can be read or set without the accessors.
     */
    public String userLocationName;
    /**
     * No format is enforced here, so any parsing depends on the format chosen by whoever sets it.
     */
    private String netFetchTime; // 데이터가 가져와진 최초 시간
    private String dataTime;
    private String mangName;
    private String doSiName; // 지역명

    /**
     * Measurements are Strings, so an empty or non-numeric reading is stored as is, and callers
     * must parse before doing arithmetic.
     */
    private String so2Value;
    private String coValue;
    private String o3Value;
    private String no2Value;
    private String pm10Value;
    private String pm10Value24;
    private String pm25Value;
    private String pm25Value24;
    private String khaiValue;

    /**
     * Grades are stored apart from the values above and nothing here derives one from the other,
     * so updating only one lets them disagree.
     */
    private String khaiGrade;
    private String so2Grade;
    private String coGrade;
    private String o3Grade;
    private String no2Grade;
    private String pm10Grade;
    private String pm25Grade;
    private String pm10Grade1h;
    private String pm25Grade1h;

    /**
     * Realm needs this public no-argument constructor to create managed instances.
     */
    public AirQualityItemCache(){}

    /**
     * All 24 parameters are Strings taken by position, so swapping two, such as so2Value and
     * coValue, still compiles and stores each in the other's field; the order is the six identity
     * and location fields, then the nine values, then the nine grades.
     */
    public AirQualityItemCache(String id, String userLocationName, String netFetchTime, String dataTime, String mangName, String doSiName, String so2Value, String coValue, String o3Value, String no2Value, String pm10Value, String pm10Value24, String pm25Value, String pm25Value24, String khaiValue, String khaiGrade, String so2Grade, String coGrade, String o3Grade, String no2Grade, String pm10Grade, String pm25Grade, String pm10Grade1h, String pm25Grade1h) {
        this.id = id;
        this.userLocationName = userLocationName;
        this.netFetchTime = netFetchTime;
        this.dataTime = dataTime;
        this.mangName = mangName;
        this.doSiName = doSiName;
        this.so2Value = so2Value;
        this.coValue = coValue;
        this.o3Value = o3Value;
        this.no2Value = no2Value;
        this.pm10Value = pm10Value;
        this.pm10Value24 = pm10Value24;
        this.pm25Value = pm25Value;
        this.pm25Value24 = pm25Value24;
        this.khaiValue = khaiValue;
        this.khaiGrade = khaiGrade;
        this.so2Grade = so2Grade;
        this.coGrade = coGrade;
        this.o3Grade = o3Grade;
        this.no2Grade = no2Grade;
        this.pm10Grade = pm10Grade;
        this.pm25Grade = pm25Grade;
        this.pm10Grade1h = pm10Grade1h;
        this.pm25Grade1h = pm25Grade1h;
    }

    /**
     * On a managed instance each getter reads the current database value and throws if its Realm
     * is closed or the object was deleted.
     */
    public String getCoGrade() {
        return coGrade;
    }

    public String getCoValue() {
        return coValue;
    }

    public String getDataTime() {
        return dataTime;
    }

    public String getDoSiName() {
        return doSiName;
    }

    public String getId() {
        return id;
    }

    public String getKhaiGrade() {
        return khaiGrade;
    }

    public String getKhaiValue() {
        return khaiValue;
    }

    public String getMangName() {
        return mangName;
    }

    public String getNetFetchTime() {
        return netFetchTime;
    }

    public String getNo2Grade() {
        return no2Grade;
    }

    public String getNo2Value() {
        return no2Value;
    }

    public String getO3Grade() {
        return o3Grade;
    }

    public String getO3Value() {
        return o3Value;
    }

    public String getPm10Grade() {
        return pm10Grade;
    }

    public String getPm10Grade1h() {
        return pm10Grade1h;
    }

    public String getPm10Value() {
        return pm10Value;
    }

    public String getPm10Value24() {
        return pm10Value24;
    }

    public String getPm25Grade() {
        return pm25Grade;
    }

    public String getPm25Grade1h() {
        return pm25Grade1h;
    }

    public String getPm25Value() {
        return pm25Value;
    }

    public String getPm25Value24() {
        return pm25Value24;
    }

    public String getSo2Grade() {
        return so2Grade;
    }

    public String getSo2Value() {
        return so2Value;
    }

    public String getUserLocationName() {
        return userLocationName;
    }

    /**
     * On a managed instance these setters write straight to the database and must run inside a
     * write transaction or Realm throws; on a detached instance they only change the field.
     */
    public void setCoGrade(String coGrade) {
        this.coGrade = coGrade;
    }

    public void setCoValue(String coValue) {
        this.coValue = coValue;
    }

    public void setDataTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public void setDoSiName(String doSiName) {
        this.doSiName = doSiName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKhaiGrade(String khaiGrade) {
        this.khaiGrade = khaiGrade;
    }

    public void setKhaiValue(String khaiValue) {
        this.khaiValue = khaiValue;
    }

    public void setMangName(String mangName) {
        this.mangName = mangName;
    }

    public void setNetFetchTime(String netFetchTime) {
        this.netFetchTime = netFetchTime;
    }

    public void setNo2Grade(String no2Grade) {
        this.no2Grade = no2Grade;
    }

    public void setNo2Value(String no2Value) {
        this.no2Value = no2Value;
    }

    public void setO3Grade(String o3Grade) {
        this.o3Grade = o3Grade;
    }

    public void setO3Value(String o3Value) {
        this.o3Value = o3Value;
    }

    public void setPm10Grade(String pm10Grade) {
        this.pm10Grade = pm10Grade;
    }

    public void setPm10Grade1h(String pm10Grade1h) {
        this.pm10Grade1h = pm10Grade1h;
    }

    public void setPm10Value(String pm10Value) {
        this.pm10Value = pm10Value;
    }

    public void setPm10Value24(String pm10Value24) {
        this.pm10Value24 = pm10Value24;
    }

    public void setPm25Grade(String pm25Grade) {
        this.pm25Grade = pm25Grade;
    }

    public void setPm25Grade1h(String pm25Grade1h) {
        this.pm25Grade1h = pm25Grade1h;
    }

    public void setPm25Value(String pm25Value) {
        this.pm25Value = pm25Value;
    }

    public void setPm25Value24(String pm25Value24) {
        this.pm25Value24 = pm25Value24;
    }

    public void setSo2Grade(String so2Grade) {
        this.so2Grade = so2Grade;
    }

    public void setSo2Value(String so2Value) {
        this.so2Value = so2Value;
    }

    /**
     * Sets the same public field declared near the top, so code that assigns that field directly
     * skips this method.
     */
    public void setUserLocationName(String userLocationName) {
        this.userLocationName = userLocationName;
    }
}
