/*
 * Holds the ad server's description of one ad: ids, materials, logo, and display, pacing and
 * playback options.
 */
package com.ixtavio.mobad.biz.proto;

import java.util.List;

/**
 * One ad as the ad server describes it. A null field is unset; AdEntity then takes its DEFAULT_
 * value.
 */
public final class AdInfo {

    /**
     * The DEFAULT_ constants stand in for the matching field whenever that field is null.
     */
    public static final int DEFAULT_CLOSEBNSTYLE = 0;
    public static final boolean DEFAULT_SHOWADLOGO = false;
    public static final int DEFAULT_REFRESHTIME = 0;
    public static final long DEFAULT_COUNTDOWN = 0L;
    public static final boolean DEFAULT_SHOWSKIPBN = false;
    public static final int DEFAULT_SHOWINTERVAL = 0;
    public static final int DEFAULT_CLICKINTERVAL = 0;
    public static final int DEFAULT_LIMITNUM = 0;
    public static final int DEFAULT_REQINTERVAL = 0;
    /**
     * No mode: the default way of playing (AdEntity's 0).
     */
    public static final PlayMode DEFAULT_PLAYMODE = null;
    /**
     * This default is a boxed true, unlike the primitive false and zero defaults above, so
     * reminding on cellular is on unless the server says otherwise.
     */
    public static final Boolean DEFAULT_PLAYREMINDATCELLULAR = true;
    /**
     * No scene: the default reward (AdEntity's 0).
     */
    public static final RewardScene DEFAULT_REWARDSCENE = null;
    public static final Boolean DEFAULT_RECORDSHOWEVENT = false;
    public static final Boolean DEFAULT_PLAYVIDEOINSILENCE = false;
    /**
     * An unset skip button position falls back to the top right corner.
     */
    public static final SplashSkipBtPosition DEFAULT_SPLASHSKIPBTPOSITION = SplashSkipBtPosition.TOP_RIGHT_CORNER;

    public enum PlayMode {
        PLAY_CACHE, PLAY_STREAM
    }

    public enum RewardScene {
        PLAY_COMPLETE, INSTALL_COMPLETE, LAUNCH
    }

    public enum SplashSkipBtPosition {
        TOP_RIGHT_CORNER, MIDDLE_RIGHT_CORNER, BOTTOM_RIGHT_CORNER
    }

    public String adId;
    public String posId;
    public String planId;
    public String ext;
    public String adSource;
    /**
     * Each material becomes a MaterialEntity, where its null fields get filled.
     */
    public List<MaterialInfo> materialList;
    /**
     * Option fields are boxed types so that an unset null can be told apart from a real zero or
     * false.
     */
    public Integer closeBnStyle;
    public MaterialFile logoFile;
    public Boolean showAdLogo;
    public Integer refreshTime;
    public Long countdown;
    public Boolean showSkipBn;
    public Integer showInterval;
    public Integer clickInterval;
    public Integer limitNum;
    public Integer reqInterval;
    public PlayMode playMode;
    public Boolean playRemindAtCellular;
    public RewardScene rewardScene;
    public String logoText;
    public Boolean recordShowEvent;
    public Boolean playVideoInSilence;
    public SplashSkipBtPosition splashSkipBtPosition;
}
