/*
 * Textured Lambert shader. The constructor chooses per-pixel or per-vertex sources, loaded once
 * for the class, and asks for normals and texture coordinates. initLocations resolves the
 * locations, and setUniforms sends matrices, material and lights. The diffuse colour is replaced
 * by a texture unit, and the ambient terms come as one combined uniform.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.core.resource.ResourceHelper;
import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.Light;
import com.rensaro.jlib.game.material.Material;
import com.rensaro.jlib.game.material.MaterialLambert;

public abstract class ShaderProgramLambertTexture extends ShaderProgram {
	
	private final static String srcVsPv= ResourceHelper.getText("/shaders/lambert-texture-pv-vs.glsl");
	private final static String srcFsPv= ResourceHelper.getText("/shaders/lambert-texture-pv-fs.glsl");
	private final static String srcVsPp= ResourceHelper.getText("/shaders/lambert-texture-pp-vs.glsl");
	private final static String srcFsPp= ResourceHelper.getText("/shaders/lambert-texture-pp-fs.glsl");

	protected int uLightTypeIdLocation;
	protected int uLightVectorLocation;
	protected int uLightColorLocation;

	protected int uMvpMatrixLocation;
	protected int uNormalMatrixLocation;

	/**
	 * One uniform holds the material ambient already summed with the ambient light colour.
	 */
	protected int uMatAmbientColorPlusAmbientLightColorLocation;

	protected int uMatDiffuseTextureUnitLocation;

	protected int aPositionLocation;
	protected int aNormalLocation;
	protected int aTextureCoordinatesLocation;
	
	public ShaderProgramLambertTexture(boolean perPixelLighting) {
		super(perPixelLighting? srcVsPp : srcVsPv, perPixelLighting? srcFsPp : srcFsPv);
		this.perPixelLighting = perPixelLighting;
		materialType = Material.MaterialType.LAMBERT;
		needNormalData = true;
		needTextureData = true;
		// initLocations has to follow super(), which built the program that locations are queried
		// from.
		initLocations();
	}
	
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}
	
	public int getNormalAttributeLocation() {
		return aNormalLocation;
	}
	
	public int getTextureCoordinatesAttributeLocation() {
		return aTextureCoordinatesLocation;
	}
	
	protected abstract void initLocations();
	
	public abstract void setUniforms(float[] mvpMatrix, float[] normalMatrix, MaterialLambert material, AmbientLight ambientLight, Light light);
	
}
