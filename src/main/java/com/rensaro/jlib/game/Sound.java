/*
 * Plays a loaded sound at a given volume, and dispose releases it.
 */
package com.rensaro.jlib.game;

public interface Sound {
	
	public void play(float volume);

	public void dispose();

}
