/*
 * Builds the whole player's view tree in the constructor and makes it the activity's content.
 * play() makes a fresh MediaPlayer and prepares it asynchronously, and onPrepared fits the video,
 * applies the volume and starts unless paused. The video surface and the player can arrive in
 * either order, and attachSurface binds them once both exist. While the video plays, a main-looper
 * runnable reports the position every second. The touch listeners share one coordinates array that
 * every click report copies.
 */
package com.ixtavio.mobad.biz.ui.presenter.rewardvideo;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtavio.cmn.an.syssvc.display.DisplayUtil;
import com.ixtavio.mobad.biz.ui.click.AdClickArea;
import com.ixtavio.mobad.biz.ui.data.AdItemData;
import com.ixtavio.mobad.biz.ui.data.MaterialData;
import com.ixtavio.mobad.biz.ui.data.MaterialFileData;
import com.ixtavio.mobad.biz.ui.listener.IRewardVideoWidgetListener;
import com.ixtavio.mobad.helper.DownloadHelper;

/**
 * The reward video player, built full screen in the activity: the video (in a SurfaceView or a
 * TextureView) played by MediaPlayer, a close mark, a volume switch, the ad's action button, and
 * an end page. Every event goes to the widget listener; play errors carry 0 (the video cannot be
 * opened), 1 (unknown), 2 (read or network failure), 100 (player died) or 101 (unsupported
 * video).
 */
