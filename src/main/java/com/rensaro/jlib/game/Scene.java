/*
 * Abstract base for a game screen whose subclasses implement the surface, update, draw, pause,
 * resume and dispose callbacks. It holds screen and projection settings, an FPS counter, the
 * scene's lights and static shader programs shared by all scenes. The constructor fills the
 * pixel-to-device scale constants, sets the defaults, stores the Game statically and creates the
 * lights. updateDirectionalLightVN derives a view-space copy of the directional light from
 * Matrix.viewMatrix.
 */
package com.rensaro.jlib.game;

import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.DirectionalLight;
import com.rensaro.jlib.game.matrix.Matrix;
import com.rensaro.jlib.game.shader.ShaderProgramBlinnMono;
import com.rensaro.jlib.game.shader.ShaderProgramBlinnTexture;
import com.rensaro.jlib.game.shader.ShaderProgramHudTexture;
import com.rensaro.jlib.game.shader.ShaderProgramLambertMono;
import com.rensaro.jlib.game.shader.ShaderProgramLambertTexture;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousColor;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousMono;
import com.rensaro.jlib.game.shader.ShaderProgramLuminousTexture;

public abstract class Scene {
	
	public static enum AdType {NONE, TOP_BANNER, BOTTOM_BANNER}
	
	/**
	 * Static, so every Scene shares one Game reference, and each constructor call overwrites it.
	 */
	protected static Game game;
	
	/**
	 * called when the rendering surface is created
	 */
	public abstract void onSurfaceCreated();

	/**
	 * update game state
	 * @param deltaTime
	 */
	public abstract void onUpdate(final float deltaTime);
	
	public abstract void onDrawFrame(final float deltaTime);
	
	public abstract void onSurfaceChanged(final int width, final int height);
	
	public abstract void onPause();
	
	public abstract void onResume();
	
	public abstract void onDispose();
	
	public abstract void createSharedAssets();
	
	/** For FPS */
	protected String sFps;
	/**
	 * frameCount and elapsedTime accumulate between FPS updates and reset to zero once a second
	 * has passed.
	 */
	protected long frameCount;
	protected float elapsedTime;
	protected float fps;
	
	public AdType adType;
	
	protected int screenWidth;
	protected int screenHeight;
	
	protected float orthoScaleX; // for MVP orthographic projection
	protected float orthoScaleY;
	
	protected float screenYFov;
	protected float screenYFovLandscape;
	
	protected float screenAspectRatio;
	
	protected float scalePixelsToDC;
	
	/**
	 * Each constant is 2 divided by the pixel count, for example 2 / 320 = 0.00625, which maps a
	 * pixel span onto the 2-unit device coordinate range.
	 */
	protected final float SCALE_320_PIXELS_TO_DC;
	protected final float SCALE_480_PIXELS_TO_DC;
	protected final float SCALE_540_PIXELS_TO_DC;
	protected final float SCALE_600_PIXELS_TO_DC;
	protected final float SCALE_720_PIXELS_TO_DC;
	protected final float SCALE_800_PIXELS_TO_DC;
	protected final float SCALE_1080_PIXELS_TO_DC;
	
	// for 1536 and 720 pixels display screen
	protected final float SCALE_1536_PIXELS_TO_DC;
	// for 1440 and 720 pixels display screen
	protected final float SCALE_1440_PIXELS_TO_DC;
	// for 1600 and 800 pixels display screen
	protected final float SCALE_1600_PIXELS_TO_DC;
	
	public Scene(Game game) {
		
		// pixel to device coordinate scales (2 / pixels)
		SCALE_320_PIXELS_TO_DC = 0.00625f;
		SCALE_480_PIXELS_TO_DC = 0.004166667f;
		SCALE_540_PIXELS_TO_DC = 0.0037037036f;
		SCALE_600_PIXELS_TO_DC = 0.0033333334f;
		SCALE_720_PIXELS_TO_DC = 0.0027777778f;
		SCALE_800_PIXELS_TO_DC = 0.0025f;
		SCALE_1080_PIXELS_TO_DC = 0.0018518518f;
		SCALE_1536_PIXELS_TO_DC = 0.0013020834f;
		SCALE_1440_PIXELS_TO_DC = 0.0013888889f;
		SCALE_1600_PIXELS_TO_DC = 0.00125f;
		
		screenYFovLandscape = 35.0f;
		// 1.6666666 is 5/3, the ratio of an 800 by 480 display.
		screenAspectRatio = 1.6666666f;
		scalePixelsToDC = SCALE_1080_PIXELS_TO_DC;
		
		frameCount = 0L;
		elapsedTime = 0.0f;
		fps = 0.0f;
		
		Scene.game = game;
		
		adType = AdType.NONE;
		
		ambientLight = new AmbientLight();
		directionalLight = new DirectionalLight();
		directionalLightVN = new DirectionalLight();
	}
	
	/**
	 * Counts frames and sums their delta times. Once the sum reaches one second, fps becomes the
	 * frame count divided by the actual elapsed time, so any overshoot is accounted for: 3 frames
	 * totalling 1.2 s give 2.5. sFps stays null until the first such second and is formatted with
	 * the default locale.
	 */
	protected final void updateFPS(final float deltatime)
	{
		++frameCount;
		elapsedTime += deltatime;
		if   (elapsedTime >= 1.0f)
		{
		    fps = frameCount / elapsedTime;
		    frameCount = 0L;
		    elapsedTime = 0.0f;
		    sFps = String.format("%.2f", fps);
		}
	}
	
    public AmbientLight       ambientLight;
    public DirectionalLight   directionalLight;
    public DirectionalLight   directionalLightVN;
    
    /**
     * Transforms the directional light's direction by Matrix.viewMatrix into directionalLightVN
     * with normalization, passes it to Matrix.invertV3f, then copies the first three color
     * components. The view matrix is read at call time, so the result reflects whichever view
     * matrix was last set.
     */
    protected void updateDirectionalLightVN() {
    	Matrix.transformNormalizeVector3f(directionalLightVN.direction, directionalLight.direction, Matrix.viewMatrix);
    	Matrix.invertV3f(directionalLightVN.direction);
    	System.arraycopy(directionalLight.color, 0, directionalLightVN.color, 0, 3);
    }
	
    /**
     * Static, so every scene shares these programs. Nothing in this class assigns them, so they
     * stay null until assigned.
     */
    public static ShaderProgramLuminousMono          shaderProgramLuminousMono;
    public static ShaderProgramLuminousTexture       shaderProgramLuminousTexture;
    public static ShaderProgramLuminousColor         shaderProgramLuminousColor;
    
    public static ShaderProgramLambertMono           shaderProgramLambertMonoPV;
    public static ShaderProgramLambertTexture        shaderProgramLambertTexturePV;

    public static ShaderProgramLambertMono           shaderProgramLambertMonoPP;
    public static ShaderProgramLambertTexture        shaderProgramLambertTexturePP;

    public static ShaderProgramBlinnMono             shaderProgramBlinnMonoPV;
    public static ShaderProgramBlinnTexture          shaderProgramBlinnTexturePV;
    
    public static ShaderProgramBlinnMono             shaderProgramBlinnMonoPP;
    public static ShaderProgramBlinnTexture          shaderProgramBlinnTexturePP;
    
    public static ShaderProgramHudTexture            shaderProgramHudTexture;
    
}
