/*
 * Renders 64 randomly placed octahedron pieces into a 512x512 offscreen texture each frame, then
 * draws that texture on triangles arranged in six-fold sextets tiled across the screen. onUpdate
 * moves the pieces with shift, driven by elapsed time in PLAY, by finger travel while dragging, or
 * by accelerometer shakes in PAUSE. A pinch changes zoom, which updateParams turns into tile
 * strides and counts, and a tap toggles PLAY and PAUSE. Both render passes rebuild the shared
 * static Matrix arrays before drawing, because each pass uses a different viewport and projection.
 */
package com.rensaro.kaleidoscope;

import android.opengl.GLES20;

import com.rensaro.alib.game.android.RenderTexture;
import com.rensaro.alib.game.android.game.AndroidScene;
import com.rensaro.alib.game.android.objects.Triangle;
import com.rensaro.jlib.game.Game;
import com.rensaro.jlib.game.Input;
import com.rensaro.jlib.game.matrix.Matrix;
import com.rensaro.kaleidoscope.model.KaleidoscopeModel;
import com.rensaro.kaleidoscope.model.Piece;

import java.util.List;

public class PlayScene extends AndroidScene
{
	private int screenWidth, screenHeight;
	private float scale;
	private float angle;
	/**
	 * Pinch-controlled magnification of the tiled pattern, clamped to [zoomMin, zoomMax].
	 * updateParams must run after each change so the strides and counts follow it.
	 */
	private float zoom;
	private final float zoomSpeedFactor;
	private float strideX, strideY;
	private int colCount, rowCount;
	private float touchXprev, touchYprev;
	private float mtouchDistancePrev;
	/**
	 * Length of the latest single-finger drag step in NDC units, also used as the shift amount.
	 */
	private float touchOffset;
	/**
	 * Finger travel summed since touch down. Under 0.005 at touch up the gesture counts as a tap.
	 */
	private float touchTotalOffset;
	private float accelXprev, accelYprev, accelZprev;
	private boolean touchDown;
	private boolean touchDragging;
	private boolean mtouchDragging;
	
	private RenderTexture renderTexture;
	private Triangle triangle;
	private Piece[] pieces;
	private final float positionMax;
	private final float scaleMin, scaleMax;
	private final float velocityMin, velocityMax;
	private final float zoomMin, zoomMax;
	
	public PlayScene(Game game)
	{
		super(game);
		
		angle = 0.0f;
		
		zoomMin = 1.0f;
		zoomMax = 5.0f;
		zoomSpeedFactor = 1.5f;
		zoom = 3.0f;
		
		scale = 1.0f;
		
		positionMax = 2.2f;
		scaleMin = 0.5f;
		scaleMax = 1.0f;
		velocityMin = 0.01f;
		velocityMax = 0.3f;
		
		// screenAspectRatio is assigned in onSurfaceChanged, which calls updateParams again once
		// the real aspect is known.
		updateParams();
		
		((Kaleidoscope) game).model.state = KaleidoscopeModel.State.PLAY;
	}

	@Override
	public void onSurfaceCreated()
	{
		renderTexture = new RenderTexture(512, 512, 45.0f, false);
		triangle = new Triangle(true);
		
		pieces = new Piece[64];
		for (int i = 0; i < pieces.length; i++)
		{
			pieces[i] = new Piece(true);
			// Each coordinate is uniform in [-2.2, 2.2), the same bound shift bounces against.
			pieces[i].tx = (float)(positionMax * (Math.random() * 2.0 - 1.0));
			pieces[i].ty = (float)(positionMax * (Math.random() * 2.0 - 1.0));
			pieces[i].tz = (float)(positionMax * (Math.random() * 2.0 - 1.0));
			pieces[i].scale = scaleMin + (scaleMax - scaleMin) * (float)Math.random();
			// The raw velocity lies in (-0.29, 0.29). The sign checks below push it away from zero
			// by 0.01, so every |v| lands in [0.01, 0.3). For example, raw -0.1 becomes -0.11, and
			// exactly 0 becomes +0.01.
			pieces[i].vx = (float)((velocityMax - velocityMin) * (Math.random() * 2.0 - 1.0));
			pieces[i].vy = (float)((velocityMax - velocityMin) * (Math.random() * 2.0 - 1.0));
			pieces[i].vz = (float)((velocityMax - velocityMin) * (Math.random() * 2.0 - 1.0));
			
			if (pieces[i].vx < 0.0f)
				pieces[i].vx -= velocityMin;
			else
				pieces[i].vx += velocityMin;
			
			if (pieces[i].vy < 0.0f)
				pieces[i].vy -= velocityMin;
			else
				pieces[i].vy += velocityMin;
			
			if (pieces[i].vz < 0.0f)
				pieces[i].vz -= velocityMin;
			else
				pieces[i].vz += velocityMin;
		}
		
		GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
	}
	
