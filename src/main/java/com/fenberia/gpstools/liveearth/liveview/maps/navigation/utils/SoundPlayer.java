/*
 * Keeps a single tone generator on the music stream at full volume, made on the first getInstance
 * call, and plays a short beep from it on each play call.
 */
package com.fenberia.gpstools.liveearth.liveview.maps.navigation.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Plays the level meter's short beep.
 */
public class SoundPlayer {
    private static SoundPlayer instance;
    private ToneGenerator toneGenerator;

    private SoundPlayer() {
        toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
    }

    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer();
        }
        return instance;
    }

    public void play() {
        // startTone returns at once and the tone stops by itself after 150 ms.
        toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
