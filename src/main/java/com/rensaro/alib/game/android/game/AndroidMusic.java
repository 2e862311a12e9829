/*
 * Wraps one MediaPlayer prepared on an asset's byte range and tracks its prepared state in
 * isPrepared. Both stop and the end of playback leave the player stopped, a state MediaPlayer
 * leaves only by preparing again. So both clear isPrepared, and play prepares the player again
 * before starting. The flag changes under the instance lock because onCompletion is a callback
 * from the player, while play and stop come from the game.
 */
package com.rensaro.alib.game.android.game;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.rensaro.jlib.game.Music;

import java.io.IOException;

/**
 * One MediaPlayer on an asset. Stopped means not prepared: play prepares it again.
 */
public class AndroidMusic implements Music, OnCompletionListener {
	private final MediaPlayer mediaPlayer;
	private boolean isPrepared = false;

	public AndroidMusic(AssetFileDescriptor assetDescriptor) {
		mediaPlayer = new MediaPlayer();
		try {
			// Offset and length select this asset's bytes within the file the descriptor points
			// into.
			mediaPlayer.setDataSource(assetDescriptor.getFileDescriptor(),
					assetDescriptor.getStartOffset(), assetDescriptor.getLength());
			mediaPlayer.prepare();
			isPrepared = true;
			// The listener is set only after a successful prepare; a failed prepare throws before
			// it.
			mediaPlayer.setOnCompletionListener(this);
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load music", e);
		}
	}

	public void play(boolean loop) {
		// When already playing, the call neither restarts playback nor changes looping.
		if (mediaPlayer.isPlaying())
			return;
		try {
			synchronized (this) {
				if (!isPrepared)
					mediaPlayer.prepare();
				isPrepared = true;
				mediaPlayer.setLooping(loop);
				mediaPlayer.start();
			}
		} catch (IOException e) {
			throw new RuntimeException("Couldn't play music", e);
		}
	}

	public void stop() {
		mediaPlayer.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}

	public void pause() {
		// A paused player stays prepared, so isStopped remains false and play resumes without
		// preparing.
		if (mediaPlayer.isPlaying())
			mediaPlayer.pause();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void setVolume(float volume) {
		mediaPlayer.setVolume(volume, volume);
	}

	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	public boolean isStopped() {
		return !isPrepared;
	}

	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	public void dispose() {
		if (mediaPlayer.isPlaying())
			mediaPlayer.stop();
		mediaPlayer.release();
	}

	public void onCompletion(MediaPlayer player) {
		// from its end only a stopped player can be prepared again
		player.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}
}