	@Override
	public void onSurfaceChanged(int screenWidth, int screenHeight)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		screenAspectRatio = (float)screenWidth / (float)screenHeight;
		// Portrait screens widen the vertical field of view by 1/aspect. At aspect 0.5 it becomes
		// twice the landscape value.
		screenYFov = screenAspectRatio < 1.0f ? (screenYFovLandscape / screenAspectRatio) : screenYFovLandscape;
		GLES20.glViewport(0, 0, screenWidth, screenHeight);
		Matrix.perspectiveM(Matrix.projectionMatrix, screenYFov, screenAspectRatio, 1.0f, 10.0f);
		android.opengl.Matrix.setLookAtM(Matrix.viewMatrix, 0, 0.0f, 0.0f, 6.5f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
		android.opengl.Matrix.multiplyMM(Matrix.vpMatrix, 0, Matrix.projectionMatrix, 0, Matrix.viewMatrix, 0);
		
		updateParams();
		
		// Sets the accelerometer baseline so the first update does not read the whole current
		// reading as a shake.
		accelXprev = game.getInput().getAccelX();
		accelYprev = game.getInput().getAccelY();
		accelZprev = game.getInput().getAccelZ();
	}
	
	private float getDistance()
	{
		float x0 = game.getInput().getTouchXndc(0);
		float y0 = game.getInput().getTouchYndc(0);
		float x1 = game.getInput().getTouchXndc(1);
		float y1 = game.getInput().getTouchYndc(1);
		
		float dx = x1 - x0;
		float dy = y1 - y0;
		
		// Distance between pointers 0 and 1 in NDC, compared frame to frame to measure a pinch.
		return (float)Math.sqrt(dx * dx + dy * dy);
	}

	@Override
	public void onUpdate(float deltatime)
	{
		List<Input.KeyEvent> keyEvents = game.getInput().getKeyEvents();
		List<Input.TouchEvent> touchEvents = game.getInput().getTouchEvents();
		
		// HANDLE KEY EVENTS
		for (int i = 0, len = keyEvents.size(); i < len; i++)
		{
			Input.KeyEvent event = keyEvents.get(i);
			// key released
			if (event.type == 1)
				if (event.keyCode == android.view.KeyEvent.KEYCODE_BACK)
				{
					// The home scene is created lazily and kept on the game object, so later back
					// presses reuse the same instance.
					if (((Kaleidoscope)game).homeScene == null)
						((Kaleidoscope)game).homeScene = new HomeScene(game);
					
					game.setScene(((Kaleidoscope)game).homeScene);
				}
		}
		
		// HANDLE TOUCH EVENTS
		for (int i = 0, len = touchEvents.size(); i < len; i++)
		{
			Input.TouchEvent event = touchEvents.get(i);
			switch (event.type)
			{
				case 0: // touch down
					touchDown = true;
					touchDragging = false;
					mtouchDragging = false;
					touchTotalOffset = 0.0f;
					touchXprev = event.xNdc;
					touchYprev = event.yNdc;
					break;
				case 2: // touch dragged
					if (touchDown)
					{
						boolean isMultitouch = game.getInput().isTouchDown(0) && game.getInput().isTouchDown(1);

						// The first multitouch drag only records the distance. Later drags change
						// zoom by the change in distance divided by 1.5, so spreading the fingers
						// 0.3 NDC raises zoom by 0.2.
						if (isMultitouch)
						{
							float mtouchDistance = getDistance();
							
							if (mtouchDragging)
							{
								float distanceOffset = mtouchDistance - mtouchDistancePrev;
								touchTotalOffset += Math.abs(distanceOffset);
								zoom += distanceOffset / zoomSpeedFactor;
								zoom = Math.max(zoomMin, Math.min(zoom, zoomMax));
								updateParams();
							}
							mtouchDistancePrev = mtouchDistance;
							mtouchDragging = true;
						}
						else if (!mtouchDragging)
						{
							touchDragging = true;
							float touchX = event.xNdc;
							float touchY = event.yNdc;
							float touchXoffset = touchX - touchXprev;
							float touchYoffset = touchY - touchYprev;
							touchOffset = (float)Math.sqrt(touchXoffset * touchXoffset + touchYoffset * touchYoffset);
							touchTotalOffset += touchOffset;
							// Pieces advance in proportion to how far the finger moved rather than
							// by time.
							shift(touchOffset);
							touchXprev = touchX;
							touchYprev = touchY;
						}
					}
					break;
				case 1: // touch up
					if (touchTotalOffset < 0.005f)
						switch (((Kaleidoscope)game).model.state)
						{
							case PLAY:
								((Kaleidoscope)game).model.state = KaleidoscopeModel.State.PAUSE;
								break;
							case PAUSE:
								((Kaleidoscope)game).model.state = KaleidoscopeModel.State.PLAY;
								break;
						}
					mtouchDragging = false;
					touchDragging = false;
					touchDown = false;
					break;
			}
		}
		
		// HANDLE ACCELEROMETER EVENTS
		float accelX = game.getInput().getAccelX();
		float accelY = game.getInput().getAccelY();
		float accelZ = game.getInput().getAccelZ();
		
		float accelXoffset = accelX - accelXprev;
		float accelYoffset = accelY - accelYprev;
		float accelZoffset = accelZ - accelZprev;
		float accelOffset = (float)Math.sqrt(accelXoffset * accelXoffset + accelYoffset * accelYoffset + accelZoffset * accelZoffset);
		
		// While paused, a change above 0.3 between readings counts as a shake and moves the pieces
		// by a quarter of it. The baseline below is updated every frame in either state.
		if (((Kaleidoscope)game).model.state == KaleidoscopeModel.State.PAUSE)
			if (accelOffset > 0.3f)
				shift(accelOffset / 4.0f);
		
		accelXprev = accelX;
		accelYprev = accelY;
		accelZprev = accelZ;
		
		// ANIMATE
		if (((Kaleidoscope)game).model.state == KaleidoscopeModel.State.PLAY)
			if (!mtouchDragging && !touchDragging)
			{
				shift(deltatime);
				angle += deltatime;
			}
	}

