/*
 * Mutable state for one row of the alert sound list; with no constructor, each field stays false,
 * 0 or null until its setter runs.
 */
package com.bribedex.sejongbus.model;

/**
 * 알림용 음성 리스트 뷰 아이템 데이터 모델
 */

public class SoundItemData {

    /**
     * Playback flag flipped through setPlaying; nothing here starts or stops a sound.
     */
    private boolean isPlaying;
    private int position;
    private int resId;
    private int soundId;
    private String uiName;

    public int getPosition() {
        return position;
    }

    public int getResId() {
        return resId;
    }

    public int getSoundId() {
        return soundId;
    }

    public String getUiName() {
        return uiName;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSoundId(int soundId) {
        this.soundId = soundId;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }
}
