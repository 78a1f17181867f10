/*
 * Holds two strings given to the constructor, a name and a number, reachable directly as public
 * fields or through the getters and setters.
 */
package com.bribedex.sejongbus.model;

/**
 * 전화번호부 콜택시 개별 업체 정보 데이터 객체
 */

public class TaxiData {

    public String taxiName;
    /**
     * Kept as a String, so any formatting in the number is stored unchanged.
     */
    public String taxiNumber;

    public TaxiData(String taxiName, String taxiNumber) {
        this.taxiName = taxiName;
        this.taxiNumber = taxiNumber;
    }

    public String getTaxiName() {
        return taxiName;
    }

    public String getTaxiNumber() {
        return taxiNumber;
    }

    public void setTaxiName(String taxiName) {
        this.taxiName = taxiName;
    }

    public void setTaxiNumber(String taxiNumber) {
        this.taxiNumber = taxiNumber;
    }
}