	@Override
	public void onDrawFrame(float deltatime)
	{
		// The first pass draws the pieces into the offscreen framebuffer with the texture's own
		// viewport, field of view and aspect, over an opaque dark green background.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, renderTexture.frameBufferId);
		GLES20.glViewport(0, 0, renderTexture.width, renderTexture.height);
		Matrix.perspectiveM(Matrix.projectionMatrix, renderTexture.yFov, renderTexture.aspectRatio, 1.0f, 10.0f);
		android.opengl.Matrix.setLookAtM(Matrix.viewMatrix, 0, 0.0f, 0.0f, 6.5f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
		android.opengl.Matrix.multiplyMM(Matrix.vpMatrix, 0, Matrix.projectionMatrix, 0, Matrix.viewMatrix, 0);
		GLES20.glClearColor(0.0f, 0.24f, 0.0f, 1.0f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		drawPieces();
		// Rebinding framebuffer 0 returns drawing to the screen. The screen viewport and
		// projection are then rebuilt, because the first pass overwrote the shared matrices.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		
		GLES20.glViewport(0, 0, screenWidth, screenHeight);
		Matrix.perspectiveM(Matrix.projectionMatrix, screenYFov, screenAspectRatio, 1.0f, 10.0f);
		android.opengl.Matrix.setLookAtM(Matrix.viewMatrix, 0, 0.0f, 0.0f, 6.5f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
		android.opengl.Matrix.multiplyMM(Matrix.vpMatrix, 0, Matrix.projectionMatrix, 0, Matrix.viewMatrix, 0);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		shaderProgramLuminousTexture.useProgram();
		triangle.bindData(shaderProgramLuminousTexture);
		drawPattern();
	}
	
	private void drawPieces()
	{
		shaderProgramLuminousColor.useProgram();
		for (int i = 0, len = pieces.length; i < len; i++)
		{
			// Each piece gets translate, then rotate, then scale. Every piece spins by the same
			// angle, with the x and y axes turning at 4 and 5 times angle in degrees.
			android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
			android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, pieces[i].tx, pieces[i].ty, pieces[i].tz);
						android.opengl.Matrix.rotateM(Matrix.modelMatrix, 0, angle * 4.0f, 1.0f, 0.0f, 0.0f);
						android.opengl.Matrix.rotateM(Matrix.modelMatrix, 0, angle * 5.0f, 0.0f, 1.0f, 0.0f);
			android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, pieces[i].scale, pieces[i].scale, pieces[i].scale);
			android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.vpMatrix, 0, Matrix.modelMatrix, 0);
			shaderProgramLuminousColor.setUniforms(Matrix.mvpMatrix);
			pieces[i].octahedron.bindData(shaderProgramLuminousColor);
			pieces[i].octahedron.draw();
		}
	}
	
