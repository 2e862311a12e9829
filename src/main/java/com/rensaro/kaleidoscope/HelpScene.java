/*
 * Shows the help image with a home button on an OpenGL surface, and switches to the home scene
 * when the button is touched. onSurfaceCreated must run first: it builds the one quad that every
 * draw reuses, the two huds and their textures, and turns on depth testing and alpha blending.
 * onSurfaceChanged then sets the shared static projection matrices from the aspect ratio. It also
 * uses the portraitLayoutAdjusted flag to move the huds once per switch between landscape and
 * portrait. onUpdate maps touches into the same ortho units that onDrawFrame draws in, so hit
 * tests match what is on screen.
 */
package com.rensaro.kaleidoscope;

import android.opengl.GLES20;

import com.rensaro.alib.game.android.TextureHelper;
import com.rensaro.alib.game.android.game.AndroidScene;
import com.rensaro.alib.game.android.objects.Hud3D;
import com.rensaro.alib.game.android.objects.Quad;
import com.rensaro.jlib.game.Game;
import com.rensaro.jlib.game.Input;
import com.rensaro.jlib.game.matrix.Matrix;

import java.util.List;

public class HelpScene extends AndroidScene
{
	/**
	 * One quad serves the backdrop and both huds; between draws only the model matrix, shader and
	 * texture change.
	 */
	private Quad quad;
	/**
	 * Positions and scales are in ortho units, the same space as the projection set in
	 * onSurfaceChanged and the touch coordinates in onUpdate.
	 */
	private Hud3D hudContent, hudHome;
	
	//orientation change
	private boolean portraitLayoutAdjusted;
	
	/**
	 * Only passes the game on; GL objects are made later in onSurfaceCreated, since they need a
	 * live surface.
	 */
	public HelpScene(Game game)
	{
		super(game);
	}

