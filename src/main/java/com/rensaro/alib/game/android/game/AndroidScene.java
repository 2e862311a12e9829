/*
 * Base for Android scenes. The constructor stores the game as a static Context shared by every
 * scene, and createSharedAssets fills the shader program fields inherited from Scene. getAdGravity
 * maps the scene's ad type to the layout gravity AndroidGame uses to place the banner.
 */
package com.rensaro.alib.game.android.game;

import android.content.Context;
import android.view.Gravity;

import com.rensaro.alib.game.android.shader.AndroidShaderProgramBlinnMono;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramBlinnTexture;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramHudTexture;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramLambertMono;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramLambertTexture;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramLuminousColor;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramLuminousMono;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramLuminousTexture;
import com.rensaro.jlib.game.Game;
import com.rensaro.jlib.game.Scene;

public abstract class AndroidScene extends Scene {
	/**
	 * Static, so each new scene overwrites it with the game passed to its constructor.
	 */
	public static Context context;
	public AndroidScene(Game game) {
		super(game);
		context = (Context) game;
	}
	@Override
	public void createSharedAssets() {
		shaderProgramLuminousMono = new AndroidShaderProgramLuminousMono();
		shaderProgramLuminousColor = new AndroidShaderProgramLuminousColor();
		shaderProgramLuminousTexture = new AndroidShaderProgramLuminousTexture();
		// Each lighting shader is built twice, once with true and once with false.
		shaderProgramLambertMonoPP = new AndroidShaderProgramLambertMono(true);
		shaderProgramLambertMonoPV = new AndroidShaderProgramLambertMono(false);
		shaderProgramLambertTexturePP = new AndroidShaderProgramLambertTexture(true);
		shaderProgramLambertTexturePV = new AndroidShaderProgramLambertTexture(false);
		shaderProgramBlinnMonoPP = new AndroidShaderProgramBlinnMono(true);
		shaderProgramBlinnMonoPV = new AndroidShaderProgramBlinnMono(false);
		shaderProgramBlinnTexturePP = new AndroidShaderProgramBlinnTexture(true);
		shaderProgramBlinnTexturePV = new AndroidShaderProgramBlinnTexture(false);
		shaderProgramHudTexture = new AndroidShaderProgramHudTexture();
	}

	public int getAdGravity(){
		int gravity;
		// TOP_BANNER gives top and centered horizontally; every type other than the two banners
		// gives NO_GRAVITY.
		switch (adType) {
		case TOP_BANNER:
			gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			break;
		case BOTTOM_BANNER:
			gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			break;
		default:
			gravity = Gravity.NO_GRAVITY;
			break;
		}
		return gravity;
	}
}
