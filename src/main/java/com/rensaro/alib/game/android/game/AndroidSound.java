/*
 * Plays or unloads one sample in a SoundPool shared with other sounds, keyed by the id
 * SoundPool.load returned.
 */
package com.rensaro.alib.game.android.game;

import android.media.SoundPool;

import com.rensaro.jlib.game.Sound;

public class AndroidSound implements Sound {
	private final SoundPool soundPool;
	private final int soundId;

	public AndroidSound(SoundPool soundPool, int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	public void play(float volume) {
		// Priority 0, no repeat, normal rate, and the same volume on both channels.
		soundPool.play(soundId, volume, volume, 0, 0, 1);
	}

	public void dispose() {
		soundPool.unload(soundId);
	}
}
