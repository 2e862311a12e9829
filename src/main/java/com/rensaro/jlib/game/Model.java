package com.rensaro.jlib.game;

public abstract class Model {
	
	// Game object this model associated with
	protected final Game game;
    
    /**
     * The game is fixed at construction and visible to subclasses.
     */
    public Model(Game game) {
    	this.game = game;
    }
    
}
