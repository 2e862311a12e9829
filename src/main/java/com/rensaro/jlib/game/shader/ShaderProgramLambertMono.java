/*
 * Untextured Lambert shader. The constructor picks per-pixel or per-vertex sources, loaded once
 * for the class, and asks for normals. initLocations fills the location fields after the program
 * is built. setUniforms sends the MVP and normal matrices, the material and the lights, with no
 * model-view matrix, unlike the Blinn shaders.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.core.resource.ResourceHelper;
import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.Light;
import com.rensaro.jlib.game.material.Material;
import com.rensaro.jlib.game.material.MaterialLambert;

public abstract class ShaderProgramLambertMono extends ShaderProgram {
	
	private final static String srcVsPv = ResourceHelper.getText("/shaders/lambert-mono-pv-vs.glsl");
	private final static String srcFsPv = ResourceHelper.getText("/shaders/lambert-mono-pv-fs.glsl");
	private final static String srcVsPp = ResourceHelper.getText("/shaders/lambert-mono-pp-vs.glsl");
	private final static String srcFsPp = ResourceHelper.getText("/shaders/lambert-mono-pp-fs.glsl");

	protected int uLightTypeIdLocation;
	protected int uLightVectorLocation;
	protected int uLightColorLocation;

	protected int uMvpMatrixLocation;
	protected int uNormalMatrixLocation;

	protected int uAmbientColorLocation;

	protected int uMatDiffuseColorLocation;

	protected int aPositionLocation;
	protected int aNormalLocation;
	
	public ShaderProgramLambertMono(boolean perPixelLighting) {
		// Both sources come from the same pp or pv pair according to the flag.
		super(perPixelLighting? srcVsPp : srcVsPv, perPixelLighting? srcFsPp : srcFsPv);
		this.perPixelLighting = perPixelLighting;
		materialType = Material.MaterialType.LAMBERT;
		needNormalData = true;
		initLocations();
	}
	
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}
	
	public int getNormalAttributeLocation() {
		return aNormalLocation;
	}
	
	protected abstract void initLocations();
	
	/**
	 * Takes no mvMatrix because this shader has no model-view uniform location.
	 */
	public abstract void setUniforms(float[] mvpMatrix, float[] normalMatrix, MaterialLambert material, AmbientLight ambientLight, Light light);
	
}
