/*
 * Converts an AdInfo protocol message into a flat ad description whose fields are fixed once
 * built, since the class offers only getters. The AdInfo constructor turns each missing string
 * into an empty string and each missing boxed setting into the matching AdInfo.DEFAULT_ constant.
 * It wraps each material and the logo file in their own entity types. It also turns the play mode,
 * reward scene and splash skip position enums into small integer codes. The no-argument
 * constructor, or a null AdInfo, leaves every field at its Java default: null references, zero and
 * false.
 */
package com.ixtavio.mobad.biz.tasks.entity;

import com.ixtavio.mobad.biz.proto.AdInfo;
import com.ixtavio.mobad.biz.proto.MaterialFile;
import com.ixtavio.mobad.biz.proto.MaterialInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告实体类
 */
public final class AdEntity extends BaseEntity {
    // 广告id
    private String adId;
    // 广告位id
    private String posId;
    // 广告策略id
    private String planId;
    // 物料列表实体
    private List materialEntityList;
    // 是否展示推广标
    private boolean showLogo;
    // 关闭按钮类型
    private int closeBnStyle;
    // logo图片实体类
    private MaterialFileEntity logoFileEntity;
    // 刷新时间
    private int refreshTime;
    // 扩展字段
    private String ext;
    // 倒计时
    private long countdown;
    // 是否展示跳过按钮
    private boolean showSkipBn;
    // 展示间隔
    private int showInterval;
    // 点击间隔
    private int clickInterval;
    // 限制次数
    private int limitNum;
    // 广告请求间隔
    private int reqInterval;
    // 视频播放方式, 0:默认，1:缓存播放，2:流播放
    private int playMode;
    // 移动网络下播放是否提醒
    private boolean playRemindAtCellular;
    // 激励广告场景，0：默认，1:播放完成，2：安装完成，3：启动
    private int rewardScene;
    //logo文案
    private String logoText;
    // 是否记录展示事件
    private boolean recordShowEvent;
    // 广告来源
    private String adSource;
    // 广告静音播放
    private boolean playVideoInSilence;
    // 开屏跳过按钮位置，0:右上角，1:中间右边，2:右下角
    private int splashSkipBtPosition;

    /**
     * Leaves every field at its Java default; because the fields are private and have no setters,
     * nothing can change them afterwards.
     */
    public AdEntity() {
    }

