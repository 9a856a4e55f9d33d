/*
 * Checks that the entity classes copy protocol objects into their own shape. AdEntity is compared
 * whole through its toString text, so any change to its fields or their print order must be
 * mirrored in the expected strings. The enum fields are checked for the code each constant
 * becomes. The track event entities are checked for the type code each enum constant maps to, and
 * for how an empty or missing URL list comes out.
 */
package com.ixtavio.mobad.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.ixtavio.mobad.biz.proto.AdInfo;
import com.ixtavio.mobad.biz.proto.DownLoadTrackEvent;
import com.ixtavio.mobad.biz.proto.MaterialFile;
import com.ixtavio.mobad.biz.proto.MaterialInfo;
import com.ixtavio.mobad.biz.proto.VideoTrackEvent;
import com.ixtavio.mobad.biz.tasks.entity.AdEntity;
import com.ixtavio.mobad.biz.tasks.entity.DownloadTrackEventEntity;
import com.ixtavio.mobad.biz.tasks.entity.VideoTrackEventEntity;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EntityTest {

    @Test
    public void adEntityTakesTheAdInfoValues() {
        MaterialInfo material = new MaterialInfo();
        material.creativeType = 3;
        material.pkgName = "com.example.game";
        material.videoEndPageType = 1;
        MaterialFile logo = new MaterialFile();
        logo.url = "http://cdn.example.com/logo.png";
        AdInfo info = new AdInfo();
        info.adId = "ad1";
        info.posId = "pos1";
        info.planId = "plan1";
        info.ext = "x";
        info.adSource = "own";
        // The null entry is dropped, so the expected text holds a single MaterialEntity built from
        // the one real material.
        info.materialList = Arrays.asList(null, material);
        info.closeBnStyle = 2;
        info.logoFile = logo;
        info.showAdLogo = true;
        info.refreshTime = 30;
        info.countdown = 5000L;
        info.showSkipBn = true;
        info.showInterval = 1;
        info.clickInterval = 2;
        info.limitNum = 3;
        info.reqInterval = 4;
        // With the settings below, this becomes the codes in the expected text: PLAY_STREAM is
        // playMode=2, LAUNCH is rewardScene=3 and BOTTOM_RIGHT_CORNER is splashSkipBtPosition=2.
        info.playMode = AdInfo.PlayMode.PLAY_STREAM;
        info.playRemindAtCellular = false;
        info.rewardScene = AdInfo.RewardScene.LAUNCH;
        info.logoText = "广告";
        info.recordShowEvent = true;
        info.playVideoInSilence = true;
        info.splashSkipBtPosition = AdInfo.SplashSkipBtPosition.BOTTOM_RIGHT_CORNER;

        // Material fields never set, such as videoLandingPageUrl and md5, print as empty quoted
        // strings. adSource is the one string printed without quotes.
        assertEquals("AdEntity{adId='ad1', posId='pos1', planId='plan1', materialEntityList=[MaterialEntity{"
                + "creativeType=3, pkgName='com.example.game', videoEndPageType=1, videoLandingPageUrl=''}], "
                + "showLogo=true, closeBnStyle=2, logoFileEntity=MaterialFileEntity{url='http://cdn.example.com/logo.png', "
                + "md5=''}, refreshTime=30, ext='x', countdown=5000, showSkipBn=true, showInterval=1, clickInterval=2, "
                + "limitNum=3, reqInterval=4, playMode=2, playRemindAtCellular=false, rewardScene=3, logoText='广告', "
                + "recordShowEvent=true, adSource=own, playVideoInSilence=true, splashSkipBtPosition=2}",
                new AdEntity(info).toString());
    }

    @Test
    public void unsetFieldsTakeTheDefaultsAndCodesMapOneByOne() {
        AdInfo info = new AdInfo();
        // A list holding only null gives an empty materialEntityList, not a null one.
        info.materialList = Collections.singletonList(null);
        // A fresh AdInfo gives empty strings, zero numbers, a null logo entity and
        // playRemindAtCellular=true.
        assertEquals("AdEntity{adId='', posId='', planId='', materialEntityList=[], showLogo=false, closeBnStyle=0, "
                + "logoFileEntity=null, refreshTime=0, ext='', countdown=0, showSkipBn=false, showInterval=0, "
                + "clickInterval=0, limitNum=0, reqInterval=0, playMode=0, playRemindAtCellular=true, rewardScene=0, "
                + "logoText='', recordShowEvent=false, adSource=, playVideoInSilence=false, splashSkipBtPosition=0}",
                new AdEntity(info).toString());
        // A null material list stays null instead of becoming an empty list.
        info.materialList = null;
        assertNull(new AdEntity(info).getMaterialEntityList());

        // The other constants each get a code of their own: PLAY_CACHE is 1, PLAY_COMPLETE is 1,
        // MIDDLE_RIGHT_CORNER is 1 and INSTALL_COMPLETE is 2. Together with the first case, no two
        // constants of one enum share a code.
        info.playMode = AdInfo.PlayMode.PLAY_CACHE;
        info.rewardScene = AdInfo.RewardScene.PLAY_COMPLETE;
        info.splashSkipBtPosition = AdInfo.SplashSkipBtPosition.MIDDLE_RIGHT_CORNER;
        AdEntity entity = new AdEntity(info);
        assertEquals(1, entity.getPlayMode());
        assertEquals(1, entity.getRewardScene());
        assertEquals(1, entity.getSplashSkipBtPosition());
        info.rewardScene = AdInfo.RewardScene.INSTALL_COMPLETE;
        assertEquals(2, new AdEntity(info).getRewardScene());
    }

    @Test
    public void trackEventsMapEveryTypeAndDropEmptyUrlLists() {
        List<String> urls = Collections.singletonList("http://track.example.com/t");
        DownLoadTrackEvent download = new DownLoadTrackEvent();
        download.trackUrls = urls;
        // Download types map straight to their ordinal, so the first constant is 0.
        for (DownLoadTrackEvent.DownLoadTrackType type : DownLoadTrackEvent.DownLoadTrackType.values()) {
            download.downLoadTrackType = type;
            assertEquals(type.ordinal(), new DownloadTrackEventEntity(download).getTrackType());
        }
        // A non-empty list is passed through as the same instance, not a copy.
        assertSame(urls, new DownloadTrackEventEntity(download).getTrackUrls());
        // An empty URL list turns into null, so callers have only one "no URLs" case to check.
        download.trackUrls = Collections.emptyList();
        assertNull(new DownloadTrackEventEntity(download).getTrackUrls());

        VideoTrackEvent video = new VideoTrackEvent();
        // Video types are shifted by one, so the first constant is 1 and 0 is left free for a null
        // type.
        for (VideoTrackEvent.VideoTrackType type : VideoTrackEvent.VideoTrackType.values()) {
            video.videoTrackType = type;
            assertEquals(type.ordinal() + 1, new VideoTrackEventEntity(video).getTrackType());
        }
        // A video event whose URL list was never set gives null.
        assertNull(new VideoTrackEventEntity(video).getTrackUrls());
        video.videoTrackType = null;
        assertEquals(0, new VideoTrackEventEntity(video).getTrackType());
    }
}
