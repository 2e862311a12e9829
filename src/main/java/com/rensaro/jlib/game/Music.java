/*
 * Controls one piece of music: playing with or without looping, stopping, pausing, volume, state
 * queries and release.
 */
package com.rensaro.jlib.game;

public interface Music {
	
	public void play(boolean loop);
	
	public void stop();
	
	public void pause();
	
	public void setLooping(boolean looping);
	
	public void setVolume(float volume);
	
	public boolean isPlaying();
	
	public boolean isStopped();
	
	public boolean isLooping();
	
	public void dispose();
}