    public AdEntity(AdInfo adInfo) {
        // A null adInfo skips all conversion, so the result matches the no-argument constructor,
        // with null strings rather than empty ones.
        if(adInfo != null) {
            this.adId = adInfo.adId == null ? "" : adInfo.adId;
            this.posId = adInfo.posId == null ? "" : adInfo.posId;
            this.planId = adInfo.planId == null ? "" : adInfo.planId;
            this.ext = adInfo.ext == null ? "" : adInfo.ext;
            this.adSource = adInfo.adSource == null ? "" : adInfo.adSource;

            List<MaterialInfo> materialInfoList = adInfo.materialList;
            // The entity list is built only for a non-empty material list, so a null or empty one
            // leaves materialEntityList null and callers must handle null. Null elements are
            // dropped, so an input made only of nulls gives a non-null empty list.
            if (materialInfoList != null && materialInfoList.size() > 0) {
                List<MaterialEntity> list = new ArrayList<>();
                for (MaterialInfo mi: materialInfoList) {
                    if (mi != null) {
                        list.add(new MaterialEntity(mi));
                    }
                }
                this.materialEntityList = list;
            }

            // A missing close-button style takes AdInfo.DEFAULT_CLOSEBNSTYLE; every boxed setting
            // below uses the same null-to-default pattern.
            this.closeBnStyle = adInfo.closeBnStyle == null ? AdInfo.DEFAULT_CLOSEBNSTYLE: adInfo.closeBnStyle;

            MaterialFile logoFile = adInfo.logoFile;
            // Without a logo file, logoFileEntity stays null.
            if (logoFile != null) {
                this.logoFileEntity = new MaterialFileEntity(logoFile);
            }

            this.showLogo = adInfo.showAdLogo == null ? AdInfo.DEFAULT_SHOWADLOGO : adInfo.showAdLogo;
            this.refreshTime = adInfo.refreshTime == null ? AdInfo.DEFAULT_REFRESHTIME : adInfo.refreshTime;
            this.countdown = adInfo.countdown == null ? AdInfo.DEFAULT_COUNTDOWN : adInfo.countdown;
            this.showSkipBn = adInfo.showSkipBn == null ? AdInfo.DEFAULT_SHOWSKIPBN : adInfo.showSkipBn;

            this.showInterval = adInfo.showInterval == null ? AdInfo.DEFAULT_SHOWINTERVAL : adInfo.showInterval;
            this.clickInterval = adInfo.clickInterval == null ? AdInfo.DEFAULT_CLICKINTERVAL : adInfo.clickInterval;
            this.limitNum = adInfo.limitNum == null ? AdInfo.DEFAULT_LIMITNUM : adInfo.limitNum;
            this.reqInterval = adInfo.reqInterval == null ? AdInfo.DEFAULT_REQINTERVAL : adInfo.reqInterval;

            // The mode falls back to DEFAULT_PLAYMODE and is then coded as 1 for PLAY_CACHE, 2 for
            // PLAY_STREAM and 0 for any other constant, matching the playMode field comment; e.g.
            // a message with PLAY_CACHE stores 1.
            AdInfo.PlayMode mode = adInfo.playMode == null ? AdInfo.DEFAULT_PLAYMODE : adInfo.playMode;
            int playTpye = 0;
            // The null check is needed because switching on a null enum throws
            // NullPointerException; a null mode keeps code 0.
            if (mode != null) {
                switch (mode) {
                    case PLAY_CACHE:
                        playTpye = 1;
                        break;
                    case PLAY_STREAM:
                        playTpye = 2;
                        break;
                    default:
                        break;
                }
            }
            this.playMode = playTpye;
            this.playRemindAtCellular = adInfo.playRemindAtCellular == null ? AdInfo.DEFAULT_PLAYREMINDATCELLULAR : adInfo.playRemindAtCellular;

            // The reward scene is coded the same way: PLAY_COMPLETE gives 1, INSTALL_COMPLETE 2,
            // LAUNCH 3, and null or any other constant 0.
            AdInfo.RewardScene scene = adInfo.rewardScene == null ? AdInfo.DEFAULT_REWARDSCENE : adInfo.rewardScene;
            int rewardType = 0;
            if (scene != null) {
                switch (scene) {
                    case PLAY_COMPLETE:
                        rewardType = 1;
                        break;
                    case INSTALL_COMPLETE:
                        rewardType = 2;
                        break;
                    case LAUNCH:
                        rewardType = 3;
                        break;
                    default:
                        break;
                }
            }

            this.rewardScene = rewardType;
            // logoText has no AdInfo default and becomes an empty string when absent, like the id
            // fields.
            this.logoText = adInfo.logoText == null ? "" : adInfo.logoText;
            this.recordShowEvent = adInfo.recordShowEvent == null ? AdInfo.DEFAULT_RECORDSHOWEVENT : adInfo.recordShowEvent;
            this.playVideoInSilence = adInfo.playVideoInSilence == null ? AdInfo.DEFAULT_PLAYVIDEOINSILENCE : adInfo.playVideoInSilence;

            // TOP_RIGHT_CORNER gives 0, the same code as null or an unlisted constant, so
            // top-right is what an unknown position ends up as; MIDDLE_RIGHT_CORNER gives 1 and
            // BOTTOM_RIGHT_CORNER 2.
            AdInfo.SplashSkipBtPosition positionEnum = adInfo.splashSkipBtPosition == null ? AdInfo.DEFAULT_SPLASHSKIPBTPOSITION : adInfo.splashSkipBtPosition;
            int splashPosType = 0;
            if (positionEnum != null) {
                switch (positionEnum) {
                    case TOP_RIGHT_CORNER:
                        splashPosType = 0;
                        break;
                    case MIDDLE_RIGHT_CORNER:
                        splashPosType = 1;
                        break;
                    case BOTTOM_RIGHT_CORNER:
                        splashPosType = 2;
                        break;
                    default:
                        break;
                }
            }
            this.splashSkipBtPosition = splashPosType;
        }
    }

