/*
 * Creates Music and Sound objects, each from a named file.
 */
package com.rensaro.jlib.game;

public interface Audio {
	
	public Music newMusic(String filename);

	public Sound newSound(String filename);
	
}