	@Override
	public void onSurfaceCreated()
	{
        this.quad = new Quad(new float[] { 0.0f, 0.5f, 0.0f, 1.0f,  0.0f, 0.0f, 1.0f, 1.0f,  
        		0.5f, 0.0f, 0.0f, 1.0f }, true);
		// At z -0.1 the help image sits behind the home hud at z 0 and in front of the backdrop at
		// -0.99, and depth testing keeps that order.
		this.hudContent = new Hud3D(this.quad, 0.0f, 0.0f, -0.1f, 1.5f, 1.5f);
		
		this.hudContent.textureId = TextureHelper.loadTextureFromResource(this.context.getResources(), R.drawable.help, TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
		// In landscape the home hud sits left of and below the centre; onSurfaceChanged moves it
		// for portrait.
		this.hudHome = new Hud3D(this.quad, -1.25f, -0.7f, 0.0f, 0.3333f, 0.3333f);
		this.hudHome.textureId = TextureHelper.loadTextureFromAsset(this.context.getAssets(), "image/home.png", TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
		
		// Freshly built huds hold the landscape layout, so the flag starts false and the next
		// portrait surface change applies the adjustment.
		this.portraitLayoutAdjusted = false;
		
		GLES20.glClearColor(0.0f, 0.25f, 0.0f, 0.0f);
		// Depth testing orders the layers by z, and blending by source alpha lets transparent
		// texture pixels show what lies behind them.
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		GLES20.glEnable(GLES20.GL_BLEND);
	    GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void onSurfaceChanged(int width, int height)
	{
		// An aspect below 1 means portrait; for example, 1080x1920 gives 0.5625.
		this.screenAspectRatio = (float)width/(float)height;
		GLES20.glViewport(0, 0, width, height);
		
		if(this.screenAspectRatio < 1.0f)//screen in portrait orientation
		{
			// Widens the vertical field of view by 1/aspect; at 0.5625 it is about 1.78 times
			// screenYFovLandscape.
			this.screenYFov = screenYFovLandscape/this.screenAspectRatio;
			
			// In both branches the shorter side spans -1 to 1 and the longer side stretches, so
			// portrait 1080x1920 gives y from about -1.78 to 1.78.
			this.orthoScaleX = 1.0f;
			this.orthoScaleY = 1.0f/this.screenAspectRatio;
		}
		else//screen in landscape orientation
		{
			// Back in landscape on the same surface, the huds that portrait moved take the places
			// that onSurfaceCreated gave them.
			if(this.portraitLayoutAdjusted)
			{
				this.hudContent.update(this.hudContent.x, this.hudContent.y, this.hudContent.z, 1.5f, 1.5f);
				this.hudHome.update(-1.25f, -0.7f, this.hudHome.z, this.hudHome.scaleX, this.hudHome.scaleY);
				this.portraitLayoutAdjusted = false;
			}
			this.screenYFov = screenYFovLandscape;
			
			// Landscape mirrors this on x, so 1920x1080 gives x from about -1.78 to 1.78.
			this.orthoScaleX = this.screenAspectRatio;
			this.orthoScaleY = 1.0f;
		}
		
		// Every draw in onDrawFrame multiplies by this matrix, so hud and backdrop z values must
		// stay within -1 to 1 to be visible.
		android.opengl.Matrix.orthoM(Matrix.projectionOrthoMatrix, 0, -this.orthoScaleX, this.orthoScaleX, -this.orthoScaleY, this.orthoScaleY, -1.0f, 1.0f);
		Matrix.perspectiveM(Matrix.projectionMatrix, this.screenYFov, this.screenAspectRatio, 1.0f, 10.0f);
	    android.opengl.Matrix.setLookAtM(Matrix.viewMatrix, 0, 0.0f, 0.0f, 6.5f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	    
		android.opengl.Matrix.multiplyMM(Matrix.vpMatrix, 0, Matrix.projectionMatrix, 0, Matrix.viewMatrix, 0);
		
		// Runs once per surface creation and once after each return from landscape. Without the
		// flag, each later portrait surface change would shift and enlarge the huds again. At
		// 1080x1920, orthoScaleY is about 1.78, so home moves from (-1.25, -0.7) to about (-0.7,
		// -1.42), and the content grows from 1.5 to 2.0.
		if(this.screenAspectRatio < 1.0f && !this.portraitLayoutAdjusted)//screen in portrait orientation
		{
			this.hudContent.update(this.hudContent.x, this.hudContent.y, this.hudContent.z, 2.0f, 2.0f);
			
			//move the home button towards the bottom of the taller screen
			this.hudHome.update(this.hudHome.x + 0.55f, (this.hudHome.y - 0.1f)*this.orthoScaleY, this.hudHome.z, this.hudHome.scaleX, this.hudHome.scaleY);
			
			this.portraitLayoutAdjusted = true;
		}
	}

	@Override
	public void onUpdate(float deltatime)
	{
		List<Input.TouchEvent> touchEvents = this.game.getInput().getTouchEvents();
		//key events are fetched but not handled
		this.game.getInput().getKeyEvents();
		
		int len;
		
		//touch events:
		len = touchEvents.size();
		for(int i = 0; i < len; i++)
		{
			Input.TouchEvent event = touchEvents.get(i);
			
			//transform event coordinate in world unit
			float x = event.xNdc*this.orthoScaleX;
			// Example: in portrait 1080x1920, a yNdc of -0.8 becomes a y of about -1.42, which is
			// where the home hud is moved.
			float y = event.yNdc*this.orthoScaleY;
			
			switch(event.type)
			{
				// Only events of type 1 act here; any other type passes through the switch without
				// effect.
				case 1:
				{
					if(this.hudHome.rectangle.contains(x, y))
					{
						// The home scene is created the first time it is needed and kept on the
						// game object, so later switches reuse one instance.
						if(((Kaleidoscope)this.game).homeScene == null)
						{
							((Kaleidoscope)this.game).homeScene = new HomeScene(this.game);
						}
						this.game.setScene(((Kaleidoscope)this.game).homeScene);
					}
					
					break;
				}
			}
		}
	}

	@Override
	public void onDrawFrame(float deltatime)
	{
		// Depth is cleared along with colour each frame; otherwise the last frame's depth values
		// would hide the new draws.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		//draw the background slightly behind the other elements
		android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
		// The backdrop is scaled by twice the ortho extents, so its size follows the visible area
		// in both orientations.
		android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, 0.0f, 0.0f, -0.99f);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.orthoScaleX*2.0f, this.orthoScaleY*2.0f, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		
		// Each program is made current first and the quad is then bound to it, and the same order
		// repeats when the code switches to the texture program below.
		this.shaderProgramLuminousColor.useProgram();
		this.shaderProgramLuminousColor.setUniforms(Matrix.mvpMatrix);
		
        this.quad.bindData(this.shaderProgramLuminousColor);
        this.quad.draw();
		
        // The texture program stays bound for both huds; only the matrix and texture id change per
        // hud.
        this.shaderProgramLuminousTexture.useProgram();
        this.quad.bindData(this.shaderProgramLuminousTexture);
        
        android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
        // Translate then scale: the quad is scaled about the model origin and then moved to the
        // hud's (x, y, z) before the ortho projection.
        android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, this.hudContent.x, this.hudContent.y, this.hudContent.z);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.hudContent.scaleX, this.hudContent.scaleY, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		this.shaderProgramLuminousTexture.setUniforms(Matrix.mvpMatrix, this.hudContent.textureId);
		
		this.quad.draw();
		
		android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
        android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, this.hudHome.x, this.hudHome.y, this.hudHome.z);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.hudHome.scaleX, this.hudHome.scaleY, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		this.shaderProgramLuminousTexture.setUniforms(Matrix.mvpMatrix, this.hudHome.textureId);
		
		this.quad.draw();
	}

	/**
	 * No pause, resume or dispose work; onSurfaceCreated rebuilds the quad and textures.
	 */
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