    public final String getAdSource() {
        return this.adSource;
    }

    public final String getAdId() {
        return adId;
    }

    public final String getPosId() {
        return posId;
    }

    public final String getPlanId() {
        return planId;
    }

    /**
     * Returns the list the entity itself holds, which is null when the message had no materials;
     * changes made through it affect this entity.
     */
    public final List getMaterialEntityList() {
        return materialEntityList;
    }

    public final String getExt() {
        return ext;
    }

    public final boolean isShowLogo() {
        return showLogo;
    }

    public final int getCloseBnStyle() {
        return closeBnStyle;
    }

    /**
     * Null when the message carried no logo file.
     */
    public final MaterialFileEntity getLogoFileEntity() {
        return logoFileEntity;
    }

    public final int getRefreshTime() {
        return refreshTime;
    }

    public final long getCountdown() {
        return countdown;
    }

    public final boolean isShowSkipBn() {
        return showSkipBn;
    }

    public final int getShowInterval() {
        return showInterval;
    }

    public final int getClickInterval() {
        return clickInterval;
    }

    public final int getLimitNum() {
        return limitNum;
    }

    public final int getReqInterval() {
        return reqInterval;
    }

    /**
     * Returns the integer code 0, 1 or 2 derived in the constructor, not the AdInfo enum.
     */
    public final int getPlayMode() {
        return playMode;
    }

    public final boolean isPlayRemindAtCellular() {
        return playRemindAtCellular;
    }

    /**
     * One of 0 to 3, as coded in the constructor.
     */
    public final int getRewardScene() {
        return rewardScene;
    }

    public final String getLogoText() {
        return logoText;
    }

    @Override
    public final String toString() {
        // The lists and the logo entity print through their own toString output, and null
        // references print as null.
        return "AdEntity{" +
                "adId='" + adId + '\'' +
                ", posId='" + posId + '\'' +
                ", planId='" + planId + '\'' +
                ", materialEntityList=" + materialEntityList +
                ", showLogo=" + showLogo +
                ", closeBnStyle=" + closeBnStyle +
                ", logoFileEntity=" + logoFileEntity +
                ", refreshTime=" + refreshTime +
                ", ext='" + ext + '\'' +
                ", countdown=" + countdown +
                ", showSkipBn=" + showSkipBn +
                ", showInterval=" + showInterval +
                ", clickInterval=" + clickInterval +
                ", limitNum=" + limitNum +
                ", reqInterval=" + reqInterval +
                ", playMode=" + playMode +
                ", playRemindAtCellular=" + playRemindAtCellular +
                ", rewardScene=" + rewardScene +
                ", logoText='" + logoText + '\'' +
                ", recordShowEvent=" + recordShowEvent +
                ", adSource=" + adSource +
                ", playVideoInSilence=" + playVideoInSilence +
                ", splashSkipBtPosition=" + splashSkipBtPosition +
                '}';
    }

    public final boolean isRecordShowEvent() {
        return this.recordShowEvent;
    }

    public final boolean isPlayVideoInSilence() {
        return playVideoInSilence;
    }

    /**
     * One of 0, 1 or 2, from the constructor's position mapping.
     */
    public final int getSplashSkipBtPosition() {
        return splashSkipBtPosition;
    }
}
