/*
 * Full-screen activity that plays one reward video ad described by intent extras and relays player
 * events to a per-play listener found by play id. On create it checks data, network, expiry and OS
 * level, builds the player presenter, and plays either a cached file or a proxied stream; a failed
 * check shows an error dialog whose confirm reports a code and exits. Dialog listener classes call
 * back into package-private members. The flags mHasPlayCompleted and isDialogShowing decide
 * whether lifecycle callbacks and dialog buttons may pause or resume the player. Teardown runs
 * through destroy and onDestroy.
 */
package com.ixtavio.mobad.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixtavio.cmn.an.log.LogTool;
import com.ixtavio.cmn.an.str.StrTool;
import com.ixtavio.cmn.an.syssvc.audio.AudioTool;
import com.ixtavio.cmn.an.syssvc.net.NetTool;
import com.ixtavio.cmn.cache.CacheFileTool;
import com.ixtavio.mobad.biz.ui.click.AdClickArea;
import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialFileData;
import com.ixtavio.mobad.biz.ui.listener.IRewardVideoWidgetListener;
import com.ixtavio.mobad.biz.ui.presenter.rewardvideo.IRewardVideoPresenter;
import com.ixtavio.mobad.biz.ui.presenter.rewardvideo.RewardVideoPresenter;
import com.ixtavio.mobad.biz.ui.presenter.rewardvideo.dialog.IRewardVideoDialogPresenter;
import com.ixtavio.mobad.biz.ui.presenter.rewardvideo.dialog.RewardVideoDialogPresenter;
import com.ixtavio.mobad.helper.AdReporter;
import com.ixtavio.mobad.helper.DownloadHelper;
import com.ixtavio.mobad.helper.RewardListenerManager;
import com.ixtavio.mobad.helper.VideoProxyHelper;
import com.ixtavio.mobad.install.InstallEventManager;

/**
 * Implements IRewardVideoWidgetListener so the presenter reports to this activity, which relays
 * most events to the per-play listener after its own handling.
 */
public class VideoActivity extends Activity implements IRewardVideoWidgetListener, InstallEventManager.InstallEventListener {

    private static final String TAG = "VideoActivity";

    /**
     * Intent extra names read in handleAction, so a caller starting this activity must use them.
     * Any action type other than ACTION_TYPE_PLAY_REWARD_VIDEO makes the activity finish at once.
     */
    public static final String EXTRA_KEY_ACTION_TYPE = "actionType";
    public static final String EXTRA_KEY_PLAY_ID = "playId";
    public static final String EXTRA_KEY_VIDEO_PLAY_MODE = "playMode";
    public static final String EXTRA_KEY_AD_ITEM_DATA = "adItemData";
    public static final String EXTRA_KEY_MATERIAL_FILE_DATA = "materialFileData";
    public static final String EXTRA_KEY_IS_USE_SURFACETYPE = "surfaceType";

    public static final int ACTION_TYPE_PLAY_REWARD_VIDEO = 1;
    public static final boolean DEFAULT_IS_USE_SURFACEVIEW = false;

    /**
     * Static, so it is shared by every instance in the process: once cleared, no later play asks
     * again on a cellular network until the process restarts.
     */
    static boolean sPlayRemindAtCellular = true;
    public static final boolean DEFAULT_PLAY_REMIND_AT_CELLULAR = true;

    /**
     * Stays -1 unless the intent asks for a reward video; the lifecycle, key and configuration
     * handlers check it before touching the player.
     */
    private int mActionType = -1;
    private String mPlayId = "";
    /**
     * 1 plays the cached file and 2 streams; any other value shows the error dialog with 10407.
     */
    private int mPlayMode = 0;
    /**
     * True while a dialog is open. onResume and onPause then leave the player alone so it does not
     * start playing behind the dialog.
     */
    private boolean isDialogShowing = false;
    private boolean mIsUseSurfaceView;

    /**
     * Set once playback finishes; package-private so the dialog listeners can skip resuming a
     * finished video.
     */
    boolean mHasPlayCompleted = false;
    /**
     * Prevents a second registration with InstallEventManager when the user clicks a download ad
     * more than once.
     */
    private boolean mHasRegisterBR = false;

    private IRewardVideoWidgetListener mProxyIRewardVideoWidgetListener;
    private AdItemData mAdItemData;
    private MaterialFileData mMaterialFileData;
    IRewardVideoPresenter mIRewardVideoPresenter;
    private IRewardVideoDialogPresenter mIRewardVideoDialogPresenter;

