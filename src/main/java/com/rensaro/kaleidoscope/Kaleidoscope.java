/*
 * Android activity that holds the game model and the scenes as public fields that the scenes read
 * and fill. It starts on the loading scene, saves settings on pause and ignores back during play.
 */
package com.rensaro.kaleidoscope;

import android.os.Bundle;

import com.rensaro.alib.game.android.game.AndroidGame;
import com.rensaro.jlib.game.Model;
import com.rensaro.jlib.game.Scene;
import com.rensaro.jlib.game.common.LoggerConfig;
import com.rensaro.kaleidoscope.model.KaleidoscopeModel;

public class Kaleidoscope extends AndroidGame
{
	/**
	 * Other scenes create these on demand and keep them here for reuse.
	 */
	public LoadingScene loadingScene;
	public HomeScene homeScene;
	public PlayScene playScene;
	public HelpScene helpScene;
	
	public KaleidoscopeModel model;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		LoggerConfig.on = false;
		
		this.interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
		
		// The model and the loading scene exist before super.onCreate, so getModel and
		// getStartScene have values if the base class asks for them during that call.
		this.model = new KaleidoscopeModel(this);
		
		this.loadingScene = new LoadingScene(this);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onBackPressed()
	{
		//back is ignored while playing
		if(!(this.getScene() instanceof PlayScene))
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onPause()
	{
		//save this game settings
		Settings.save(this);
		
		super.onPause();
	}
	
	@Override
	public Model getModel()
	{
		return this.model;
	}
	
	@Override
	public Scene getStartScene()
	{
		return this.loadingScene;
	}
}
