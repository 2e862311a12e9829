package com.rensaro.alib.game.android.game;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Runs on the GL thread. It forwards surface callbacks to the current scene and passes the seconds
 * elapsed since the previous frame.
 */
public class AndroidRenderer implements GLSurfaceView.Renderer {
	private AndroidGame game;
	private long timeNow;
	private long timePrev;
	private float deltatime;

	public AndroidRenderer(AndroidGame game) {
		this.game = game;
	}

	// kept separate from onSurfaceCreated so a scene change can call it directly
	public void onSceneSurfaceCreated() {
		game.getScene().onSurfaceCreated();
		// Resetting timePrev keeps setup time out of the first frame's delta.
		timePrev = System.nanoTime();
	}

	// called whenever the GL surface is (re)created; shared assets are rebuilt here
	@Override
	public void onSurfaceCreated(GL10 glUnused, EGLConfig config) {
		game.getScene().createSharedAssets();
		onSceneSurfaceCreated();
	}

	@Override
	public void onSurfaceChanged(GL10 glUnused, int width, int height) {
		game.getScene().onSurfaceChanged(width, height);
	}

	@Override
	public void onDrawFrame(GL10 glUnused) {
		timeNow = System.nanoTime();
		// Nanoseconds to seconds; e.g. 16,666,667 ns gives about 0.0167 s.
		deltatime = (timeNow - timePrev) / 1000000000.0f;

		game.getScene().onUpdate(deltatime);
		game.getScene().onDrawFrame(deltatime);

		timePrev = timeNow;
	}
}
