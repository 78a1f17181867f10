/*
 * Lists the alarm sounds the user can pick from, each constant pairing an Android raw resource id,
 * a position, a display name and a numeric sound id. A saved sound id is turned back into a
 * constant through getSoundEnumBySoundId, which falls back to RING_BASIC when nothing matches.
 */
package com.bribedex.sejongbus.model.enums;

import com.bribedex.sejongbus.R;

public enum RingtoneFileEnums {

    /**
     * RING_BASIC is the only constant whose resId is not an R.raw resource; it holds -1000
     * instead, so callers must not hand that value to anything expecting a real raw resource.
     */
    RING_BASIC(-1000, 0, "기본 알림음", 19061001),

    RING1(R.raw.analog_watch_alarm_daniel_simion, 1, "아날로그 알람(Analog Watch Alarm)", 19061002),
    RING2(R.raw.bells_tibetan_daniel_simon, 2, "티벳종소리(Bells Tibetan)", 19061003),
    RING3(R.raw.church_chime_daniel_simon, 3, "교회 종소리(Church Bell Chime)", 19061004),
    RING4(R.raw.foghorn_daniel_simon, 4, "배 경적소리(Foghorn)", 19061005),
    RING5(R.raw.rooster_crow_mike_koenig, 5, "닭 우는 소리(Rooster Crow)", 19061007),
    RING6(R.raw.rudy_rooster_crowing_shelley, 6, "닭 우는 소리2(Rooster Crow2)", 19061008),
    RING7(R.raw.steam_train_daniel_simon, 7, "증기기차(Steam Train)", 19061009),
    RING8(R.raw.wake_up_call_mike_koenig, 8, "Wakeup Voice Call", 19061010),

    RING9(R.raw.ambient_wake, 9, "Ambient", 19061105);


    private int resId;
    /**
     * Positions run 0 to 9 in declaration order, so for every constant position equals ordinal();
     * adding a constant in the middle means renumbering the later ones to keep that true.
     */
    private int position;
    // UI에 보이는 이름
    private String uiName;
    /**
     * Every constant has a distinct soundId, which lets the lookup below return a single match.
     */
    private int soundId;

    RingtoneFileEnums(int resId, int position, String ringName, int soundId) {
        this.resId = resId;
        this.position = position;
        this.uiName = ringName;
        this.soundId = soundId;
    }


    // soundId를 검색해서 ringID찾기 (없으면 RING_BASIC)
    public static RingtoneFileEnums getSoundEnumBySoundId(int soundId) {
        // Linear scan in declaration order; for example 19061003 returns RING2, while an id held
        // by no constant, such as 0, ends the loop and returns RING_BASIC.
        for (RingtoneFileEnums enums : RingtoneFileEnums.values()) {
            if (enums.getSoundId() == soundId) {
                return enums;
            }
        }
        return RING_BASIC;
    }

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

}
