/*
 * Shows the title screen and sends touches on its buttons to the play scene, the help scene or an
 * exit. The screen has a logo over a logo background, a play button, and help and quit buttons. As
 * in the help scene, onSurfaceCreated builds the shared quad, five huds and their textures, and it
 * must run before onSurfaceChanged. onSurfaceChanged sets the shared static projection matrices,
 * and portraitLayoutAdjusted makes it apply the portrait layout once and restore the landscape one
 * on return. onUpdate tests touches against hud rectangles in the same ortho units that
 * onDrawFrame draws in.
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

public class HomeScene extends AndroidScene
{
	/**
	 * One quad serves the backdrop and all five huds; only the matrix, shader and texture change
	 * between draws.
	 */
	private Quad quad;
	/**
	 * Layered by z: logoBg at -0.1 sits behind the rest at 0, and the backdrop at -0.99 sits
	 * behind everything.
	 */
	private Hud3D hudLogoBg, hudLogo, hudPlay, hudHelp, hudQuit;
	
	//orientation change
	private boolean portraitLayoutAdjusted;
	
	/**
	 * Only passes the game on; GL objects need a live surface and are made in onSurfaceCreated.
	 */
	public HomeScene(Game game)
	{
		super(game);
	}

	@Override
	public void onSurfaceCreated()
	{
        this.quad = new Quad(new float[] { 0.0f, 0.5f, 0.0f, 1.0f,  0.0f, 0.0f, 1.0f, 1.0f,  
        		0.5f, 0.0f, 0.0f, 1.0f }, true);
        
        // Scaled 4.0 by 0.4; unlike the other huds, onSurfaceChanged never moves or resizes the
        // logo background.
        this.hudLogoBg = new Hud3D(this.quad, 0.0f, 0.4f, -0.1f, 4.0f, 0.4f);
        this.hudLogoBg.textureId = TextureHelper.loadTextureFromAsset(this.context.getAssets(), "image/logoBg.png", TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
        this.hudLogo = new Hud3D(this.quad, 0.0f, 0.4f, 0.0f, 2.0f, 0.5f);
        this.hudLogo.textureId = TextureHelper.loadTextureFromAsset(this.context.getAssets(), "image/logo.png", TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
                
        // Play sits just below the logo, and every layout keeps its 0.03 x offset because both
        // updates pass x through.
        this.hudPlay = new Hud3D(this.quad, 0.03f, -0.2f, 0.0f, 0.5f, 0.5f);
        this.hudPlay.textureId = TextureHelper.loadTextureFromAsset(this.context.getAssets(), "image/play.png", TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
        // Help and quit mirror each other at x 1.25 and -1.25 in landscape.
        this.hudHelp = new Hud3D(this.quad, 1.25f, -0.7f, 0.0f, 0.3333f, 0.3333f);
        this.hudHelp.textureId = TextureHelper.loadTextureFromAsset(this.context.getAssets(), "image/help.png", TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
        this.hudQuit = new Hud3D(this.quad, -1.25f, -0.7f, 0.0f, 0.3333f, 0.3333f);
        this.hudQuit.textureId = TextureHelper.loadTextureFromAsset(this.context.getAssets(), "image/quit.png", TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
		// Freshly built huds hold the landscape layout, so the next portrait surface change
		// applies the adjustment.
		this.portraitLayoutAdjusted = false;
	    
        GLES20.glClearColor(0.0f, 0.25f, 0.0f, 0.0f);
		// Depth testing orders the layers by z, and source-alpha blending lets transparent texture
		// pixels show what lies behind.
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
			// Widens the vertical field of view by 1/aspect, so at 0.5625 it is about 1.78 times
			// screenYFovLandscape.
			this.screenYFov = screenYFovLandscape/this.screenAspectRatio;
			
			// In both branches the shorter side spans -1 to 1, so portrait 1080x1920 gives y from
			// about -1.78 to 1.78.
			this.orthoScaleX = 1.0f;
			this.orthoScaleY = 1.0f/this.screenAspectRatio;
		}
		else//screen in landscape orientation 
		{
			// Back in landscape on the same surface, the huds that portrait moved take the places
			// that onSurfaceCreated gave them.
			if(this.portraitLayoutAdjusted)
			{
				// The literal landscape values are written back rather than the portrait math
				// being reversed, so the sizes and places come back exactly.
				this.hudLogo.update(this.hudLogo.x, this.hudLogo.y, this.hudLogo.z, 2.0f, 0.5f);
				this.hudPlay.update(this.hudPlay.x, -0.2f, this.hudPlay.z, this.hudPlay.scaleX, this.hudPlay.scaleY);
				this.hudHelp.update(1.25f, -0.7f, this.hudHelp.z, this.hudHelp.scaleX, this.hudHelp.scaleY);
				this.hudQuit.update(-1.25f, -0.7f, this.hudQuit.z, this.hudQuit.scaleX, this.hudQuit.scaleY);
				this.portraitLayoutAdjusted = false;
			}
			this.screenYFov = screenYFovLandscape;
			
			// Landscape stretches x instead, so 1920x1080 gives x from about -1.78 to 1.78.
			this.orthoScaleX = this.screenAspectRatio;
			this.orthoScaleY = 1.0f;
		}
		
		// Every draw in onDrawFrame multiplies by this matrix, so hud z values must stay within -1
		// to 1 to be visible.
		android.opengl.Matrix.orthoM(Matrix.projectionOrthoMatrix, 0, -this.orthoScaleX, this.orthoScaleX, -this.orthoScaleY, this.orthoScaleY, -1.0f, 1.0f);		
		Matrix.perspectiveM(Matrix.projectionMatrix, this.screenYFov, this.screenAspectRatio, 1.0f, 10.0f);
	    android.opengl.Matrix.setLookAtM(Matrix.viewMatrix, 0, 0.0f, 0.0f, 6.5f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f);
	    
		android.opengl.Matrix.multiplyMM(Matrix.vpMatrix, 0, Matrix.projectionMatrix, 0, Matrix.viewMatrix, 0);
		
		// Runs once per surface creation and once after each return from landscape. Without the
		// flag, each later portrait surface change would shrink the logo and move the buttons
		// again. The logo goes from 2.0 x 0.5 to 1.6 x 0.4, and play moves from y -0.2 to -0.3.
		// The logo background keeps its size and place.
		if(this.screenAspectRatio < 1.0f && !this.portraitLayoutAdjusted)//screen in portrait orientation
		{
			// The logo is scaled by 0.8 from its current size, which is why the flag matters: a
			// second pass would give 1.28 x 0.32.
			this.hudLogo.update(this.hudLogo.x, this.hudLogo.y, this.hudLogo.z, this.hudLogo.scaleX*0.8f, this.hudLogo.scaleY*0.8f);
			
			this.hudPlay.update(this.hudPlay.x, this.hudPlay.y - 0.1f, this.hudPlay.z, this.hudPlay.scaleX, this.hudPlay.scaleY);
			
			//move the help and quit buttons towards the bottom corners of the taller screen
			this.hudHelp.update(this.hudHelp.x - 0.55f, (this.hudHelp.y - 0.1f)*this.orthoScaleY, this.hudHelp.z, this.hudHelp.scaleX, this.hudHelp.scaleY);
			
			// Worked at 1080x1920: help goes to (0.7, about -1.42) and quit to (-0.7, about
			// -1.42), inside the x range of -1 to 1 and near the bottom of the y range of about
			// -1.78 to 1.78.
			this.hudQuit.update(this.hudQuit.x + 0.55f, (this.hudQuit.y - 0.1f)*this.orthoScaleY, this.hudQuit.z, this.hudQuit.scaleX, this.hudQuit.scaleY);
			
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
			// Example: in portrait 1080x1920, a yNdc of -0.8 gives a y of about -1.42, the height
			// of the moved help and quit huds.
			float y = event.yNdc*this.orthoScaleY;
			
			switch(event.type)
			{
				// Only events of type 1 act here; any other type passes through the switch without
				// effect.
				case 1:
				{
					// The three tests are separate ifs, so a point inside more than one rectangle
					// runs each matching action in this order.
					if(this.hudPlay.rectangle.contains(x, y))
					{
						// The play scene is created the first time it is needed and cached on the
						// game object for later switches.
						if(((Kaleidoscope)this.game).playScene == null)
						{
							((Kaleidoscope)this.game).playScene = new PlayScene(this.game);
						}
						this.game.setScene(((Kaleidoscope)this.game).playScene);
					}
					if(this.hudHelp.rectangle.contains(x, y))
					{
						// The help scene is cached the same way, so returning to help reuses one
						// instance.
						if(((Kaleidoscope)this.game).helpScene == null)
						{
							((Kaleidoscope)this.game).helpScene = new HelpScene(this.game);
						}
						this.game.setScene(((Kaleidoscope)this.game).helpScene);
					}
					if(this.hudQuit.rectangle.contains(x, y))
					{
						// The interstitial is requested first, and then the game quits on the same
						// touch.
						this.game.showInterstitialAd();
						this.game.quit();
					}
					
					break;
				}
			}
		}
	}

	@Override
	public void onDrawFrame(float deltatime)
	{
		// Depth is cleared with colour each frame so that last frame's depth values cannot hide
		// the new draws.
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
		
		//draw the background slightly behind the other elements
		android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
		// The backdrop is scaled by twice the ortho extents, so its size follows the visible area
		// in both orientations.
		android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, 0.0f, 0.0f, -0.99f);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.orthoScaleX*2.0f, this.orthoScaleY*2.0f, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		
		// Each program is made current before the quad is bound to it, and the same order repeats
		// for the texture program below.
		this.shaderProgramLuminousColor.useProgram();
		this.shaderProgramLuminousColor.setUniforms(Matrix.mvpMatrix);
		
        this.quad.bindData(this.shaderProgramLuminousColor);
        this.quad.draw();
		
        // The texture program stays bound for all five huds; only the matrix and texture id change
        // per hud.
        this.shaderProgramLuminousTexture.useProgram();
        this.quad.bindData(this.shaderProgramLuminousTexture);
        
        android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
        // logoBg is drawn before the logo so the logo's transparent pixels blend over it; in the
        // other order, depth testing would reject the background behind those pixels.
        android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, this.hudLogoBg.x, this.hudLogoBg.y, this.hudLogoBg.z);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.hudLogoBg.scaleX, this.hudLogoBg.scaleY, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		this.shaderProgramLuminousTexture.setUniforms(Matrix.mvpMatrix, this.hudLogoBg.textureId);
		
		this.quad.draw();
		
		android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
        android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, this.hudLogo.x, this.hudLogo.y, this.hudLogo.z);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.hudLogo.scaleX, this.hudLogo.scaleY, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		this.shaderProgramLuminousTexture.setUniforms(Matrix.mvpMatrix, this.hudLogo.textureId);
		
		this.quad.draw();
		
		android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
        // Each button repeats the same steps with its own hud values: translate, scale, multiply
        // by the ortho matrix, set uniforms, draw.
        android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, this.hudPlay.x, this.hudPlay.y, this.hudPlay.z);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.hudPlay.scaleX, this.hudPlay.scaleY, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		this.shaderProgramLuminousTexture.setUniforms(Matrix.mvpMatrix, this.hudPlay.textureId);
		
		this.quad.draw();
		
		android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
        android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, this.hudHelp.x, this.hudHelp.y, this.hudHelp.z);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.hudHelp.scaleX, this.hudHelp.scaleY, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		this.shaderProgramLuminousTexture.setUniforms(Matrix.mvpMatrix, this.hudHelp.textureId);
		
		this.quad.draw();
		
		android.opengl.Matrix.setIdentityM(Matrix.modelMatrix, 0);
        android.opengl.Matrix.translateM(Matrix.modelMatrix, 0, this.hudQuit.x, this.hudQuit.y, this.hudQuit.z);
        android.opengl.Matrix.scaleM(Matrix.modelMatrix, 0, this.hudQuit.scaleX, this.hudQuit.scaleY, 1.0f);
		android.opengl.Matrix.multiplyMM(Matrix.mvpMatrix, 0, Matrix.projectionOrthoMatrix, 0, Matrix.modelMatrix, 0);
		this.shaderProgramLuminousTexture.setUniforms(Matrix.mvpMatrix, this.hudQuit.textureId);
		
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