public class RewardVideoPresenter implements IRewardVideoPresenter, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    /**
     * Progress tick period in milliseconds.
     */
    static final long PROGRESS_MILLIS = 1000;

    private final Activity activity;
    private final IRewardVideoWidgetListener listener;
    /**
     * Main-looper handler, so progress ticks run on the UI thread beside the view updates.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout root;
    private final View videoView;
    private final TextView volumeMark;
    private final TextView actionButton;
    private final LinearLayout endPage;
    private final TextView endTitle;
    private final TextView endDesc;
    private final TextView endButton;
    /**
     * Down x, down y, up x and up y of the last touch on a control.
     */
    private final int[] coordinates = new int[4];
    /**
     * Null before the first play and after releasePlayer. A new one is made for every play call.
     */
    private MediaPlayer player;
    /**
     * Only one of surfaceHolder and surface is used, matching the kind of video view. Each is null
     * while its surface does not exist.
     */
    private SurfaceHolder surfaceHolder;
    private Surface surface;
    private AdItemData adItemData;
    private MaterialFileData materialFileData;
    /**
     * Guards every call that needs a prepared player: position, video size and volume.
     */
    private boolean prepared;
    /**
     * Makes onVideoPlayStart fire once per video. releasePlayer resets it.
     */
    private boolean started;
    /**
     * Not reset by releasePlayer, so a pause made before or during preparation still holds the
     * next video at onPrepared.
     */
    private boolean paused;
    /**
     * Stops resume from restarting a video that has already finished.
     */
    private boolean completed;
    /**
     * Never cleared in this class, so the open-app text carries over to later play calls.
     */
    private boolean installed;
    /**
     * Kept across videos and applied to each new player in onPrepared.
     */
    private boolean volumeOn = true;

    /**
     * Reposts itself only while playing, so the chain stops by itself on pause, completion or
     * error. The removeCallbacks calls also cancel a pending tick.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                listener.onVideoPlayProcess(videoView, adItemData, materialFileData, position());
                handler.postDelayed(this, PROGRESS_MILLIS);
            }
        }
    };

    public RewardVideoPresenter(Activity activity, IRewardVideoWidgetListener listener, boolean useSurfaceView) {
        this.activity = activity;
        this.listener = listener;
        root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        // A SurfaceView draws through its holder and a TextureView through a Surface wrapped
        // around its texture. attachSurface handles either one.
        videoView = useSurfaceView ? surfaceView() : textureView();
        root.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Any tap on the video counts as a VIDEO area click.
        clickable(videoView, click(AdClickArea.VIDEO));

        endPage = new LinearLayout(activity);
        endPage.setOrientation(LinearLayout.VERTICAL);
        endPage.setGravity(Gravity.CENTER);
        endPage.setBackgroundColor(Color.WHITE);
        // Hidden until showEndPage.
        endPage.setVisibility(View.GONE);
        endTitle = text(20, Color.BLACK, Color.TRANSPARENT);
        endDesc = text(14, Color.DKGRAY, Color.TRANSPARENT);
        endButton = text(16, Color.WHITE, 0xFF1E88E5);
        endPage.addView(endTitle);
        endPage.addView(endDesc);
        endPage.addView(endButton);
        // Later FrameLayout children draw on top: the end page covers the video, and the marks and
        // action button added next sit above both.
        root.addView(endPage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        clickable(endButton, click(AdClickArea.END_PAGE));

        volumeMark = text(14, Color.WHITE, 0x99000000);
        root.addView(volumeMark, corner(Gravity.TOP | Gravity.START));
        clickable(volumeMark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle comes first, so the listener receives the new state.
                setVolumeSwitch(!volumeOn);
                // clone gives the listener a snapshot that the next touch on any control will not
                // overwrite.
                listener.onVolumeSwitchClick(v, coordinates.clone(), adItemData, materialFileData, position(), volumeOn);
            }
        });
        TextView closeMark = text(14, Color.WHITE, 0x99000000);
        closeMark.setText("×");
        root.addView(closeMark, corner(Gravity.TOP | Gravity.END));
        clickable(closeMark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onVideoClose(v, coordinates.clone(), adItemData, materialFileData, position());
            }
        });
        actionButton = text(16, Color.WHITE, 0xFF1E88E5);
        root.addView(actionButton, corner(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        clickable(actionButton, click(AdClickArea.BUTTON));
        // Sets the mark's text. There is no player yet, so no volume is applied.
        setVolumeSwitch(true);
        // Replaces whatever the activity showed before with this player.
        activity.setContentView(root);
    }

    private View surfaceView() {
        SurfaceView view = new SurfaceView(activity);
        view.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                // The surface may come after play(). Attaching here covers that order.
                attachSurface();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (player != null) {
                    // Detaches the player from a surface that is going away.
                    player.setDisplay(null);
                }
            }
        });
        return view;
    }

    private View textureView() {
        TextureView view = new TextureView(activity);
        view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                attachSurface();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) {
                    player.setSurface(null);
                }
                // Returning true lets the TextureView release its SurfaceTexture. The wrapping
                // Surface is released here.
                surface.release();
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        return view;
    }

    /**
     * Called from play and from both surface callbacks. Whichever of player and surface comes last
     * does the binding, and with either one missing this does nothing.
     */
    private void attachSurface() {
        if (player == null) {
            return;
        }
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        } else if (surface != null) {
            player.setSurface(surface);
        }
    }

    private TextView text(int sizeSp, int color, int background) {
        TextView view = new TextView(activity);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setBackgroundColor(background);
        view.setGravity(Gravity.CENTER);
        // 8dp converted to pixels, used as the vertical padding and doubled to 16dp sideways.
        int padding = DisplayUtil.dip2px(activity, 8);
        view.setPadding(padding * 2, padding, padding * 2, padding);
        return view;
    }

    private FrameLayout.LayoutParams corner(int gravity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        // Keeps each corner control 16dp from the screen edges.
        int margin = DisplayUtil.dip2px(activity, 16);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    /**
     * Makes the view call onClick, and records where each touch on it went down and up.
     */
    private void clickable(View view, View.OnClickListener onClick) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    coordinates[0] = (int) event.getRawX();
                    coordinates[1] = (int) event.getRawY();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    coordinates[2] = (int) event.getRawX();
                    coordinates[3] = (int) event.getRawY();
                }
                // Returning false leaves the event unconsumed, so the view's click listener still
                // fires after the coordinates are recorded.
                return false;
            }
        });
        view.setOnClickListener(onClick);
    }

    /**
     * Reports a click on the given area of the ad.
     */
    private View.OnClickListener click(final AdClickArea area) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the click with openInBrowser always false.
                listener.onVideoClick(v, coordinates.clone(), adItemData, materialFileData, position(), area, false);
            }
        };
    }

    /**
     * Reports 0 with no player or before preparation, when getCurrentPosition would not be
     * meaningful.
     */
    private long position() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * The first material, or null when the list is null or empty.
     */
    private MaterialData material() {
        return adItemData != null && adItemData.getMaterialDataList() != null
                && !adItemData.getMaterialDataList().isEmpty() ? adItemData.getMaterialDataList().get(0) : null;
    }

    /**
     * Download ads offer the download, or to open the app once it is installed; others the details.
     */
    private void showButtonTexts() {
        MaterialData material = material();
        // A non-download ad gets the details text. A download ad gets the open text once installed
        // is set, and the download text otherwise. Both buttons share this one text.
        String text = !DownloadHelper.isDownloadAd(adItemData) ? "查看详情" : installed ? "打开应用" : "立即下载";
        actionButton.setText(text);
        endButton.setText(text);
        // The end page title and desc come from the first material, or are empty without one.
        endTitle.setText(material != null ? material.getTitle() : "");
        endDesc.setText(material != null ? material.getDesc() : "");
    }

    @Override
    public void play(AdItemData adItemData, MaterialFileData materialFileData, String path) {
        this.adItemData = adItemData;
        this.materialFileData = materialFileData;
        // Texts are set before the player is made, so the buttons are labelled even if opening the
        // file fails.
        showButtonTexts();
        // Drops any earlier player and resets prepared, started and completed for the new video.
        // paused and volumeOn carry over.
        releasePlayer();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        try {
            // setDataSource can throw for a bad path. The catch reports code 0 and leaves the new
            // player unprepared.
            player.setDataSource(path);
            // Binds the surface now if it exists. Otherwise a surface callback binds it later.
            attachSurface();
            // Returns at once. onPrepared or onError follows later.
            player.prepareAsync();
        } catch (Exception e) {
            listener.onVideoPlayError(0, "cannot open " + path + ": " + e);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The video's size is known only now, so the view can be sized.
        fitVideo();
        // setVolumeSwitch skipped the player before preparation. The saved volumeOn is applied
        // here.
        setVolumeSwitch(volumeOn);
        // A pause that arrived during preparation holds the video until resume.
        if (!paused) {
            start();
        }
    }

    /**
     * Plays on; the first start of a video is told to the listener.
     */
    private void start() {
        player.start();
        if (!started) {
            started = true;
            listener.onVideoPlayStart(videoView, adItemData, materialFileData);
        }
        // The first progress tick comes one PROGRESS_MILLIS after each start or resume.
        handler.postDelayed(progress, PROGRESS_MILLIS);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Set so that resume will not replay the video. The listener decides what to show next.
        completed = true;
        handler.removeCallbacks(progress);
        listener.onVideoPlayComplete(videoView, adItemData, materialFileData);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Stops ticks, since the player can no longer report a position.
        handler.removeCallbacks(progress);
        int code;
        // A dead media server wins whatever extra says. Otherwise extra picks the code: for
        // example, what=MEDIA_ERROR_UNKNOWN with extra=MEDIA_ERROR_IO gives 2, and any unlisted
        // extra gives 1.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            code = 100;
        } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
            code = 101;
        } else if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            code = 2;
        } else {
            code = 1;
        }
        listener.onVideoPlayError(code, "what=" + what + ",extra=" + extra);
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }

    @Override
    public void pause() {
        // Set even when nothing is playing, so a player that is still preparing will not start in
        // onPrepared.
        paused = true;
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            handler.removeCallbacks(progress);
            // The position is read after pausing, so it is the frame the video stopped on.
            listener.onVideoPlayPause(videoView, adItemData, materialFileData, position());
        }
    }

    @Override
    public void resume() {
        paused = false;
        // Restarts only a prepared video that is unfinished and not already playing. Otherwise it
        // only clears paused, so onPrepared will start the video.
        if (player != null && prepared && !completed && !player.isPlaying()) {
            start();
        }
    }

    @Override
    public void setVolumeSwitch(boolean isVolumeOn) {
        volumeOn = isVolumeOn;
        volumeMark.setText(isVolumeOn ? "声音开" : "已静音");
        // Before preparation this only records the choice. The player gets it in onPrepared.
        if (player != null && prepared) {
            float volume = isVolumeOn ? 1F : 0F;
            player.setVolume(volume, volume);
        }
    }

    @Override
    public void showEndPage() {
        // Only views change here. The player is neither paused nor released, and the close and
        // volume marks stay visible.
        videoView.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        endPage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onInstallCompleted(String pkgName) {
        // A download ad's buttons switch to the open text. Other ads keep their text.
        installed = true;
        showButtonTexts();
    }

    @Override
    public void onConfigurationChanged() {
        // A rotation changes the screen's width and height, so the fit is computed again.
        fitVideo();
    }

    /**
     * Scales the video to the largest size that fits the screen at its own aspect ratio.
     */
    private void fitVideo() {
        int videoWidth = player != null && prepared ? player.getVideoWidth() : 0;
        int videoHeight = player != null && prepared ? player.getVideoHeight() : 0;
        // Returns early with no player, before preparation, or with a zero size, leaving the
        // full-screen layout in place.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        // Example: a 1280x720 video on a 1080x2340 screen gives min(0.84375, 3.25) = 0.84375, so
        // the view becomes 1080x607 and is centred.
        float scale = Math.min(DisplayUtil.getScreenWidth(activity) / (float) videoWidth,
                DisplayUtil.getScreenHeight(activity) / (float) videoHeight);
        videoView.setLayoutParams(new FrameLayout.LayoutParams((int) (videoWidth * scale),
                (int) (videoHeight * scale), Gravity.CENTER));
    }

    private void releasePlayer() {
        // Cancels any pending tick before the old player goes away.
        handler.removeCallbacks(progress);
        if (player != null) {
            player.release();
            player = null;
        }
        // Reset so the next video is reported as started again and can be resumed.
        prepared = false;
        started = false;
        completed = false;
    }

    @Override
    public void destroy() {
        // Releases the player and empties the root. The activity's content stays as the now-empty
        // root, and no listener event is sent.
        releasePlayer();
        root.removeAllViews();
    }
}
