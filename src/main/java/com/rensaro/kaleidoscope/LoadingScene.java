/*
 * Does no drawing beyond a black clear; all its work happens in onUpdate, which ends by handing
 * control to the home scene through setScene.
 */
package com.rensaro.kaleidoscope;

import android.opengl.GLES20;

import com.rensaro.alib.game.android.game.AndroidScene;
import com.rensaro.jlib.game.Game;

//loads sounds and settings, then switches to the home scene
public class LoadingScene extends AndroidScene
{
	public LoadingScene(Game game)
	{
		super(game);
	}

	@Override
	public void onSurfaceCreated()
	{
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
	}

	@Override
	public void onSurfaceChanged(int width, int height)
	{
	}

	@Override
	public void onUpdate(float deltatime)
	{
		// The sound and the settings are loaded before the switch, so the home scene starts with
		// both in place.
		Assets.sndQuit = this.game.getAudio().newSound("sound/quit.ogg");
		
		Settings.load(this.game);
		
		// Reuses the home scene if the game already holds one.
		if(((Kaleidoscope)this.game).homeScene == null)
		{
			((Kaleidoscope)this.game).homeScene = new HomeScene(this.game);
		}
		this.game.setScene(((Kaleidoscope)this.game).homeScene);
	}

	@Override
	public void onDrawFrame(float deltatime)
	{
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public void onPause()
	{}

	@Override
	public void onResume()
	{}

	@Override
	public void onDispose()
	{}
}
