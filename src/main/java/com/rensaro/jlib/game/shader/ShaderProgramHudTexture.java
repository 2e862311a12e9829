/*
 * HUD shader that draws textured quads tinted by a colour. It has a single source pair with no
 * lighting choice and asks for texture coordinates but no normals. setUniforms takes only the MVP
 * matrix and a MaterialHud.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.core.resource.ResourceHelper;
import com.rensaro.jlib.game.material.Material;
import com.rensaro.jlib.game.material.MaterialHud;

public abstract class ShaderProgramHudTexture extends ShaderProgram {
	
	private final static String srcVs = ResourceHelper.getText("/shaders/hud-texture-vs.glsl");
	private final static String srcFs = ResourceHelper.getText("/shaders/hud-texture-fs.glsl");

	protected int uMvpMatrixLocation;

	protected int uMatColorLocation;

	protected int uMatAlphaTextureUnitLocation;

	protected int aPositionLocation;
	protected int aTextureCoordinatesLocation;
	
	/**
	 * Protected, so only subclasses can create it; the sources are fixed and need no flag.
	 */
	protected ShaderProgramHudTexture() {
		super(srcVs, srcFs);
		materialType = Material.MaterialType.HUD;
		needTextureData = true;
		initLocations();
	}
	
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}
	
	public int getTextureCoordinatesAttributeLocation() {
		return aTextureCoordinatesLocation;
	}
	
	protected abstract void initLocations();
	
	public abstract void setUniforms(float[] mvpMatrix, MaterialHud material);
	
}