    private final BroadcastReceiver mInstallCompletedBR = new VideoActivity$1(this);

    public VideoActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogTool.debug(TAG, "onCreate");
        handleAction(getIntent());
    }

    /**
     * The window features are set first, because requestWindowFeature must run before any content
     * is added. Then the listener is looked up by play id, the data extras are read, and playback
     * starts. Any exception finishes the activity.
     */
    private void handleAction(Intent intent) {
        try {
            if (intent != null) {
                mActionType = intent.getIntExtra(EXTRA_KEY_ACTION_TYPE, -1);
                LogTool.debug(TAG, "mActionType=" + mActionType);
                if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO) {
                    setRewardVideoWindowFeature();
                    mPlayId = intent.getStringExtra(EXTRA_KEY_PLAY_ID);
                    // If this yields null, getProxyIRewardVideoWidgetListener substitutes NONE, so
                    // the relays below never test for null.
                    mProxyIRewardVideoWidgetListener = RewardListenerManager.getListener(mPlayId);
                    mPlayMode = intent.getIntExtra(EXTRA_KEY_VIDEO_PLAY_MODE, 0);
                    mAdItemData = intent.getParcelableExtra(EXTRA_KEY_AD_ITEM_DATA);
                    mMaterialFileData = intent.getParcelableExtra(EXTRA_KEY_MATERIAL_FILE_DATA);
                    mIsUseSurfaceView = intent.getBooleanExtra(EXTRA_KEY_IS_USE_SURFACETYPE, DEFAULT_IS_USE_SURFACEVIEW);
                    LogTool.debug(TAG, "mPlayId=" + (mPlayId != null ? mPlayId : "null") + ",mProxyIRewardVideoWidgetListener=" + (mProxyIRewardVideoWidgetListener != null ? mProxyIRewardVideoWidgetListener : "null") + ",mPlayMode=" + mPlayMode + ",mAdItemData=" + (mAdItemData != null ? mAdItemData.toString() : "null") + ",mMaterialFileData=" + (mMaterialFileData != null ? mMaterialFileData.toString() : "null") + ",mIsUseSurfaceView=" + mIsUseSurfaceView);
                    playVideo();
                } else {
                    // Unknown action types finish at once without creating a presenter.
                    destroy();
                }
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
            destroy();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogTool.debug(TAG, "onResume");

        try {
            // Resumes only when a presenter exists, no dialog is open and the video has not
            // finished; while a dialog is open, its buttons decide about resuming.
            if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO && mIRewardVideoPresenter != null && !isDialogShowing && !mHasPlayCompleted) {
                mIRewardVideoPresenter.resume();
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogTool.debug(TAG, "onPause");
        try {
            if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO && mIRewardVideoPresenter != null && !isDialogShowing && !mHasPlayCompleted) {
                mIRewardVideoPresenter.pause();
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    @Override
    protected void onDestroy() {

        LogTool.debug(TAG, "onDestroy");
        try {
            // Releases the player, however this activity ends, and removes the per-play listener
            // so RewardListenerManager does not keep it after this activity ends.
            if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO) {
                destroyRewardVideoPresenter();
                unregisterInstallCompletedBR();
                if (!StrTool.isNullOrEmpty(mPlayId)) {
                    RewardListenerManager.removeListener(mPlayId);
                }
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed while a reward video plays, so the user leaves only through
        // the close control and its optional confirmation. Volume keys update the switch and then
        // still reach the default handling.
        if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_HOME:
                case KeyEvent.KEYCODE_BACK:
                    return true;
                case KeyEvent.KEYCODE_VOLUME_DOWN:
                    changeVolumeSwitchStatus(true);
                    break;
                case KeyEvent.KEYCODE_VOLUME_UP:
                    changeVolumeSwitchStatus(false);
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 监听音量键的变化，更改音量显示位UI
     *
     * @param isVolumeDowm 音量逐渐变小的变化
     */
    private void changeVolumeSwitchStatus(boolean isVolumeDowm) {
        try {
            boolean isMuteSwitchOn = false;
            if (mIRewardVideoPresenter != null) {

                // Volume down passes false only when AudioTool reports a current volume of 0 or 1,
                // and true otherwise; volume up always passes true. For example, pressing down at
                // volume 5 passes true, and at volume 1 passes false.
                if (isVolumeDowm) {
                    int volumVoiceStatus = AudioTool.getCurrentVolume(VideoActivity.this);
                    if (volumVoiceStatus == 1 || volumVoiceStatus == 0) {
                        isMuteSwitchOn = false;
                        mIRewardVideoPresenter.setVolumeSwitch(isMuteSwitchOn);
                    } else {
                        isMuteSwitchOn = true;
                        mIRewardVideoPresenter.setVolumeSwitch(isMuteSwitchOn);
                    }
                } else {
                    isMuteSwitchOn = true;
                    mIRewardVideoPresenter.setVolumeSwitch(isMuteSwitchOn);
                }
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    /**
     * Maps a player error code to the reported code: 0, 1 and 2 become 10410 to 10412, 100 becomes
     * 10402 and 101 becomes 10409; any other value becomes -1. For example, player code 2 arriving
     * in onVideoPlayError is reported as 10412 once the user confirms the dialog.
     */
    private int getErrorCode(int code) {

        int errorCode;
        switch (code) {
            case 0:
                errorCode = 10410;
                break;
            case 1:
                errorCode = 10411;
                break;
            case 2:
                errorCode = 10412;
                break;
            case 100:
                errorCode = 10402;
                break;
            case 101:
                errorCode = 10409;
                break;
            default:
                errorCode = -1;

        }

        return errorCode;
    }

    /**
     * The checks run in order and the first failure picks the code: missing ad or material data
     * gives 10402, no network 10403, an expired ad 10404, and an OS older than Jelly Bean 10405.
     * The player presenter is created only when all checks pass, and a path that neither starts
     * playback nor shows a prompt ends in the error dialog.
     */
    private void playVideo() {

        int errorCode = -1;
        // Created before any check because the failure paths need it to show the error dialog.
        mIRewardVideoDialogPresenter = new RewardVideoDialogPresenter(this);
        if (mAdItemData != null && mMaterialFileData != null) {
            if (!NetTool.isNetworkAvailable(this)) {
                errorCode = 10403;
                LogTool.debug("----------", "2");
            } else if (System.currentTimeMillis() > mAdItemData.getExpireTime()) {
                errorCode = 10404;
                LogTool.debug("----------", "3");
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                errorCode = 10405;
                LogTool.debug("---------", "4");
            } else {
                mIRewardVideoPresenter = new RewardVideoPresenter(VideoActivity.this, VideoActivity.this, mIsUseSurfaceView);
                switch (mPlayMode) {
                    case 1:
                        playCachedVideo();
                        return;
                    case 2:
                        // On Wi-Fi, streaming starts without asking; on other networks it asks
                        // first, unless the prompt flag has been cleared.
                        if (NetTool.isWifiConnected(this)) {
                            playStreamVideo();
                            return;
                        } else {
                            if (PlayRemindAtCellular()) {
                                showPlayConfirmTextDialog();
                            } else {
                                playStreamVideo();
                            }

                            return;
                        }
                    default:
                        errorCode = 10407;
                }
            }
        } else {
            LogTool.debug("----------", "1");
            errorCode = 10402;
        }

        showErrorTextDialog(errorCode);
    }

    /**
     * 移动网络下播放提示开关
     *
     * @return 是否展示提示
     */
    private boolean PlayRemindAtCellular() {

        LogTool.debug("VideoActivity", "sPlayRemindAtCellular=" + sPlayRemindAtCellular);
        boolean showPlayRemindAtCellular = false;
        try {
            // Once the static flag is false, this returns false without reading the ad. If the
            // flag is set and the ad disables the reminder, it clears the flag for the process and
            // returns false. Otherwise, including a null ad or an exception, it returns true.
            if (sPlayRemindAtCellular) {
                if (mAdItemData != null && !mAdItemData.isShowCellularPlayRemind()) {
                    sPlayRemindAtCellular = false;
                } else {
                    showPlayRemindAtCellular = true;

                }
            }
        } catch (Exception e) {
            LogTool.debug("VideoActivity", "", e);
            showPlayRemindAtCellular = true;
        }
        LogTool.debug("VideoActivity", "PlayRemindAtCellular=" + showPlayRemindAtCellular);
        return showPlayRemindAtCellular;
    }

    private void playCachedVideo() {
        LogTool.debug(TAG, "playCachedVideo");
        try {
            // The cached path is looked up by material url and md5. An empty result shows the
            // error dialog with 10408, while an exception is only logged.
            String videoPath = CacheFileTool.getCachedFilePath(VideoActivity.this, mMaterialFileData.getUrl(), mMaterialFileData.getMd5());
            if (!TextUtils.isEmpty(videoPath)) {
                // Render success is reported before play is requested, in both the cached and the
                // streaming paths.
                notifyOnRenderSuccess(mAdItemData);
                mIRewardVideoPresenter.play(mAdItemData, mMaterialFileData, videoPath);
            } else {
                showErrorTextDialog(10408);
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    void playStreamVideo() {
        LogTool.debug(TAG, "playStreamVideo");
        try {
            notifyOnRenderSuccess(mAdItemData);
            // Streaming plays the material url through the address returned by VideoProxyHelper,
            // not the raw url.
            mIRewardVideoPresenter.play(mAdItemData, mMaterialFileData, VideoProxyHelper.getProxyUrl(getApplicationContext(), mMaterialFileData.getUrl()));
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    protected void notifyOnRenderSuccess(AdItemData adItemData) {
        try {

            LogTool.debug(TAG, "notifyOnAdReady");
            if (adItemData != null) {
                // Reports the ad's position id, ad id and trace id with a fixed event value. A
                // null ad sends nothing, and a failure is only logged so playback still goes
                // ahead.
                AdReporter.report(getApplicationContext(), adItemData.getPosId(), adItemData.getAdId(), "3", adItemData.getTraceId(), "", null);
            }

        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    /**
     * Used by the dialog listeners, the completion and click handling, and startup failures. The
     * install registration and the listener entry are removed later in onDestroy.
     */
    public void destroy() {
        try {
            destroyRewardVideoPresenter();
            finish();
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    private void destroyRewardVideoPresenter() {
        try {
            if (mIRewardVideoPresenter != null) {
                mIRewardVideoPresenter.destroy();
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    /**
     * Reports the error to the host listener first, then tears down the dialog presenter and
     * clears isDialogShowing before finishing. An exception at any step skips the remaining steps
     * and is only logged.
     */
    void notifyPlayErrorAndExit(int code, String errorMsg) {
        try {

            getProxyIRewardVideoWidgetListener().onVideoPlayError(code, errorMsg);
            mIRewardVideoDialogPresenter.destroy();
            isDialogShowing = false;
            destroy();
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    /**
     * Never returns null: it falls back to IRewardVideoWidgetListener.NONE, so every relay can
     * call it directly.
     */
    IRewardVideoWidgetListener getProxyIRewardVideoWidgetListener() {
        return mProxyIRewardVideoWidgetListener != null ? mProxyIRewardVideoWidgetListener : IRewardVideoWidgetListener.NONE;
    }

    private boolean isDownloadAd() {

        boolean ret = false;
        if (DownloadHelper.isDownloadAd(mAdItemData)) {
            ret = true;
        }

        LogTool.debug(TAG, "isDownloadAd=" + ret);
        return ret;
    }

    /**
     * Returns the first material's package name only when its creative type is 2 or 3, and an
     * empty string otherwise; the result can still be null if the material holds no name. Both
     * install matching and InstallEventManager registration use this value.
     */
    String getDownloadPkgName() {

        String pkgName = "";
        if (mAdItemData != null && mAdItemData.getMaterialDataList() != null && mAdItemData.getMaterialDataList().size() > 0 && (2 == mAdItemData.getMaterialDataList().get(0).getCreativeType() || 3 == mAdItemData.getMaterialDataList().get(0).getCreativeType())) {
            pkgName = mAdItemData.getMaterialDataList().get(0).getPkgName();
        }

        LogTool.debug(TAG, "getDownloadPkgName=" + (pkgName != null ? pkgName : "null"));
        return pkgName;
    }

    private void registerInstallCompletedBR() {
        try {
            LogTool.debug(TAG, "registerInstallCompletedBR mHasRegisterBR=" + mHasRegisterBR);
            // Registration happens at most once per activity; only unregisterInstallCompletedBR
            // clears the flag, and onDestroy calls it.
            if (!mHasRegisterBR) {
                InstallEventManager.getInstance(VideoActivity.this.getApplicationContext()).register(getDownloadPkgName(), this);
                mHasRegisterBR = true;
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    private void unregisterInstallCompletedBR() {

        try {
            LogTool.debug(TAG, "unregisterInstallCompletedBR mHasRegisterBR=" + mHasRegisterBR);
            if (mHasRegisterBR) {
                // The package name is computed again from mAdItemData, which is not reassigned
                // after handleAction, so it matches the name used to register.
                InstallEventManager.getInstance(VideoActivity.this.getApplicationContext()).unregister(getDownloadPkgName(), this);
                mHasRegisterBR = false;
            }

        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    private void showPlayConfirmTextDialog() {
        String negativeText = "关闭视频";
        String positiveTxt = "继续观看";
        String text = "当前为非WIFI环境,是否使用\n流量观看？";
        // The prompt appears only if the dialog presenter exists, and isDialogShowing is set only
        // in that case so the lifecycle callbacks keep their hands off the player.
        if (mIRewardVideoDialogPresenter != null) {
            mIRewardVideoDialogPresenter.showConfirmDialog(text, negativeText, positiveTxt, new VideoActivity$5(this));
            isDialogShowing = true;
        }

    }

    private void showErrorTextDialog(int errorCode) {
        String text = "暂时没有视频了，稍后再试试吧";
        String positiveTxt = "确定";
        if (mIRewardVideoDialogPresenter != null) {
            // The error code is captured when the dialog opens; the confirm button later reports
            // it through notifyPlayErrorAndExit.
            mIRewardVideoDialogPresenter.showTipDialog(text, positiveTxt, new VideoActivity$3(this, errorCode));
            isDialogShowing = true;
        }
    }

    /**
     * 展示关闭视频窗的接口提示
     */
    private void showCloseConfirmTextDialog(final View view, final int[] coordinates, final AdItemData adItemData, final MaterialFileData materialFileData, final long currentPosition) {
        String text = "现在关闭视频将无法获得奖励，\n确定关闭？";
        String negativeText = "关闭视频";
        String positiveTxt = "继续观看";
        if (mIRewardVideoDialogPresenter != null) {
            // The close event's arguments go to the listener, so a confirmed close reports exactly
            // what the original close reported.
            mIRewardVideoDialogPresenter.showConfirmDialog(text, negativeText, positiveTxt, new VideoActivity$4(this, view, coordinates, adItemData, materialFileData, currentPosition));
            isDialogShowing = true;
        }

    }

    /**
     * 非Wi-Fi环境下载提示
     */
    private void showWifiDownloadConfirmTextDialog(final View view, final int[] coordinates, final AdItemData adItemData, final MaterialFileData materialFileData, final long currentPosition, final AdClickArea clickArea) {

        LogTool.debug(TAG, "showWifiDownloadConfirmTextDialog");
        String text = "当前为非Wi-Fi环境，\n是否继续下载？";
        String negativeText = "下载";
        String positiveTxt = "取消";
        if (mIRewardVideoDialogPresenter != null) {
            // onVideoClick has already paused playback at this point; the listener resumes it
            // whichever button is pressed, unless the video has finished.
            mIRewardVideoDialogPresenter.showConfirmDialog(text, negativeText, positiveTxt, new VideoActivity$6(this, view, coordinates, adItemData, materialFileData, currentPosition, clickArea));
            isDialogShowing = true;
        }
    }

    /**
     * Formats a four-element array as down x, down y, up x, up y; null or any other length yields
     * an empty string. For example, {10, 20, 12, 22} becomes downX=10,downY=20,upX=12,upY=22.
     */
    private String getCoordinate(int coordinates[]) {
        String coorStr = "";
        if (coordinates != null && coordinates.length == 4) {
            coorStr = "downX=" + coordinates[0] + ",downY=" + coordinates[1] + ",upX=" + coordinates[2] + ",upY=" + coordinates[3];
        }
        LogTool.debug(TAG, "getCoordinate=" + coorStr);
        return coorStr;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogTool.debug(TAG, "onConfigurationChanged newConfig=" + newConfig.toString());
        try {
            // Forwarded only while a reward video presenter exists; otherwise only the default
            // handling runs.
            if (mActionType == ACTION_TYPE_PLAY_REWARD_VIDEO && mIRewardVideoPresenter != null) {
                mIRewardVideoPresenter.onConfigurationChanged();
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    /**
     * Dialog listeners call this after their button work, and clearing isDialogShowing lets
     * onResume and onPause control the player again. It relies on the dialog presenter that
     * playVideo creates before any dialog can open.
     */
    void dismissNormalConfirmTextDialog() {
        mIRewardVideoDialogPresenter.dismiss();
        isDialogShowing = false;
    }

    @Override
    public void notifyInstallCompletedEvent(AdItemData adItemData, String pkgName) {
        LogTool.debug(TAG, "install pkgName=" + pkgName);
        String downloadPkgName = getDownloadPkgName();
        // An empty download name never matches, so only download ads react. A match tells the
        // presenter that the package finished installing.
        if (!StrTool.isNullOrEmpty(downloadPkgName) && downloadPkgName.equals(pkgName)) {
            LogTool.debug(TAG, "change UI.");
            if (mIRewardVideoPresenter != null) {
                mIRewardVideoPresenter.onInstallCompleted(pkgName);
            }
        }
    }

    @Override
    public void notifyLaunchEvent(AdItemData adItemData, String pkgName) {
    }

    @Override
    public void notifyLaunchEventFromWeb(AdItemData adItemData, String pkgName) {
    }

    @Override
    public void onLandingPageOpen() {
        LogTool.debug(TAG, "onLandingPageOpen");
        // Each relay is wrapped so an exception from the host listener is logged and does not
        // reach the presenter.
        try {
            getProxyIRewardVideoWidgetListener().onLandingPageOpen();
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    @Override
    public void onLandingPageClose() {
        LogTool.debug(TAG, "onLandingPageClose");
        try {
            getProxyIRewardVideoWidgetListener().onLandingPageClose();
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    @Override
    public void onVideoPlayStart(View view, AdItemData adItemData, MaterialFileData materialFileData) {

        LogTool.debug(TAG, "onVideoPlayStartReport view=" + (view != null ? view.getId() : "null") + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null"));
        try {
            getProxyIRewardVideoWidgetListener().onVideoPlayStart(view, adItemData, materialFileData);
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    @Override
    public void onVideoPlayPause(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
        LogTool.debug(TAG, "onVideoPlayPause view=" + (view != null ? view.getId() : "null") + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition);

        try {
            getProxyIRewardVideoWidgetListener().onVideoPlayPause(view, adItemData, materialFileData, currentPosition);
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    @Override
    public void onVideoPlayProcess(View view, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition) {
        LogTool.debug(TAG, "onVideoPlayProcess view=" + (view != null ? view.getId() : "null") + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition);

        try {
            getProxyIRewardVideoWidgetListener().onVideoPlayProcess(view, adItemData, materialFileData, currentPosition);
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    @Override
    public void onVideoPlayComplete(View view, AdItemData adItemData, MaterialFileData materialFileData) {
        LogTool.debug(TAG, "onVideoPlayComplete view=" + (view != null ? view.getId() : "null") + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null"));
        try {

            // Set before the listener is notified, so anything triggered from here already sees a
            // finished video and skips pause and resume.
            mHasPlayCompleted = true;
            getProxyIRewardVideoWidgetListener().onVideoPlayComplete(view, adItemData, materialFileData);
            if (adItemData != null && adItemData.getMaterialDataList() != null && adItemData.getMaterialDataList().size() > 0) {
                if (adItemData.getMaterialDataList().get(0) != null) {
                    // The first material's end page type decides what follows. 1 shows the end
                    // page and 2 keeps the activity open. 0 keeps it open when there is no landing
                    // page URL and otherwise falls through to destroy. Any other value destroys.
                    // For example, type 0 with a landing page URL finishes the activity.
                    switch (adItemData.getMaterialDataList().get(0).getVideoEndPageType()) {
                        case 1:
                            mIRewardVideoPresenter.showEndPage();
                            return;
                        case 2:
                            return;
                        case 0:
                            if (!hasVideoLandingPage(adItemData)) {
                                return;
                            }
                        default:
                            destroy();
                            break;
                    }
                }
            } else {
                // Without a material list the activity stays open after completion; a null first
                // material also leaves it open.
                return;
            }

        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    @Override
    public void onVideoPlayError(int code, String errorMsg) {
        LogTool.debug(TAG, "code=" + code);
        try {
            // The mapped code, for example 10411 for player code 1, is reported only when the user
            // confirms the error dialog.
            showErrorTextDialog(getErrorCode(code));
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    @Override
    public void onVideoClick(View view, int[] coordinates, AdItemData adItemData, MaterialFileData materialFileData, long currentPosition, AdClickArea clickArea, boolean openInBrowser) {
        LogTool.debug(TAG, "onVideoClick view=" + (view != null ? view.getId() : "null") + ",coordinate=" + getCoordinate(coordinates) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition + ",adClickArea=" + clickArea);

        try {

            // A download ad starts listening for installs on its first click, so the presenter can
            // update once the package is installed.
            if (isDownloadAd()) {
                registerInstallCompletedBR();
            }
            // When a mobile-network download prompt is needed, the dialog listener forwards the
            // click later; otherwise it is forwarded at once with false as the last argument.
            if (DownloadHelper.needShowMobileDownloadDialog(VideoActivity.this, adItemData, clickArea)) { // 非Wi-Fi环境下载提示
                if (!mHasPlayCompleted) {
                    mIRewardVideoPresenter.pause();
                }
                showWifiDownloadConfirmTextDialog(view, coordinates, adItemData, materialFileData, currentPosition, clickArea);
            } else {
                getProxyIRewardVideoWidgetListener().onVideoClick(view, coordinates, adItemData, materialFileData, currentPosition, clickArea, false);
            }

            // After completion, any click finishes the activity unless the end page type is 1. A
            // missing ad, material list or first material counts as not type 1.
            if (mHasPlayCompleted && (adItemData == null || adItemData.getMaterialDataList() == null
                    || adItemData.getMaterialDataList().isEmpty() || adItemData.getMaterialDataList().get(0) == null
                    || adItemData.getMaterialDataList().get(0).getVideoEndPageType() != 1)) {
                destroy();
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    @Override
    public void onVolumeSwitchClick(View view, int[] coordinates, final AdItemData adItemData, final MaterialFileData materialFileData, final long currentPosition, boolean isVolumeOn) {
        LogTool.debug(TAG, "onVolumeSwitchClick view=" + (view != null ? view.getId() : "null") + ",coordinate=" + getCoordinate(coordinates) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition + ",switchOn=" + isVolumeOn);
        try {
            getProxyIRewardVideoWidgetListener().onVolumeSwitchClick(view, coordinates, adItemData, materialFileData, currentPosition, isVolumeOn);
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }
    }

    @Override
    public void onVideoClose(final View view, final int[] coordinates, final AdItemData adItemData, final MaterialFileData materialFileData, final long currentPosition) {
        LogTool.debug(TAG, "onVideoClose view=" + (view != null ? view.getId() : "null") + ",coordinate=" + getCoordinate(coordinates) + ",adItemData=" + (adItemData != null ? adItemData.toString() : "null") + ",materialFileData=" + (materialFileData != null ? materialFileData.toString() : "null") + ",currentPosition=" + currentPosition);
        try {
            // The pause happens before the decision, so the player stays paused under the
            // confirmation dialog until the listener resumes it.
            if (!mHasPlayCompleted) {
                mIRewardVideoPresenter.pause();
            }
            // Confirmation is asked only when the ad's close confirm type is nonzero and the video
            // has not finished; otherwise the close is reported and the activity finishes at once.
            if (adItemData != null && adItemData.getCloseConfirmType() != 0 && !mHasPlayCompleted) {
                showCloseConfirmTextDialog(view, coordinates, adItemData, materialFileData, currentPosition);
            } else {
                getProxyIRewardVideoWidgetListener().onVideoClose(view, coordinates, adItemData, materialFileData, currentPosition);
                destroy();
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

    }

    /**
     * True only when the first material exists and has a non-empty landing page URL; any exception
     * counts as false.
     */
    private boolean hasVideoLandingPage(AdItemData adItemData) {

        boolean hasVideoLandingPage = false;
        try {
            if (adItemData != null && adItemData.getMaterialDataList() != null && adItemData.getMaterialDataList().size() > 0 && adItemData.getMaterialDataList().get(0) != null && !StrTool.isNullOrEmpty(adItemData.getMaterialDataList().get(0).getVideoLandingPageUrl())) {
                hasVideoLandingPage = true;
            }
        } catch (Exception e) {
            LogTool.debug(TAG, "", e);
        }

        LogTool.debug(TAG, "hasVideoLandingPage =" + hasVideoLandingPage);

        return hasVideoLandingPage;
    }

    /**
     * Sets up a black, title-less, full-screen window that keeps the screen on and lets the volume
     * keys control the music stream. On Android P and later it also lays content out into display
     * cutouts on the short edges.
     */
    private void setRewardVideoWindowFeature() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        // On Jelly Bean and later the system bars are hidden, and the listener applies the flags
        // again whenever the system reports them dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            final Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new VideoActivity$2(this, window));
        }

    }
}
