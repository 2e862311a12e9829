/*
 * Shared static slot for the quit sound, filled by LoadingScene.
 */
package com.rensaro.kaleidoscope;

import com.rensaro.jlib.game.Sound;

public class Assets
{
	public static Sound sndQuit;
}
