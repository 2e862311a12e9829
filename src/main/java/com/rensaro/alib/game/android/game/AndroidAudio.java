package com.rensaro.alib.game.android.game;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.rensaro.jlib.game.Audio;
import com.rensaro.jlib.game.Music;
import com.rensaro.jlib.game.Sound;

import java.io.IOException;

/**
 * Sounds from the assets through one SoundPool, music through a MediaPlayer each. The volume keys
 * steer the music stream.
 */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	@SuppressWarnings("deprecation")
	public AndroidAudio(Activity activity) {
		activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		this.assets = activity.getAssets();
		this.soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
	}

	// the player and the pool take their own copy of the file descriptor, so it is closed here
	public Music newMusic(String filename) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(filename)) {
			return new AndroidMusic(assetDescriptor);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load '" + filename + "'", e);
		}
	}

	public Sound newSound(String filename) {
		try (AssetFileDescriptor assetDescriptor = assets.openFd(filename)) {
			return new AndroidSound(soundPool, soundPool.load(assetDescriptor, 0));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load '" + filename + "'", e);
		}
	}
}
