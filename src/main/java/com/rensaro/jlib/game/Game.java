/*
 * Gives a scene access to the display size and ad height, input, files, audio, the current and
 * starting scenes, the model, the sound setting, the display profile, ads and quitting.
 */
package com.rensaro.jlib.game;

public interface Game {
	
	/**
	 * Three display quality levels, LOW, MEDIUM and HIGH.
	 */
	public static enum DisplayProfile {LOW, MEDIUM, HIGH}
	
	public int getDisplayWidth();
    public int getDisplayHeight();
    public int getAdViewHeight();
    
	public Input getInput();
	
    public FileIO getFileIO();
    
    public Audio getAudio();
    
    public Scene getScene();
    
    public Scene getStartScene();
    
    public void setScene(Scene scene);
    
    public void setSoundEnabled(boolean soundEnabled);
    
    public boolean isSoundEnabled();
    
    public Model getModel();
    
    public DisplayProfile getDisplayProfile();
    
    public void showInterstitialAd();
    
    public void quit();
    
}
