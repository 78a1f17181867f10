package com.bribedex.sejongbus.model.api.forJsonResponse;

/**
 * 하나의 리스트에 담긴 항목의 종류를 구분하기 위한 인터페이스
 */
public interface RealtimeListData {
    /**
     * Items in one list return different values here, so the list can tell which kind each entry
     * is, for example when choosing a row layout.
     */
    int getType();
}
