/*
 * The control surface of the reward video player: starting a file, pause and resume, volume, end
 * page, install state and teardown.
 */
package com.ixtavio.mobad.biz.ui.presenter.rewardvideo;

import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialFileData;

public interface IRewardVideoPresenter {

    /**
     * Plays the video at path, a file path or a url.
     */
    void play(AdItemData adItemData, MaterialFileData materialFileData, String path);

    /**
     * pause and resume may come before the video is prepared. The player holds playback until
     * resume.
     */
    void pause();

    void resume();

    void setVolumeSwitch(boolean isVolumeOn);

    void showEndPage();

    /**
     * The ad's app is now installed: the buttons offer to open it.
     */
    void onInstallCompleted(String pkgName);

    void onConfigurationChanged();

    void destroy();
}
