/*
 * Realm record that places one favorite in the user's ordered favorites list, linking to a
 * FavoriteBus, a FavoriteBusStop or both, along with an id, a memo, a list position and a type
 * code. The constructor that takes a bus leaves favoriteBusStop null, the one that takes a stop
 * leaves favoriteBus null, and the third sets both links. The type is stored as the caller passes
 * it and is never derived from which link is filled.
 */
package com.bribedex.sejongbus.model.favoriteAndSearchedDB;

import io.realm.RealmObject;

// 즐겨찾기 아이템 간의 순서를 저장하기 위한 리스트
public class FavoriteBusAndBusStop extends RealmObject {

    /**
     * Caller-supplied key; nothing in this class checks that it is unique.
     */
    private String id;
    /**
     * May be null, depending on the constructor used, so readers must check which link is set
     * before using it.
     */
    private FavoriteBus favoriteBus;
    private FavoriteBusStop favoriteBusStop;
    /**
     * The sort key for ordering favorites; this class does not keep positions unique or
     * contiguous, so reordering code must rewrite them itself.
     */
    private int listPosition;
    private String memo;
    /**
     * Nothing here ties this value to the getType codes of the linked bus or stop.
     */
    private int type;

    /**
     * Public no-argument constructor that Realm needs to instantiate records.
     */
    public FavoriteBusAndBusStop() {

    }

    public FavoriteBusAndBusStop(String id, FavoriteBus favoriteBus, String memo, int listPosition, int type) {
        this.id = id;
        this.favoriteBus = favoriteBus;
        this.memo = memo;
        this.listPosition = listPosition;
        this.type = type;
    }

    public FavoriteBusAndBusStop(String id, FavoriteBusStop favoriteBusStop, String memo, int listPosition, int type) {
        this.id = id;
        this.favoriteBusStop = favoriteBusStop;
        this.listPosition = listPosition;
        this.memo = memo;
        this.type = type;
    }

    /**
     * The only constructor that sets both links at once.
     */
    public FavoriteBusAndBusStop(String id, FavoriteBus favoriteBus, FavoriteBusStop favoriteBusStop, String memo, int listPosition, int type) {
        this.id = id;
        this.favoriteBus = favoriteBus;
        this.favoriteBusStop = favoriteBusStop;
        this.listPosition = listPosition;
        this.memo = memo;
        this.type = type;
    }

    public FavoriteBus getFavoriteBus() {
        return favoriteBus;
    }

    public FavoriteBusStop getFavoriteBusStop() {
        return favoriteBusStop;
    }

    public String getId() {
        return id;
    }

    public int getListPosition() {
        return listPosition;
    }

    public String getMemo() {
        return memo;
    }

    public int getType() {
        return type;
    }

    public void setFavoriteBus(FavoriteBus favoriteBus) {
        this.favoriteBus = favoriteBus;
    }

    public void setFavoriteBusStop(FavoriteBusStop favoriteBusStop) {
        this.favoriteBusStop = favoriteBusStop;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
