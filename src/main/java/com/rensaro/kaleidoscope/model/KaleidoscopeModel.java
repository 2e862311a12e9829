/*
 * Extends the game Model with a public play/pause state; each new model starts in PLAY.
 */
package com.rensaro.kaleidoscope.model;

import com.rensaro.jlib.game.Game;
import com.rensaro.jlib.game.Model;

public class KaleidoscopeModel extends Model {
	
	public enum State {
		
		PAUSE,
		PLAY
	}
	
	public State state;
	
	public KaleidoscopeModel(Game game) {
		super(game);
		
		state = State.PLAY;
	}
	
}
