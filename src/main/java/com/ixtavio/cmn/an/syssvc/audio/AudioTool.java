/*
 * Reads the music stream's volume from the system AudioManager.
 */
package com.ixtavio.cmn.an.syssvc.audio;

import android.content.Context;
import android.media.AudioManager;

public final class AudioTool {

    private AudioTool() {
    }

    /**
     * The current volume of the music stream, 0 when muted.
     */
    public static int getCurrentVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The value is the stream's volume index, whose top value depends on the device; it is not
        // a percentage.
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