	private void drawSextet(float tx, float ty)
	{
		for (int sextantNum = 0; sextantNum < 6; sextantNum++)
		{
			android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
			android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, tx, ty, 0.0f);
			// sextantNum * 120 degrees gives 0, 120, 240, 0, 120, 240. The odd sextants are also
			// mirrored in y, so each of the three rotations appears once plain and once mirrored
			// around (tx, ty).
			android.opengl.Matrix.rotateM(Matrix.modelMatrix, 0, sextantNum * 60.0f * 2.0f, 0.0f, 0.0f, 1.0f);
			android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, zoom, zoom, zoom);
			android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, scale, sextantNum % 2 == 0 ? scale : -scale, scale);
			// cos(30deg) / 2
			android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, 0.4330127f, 0.25f, 0.0f);
			android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.vpMatrix, 0, Matrix.modelMatrix, 0);
			shaderProgramLuminousTexture.setUniforms(Matrix.mvpMatrix, renderTexture.textureId);
			triangle.draw();
		}
	}

	/**
	 * The first loop fills the four quadrants row by row, shifting odd rows left by half a stride.
	 * The two loops after it add the centres on the x axis and the even-row centres at x = 0,
	 * which the offset grid never reaches.
	 */
	private void drawPattern()
	{
		drawSextet(0.0f, 0.0f);

		for (int rowNum = 1; rowNum <= rowCount; rowNum++)
		{
			for (int colNum = 1; colNum <= colCount; colNum++)
			{
				float tx = colNum * strideX;

				if (rowNum % 2 != 0)
					tx -= strideX * 0.5f;

				float ty = rowNum * strideY;
				
				drawSextet( tx,  ty);
				drawSextet(-tx,  ty);
				drawSextet( tx, -ty);
				drawSextet(-tx, -ty);
			}
		}
		
		for (int colNum = 1; colNum <= colCount; colNum++)
		{
			float tx = colNum * strideX;
			float ty = 0.0f;
			
			drawSextet( tx,  ty);
			drawSextet(-tx,  ty);
		}
		
		for (int rowNum = 1; rowNum <= rowCount / 2; rowNum++)
		{
			float tx = 0.0f;
			// Only even rows have a centre at x = 0, so the row index is doubled. The loop limit
			// rowCount / 2 keeps these centres within rowCount rows.
			float ty = 2.0f * rowNum * strideY;
			
			drawSextet( tx,  ty);
			drawSextet( tx, -ty);
		}
	}
	
	private void updateParams()
	{
		// 3 * cos(30deg)
		strideX = 2.598076f * zoom;
		strideY = 0.75f * zoom;
		// column count depends on zoom only
		colCount = (int)getFunctionValueWithinInterval(zoom, 0.1f, 1.0f, 18.0f, 2.0f);
		if (colCount < 1)
			colCount = 1;
		// Zoom cancels here: with 1 column and aspect 0.5, 1 * 3.464 / 0.5 + 1 = 7.93, which
		// truncates to 7 rows.
		rowCount = (int)((colCount * strideX / strideY) / screenAspectRatio) + 1;
	}

	private float getFunctionValueWithinInterval(float x, float x1, float x2, float y1, float y2)
	{
		// Interpolates linearly through (x1, y1) and (x2, y2) without clamping, so x outside [x1,
		// x2] extrapolates.
		return y1 + (y2 - y1) * (x - x1) / (x2 - x1);
	}
	
	private void shift(float deltaTime)
	{
		// pieces is null until onSurfaceCreated, and update events can arrive before that.
		if (pieces != null)
			for (int i = 0, len = pieces.length; i < len; i++)
			{
				float vx = pieces[i].vx;
				float vy = pieces[i].vy;
				float vz = pieces[i].vz;
				
				// The step is velocity times the given amount, which may be elapsed time, drag
				// length or a scaled shake. With vx 0.2 and amount 0.5, tx moves by 0.1.
				pieces[i].tx += vx * deltaTime;
				pieces[i].ty += vy * deltaTime;
				pieces[i].tz += vz * deltaTime;
				
				// The velocity flips once a piece passes ±2.2 heading outwards, so it may overshoot
				// before turning back, and a piece already heading back is left to come in.
				if (Math.abs(pieces[i].tx) > positionMax && pieces[i].tx * vx > 0.0f)
					pieces[i].vx = -pieces[i].vx;
				
				if (Math.abs(pieces[i].ty) > positionMax && pieces[i].ty * vy > 0.0f)
					pieces[i].vy = -pieces[i].vy;
				
				if (Math.abs(pieces[i].tz) > positionMax && pieces[i].tz * vz > 0.0f)
					pieces[i].vz = -pieces[i].vz;
			}
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onResume()
	{
	}

	@Override
	public void onDispose()
	{
	}
}
