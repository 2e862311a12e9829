/*
 * Luminous shader that draws from a texture, with no lighting. It asks for positions and texture
 * coordinates and exposes their attribute slots. initLocations resolves the MVP and texture-unit
 * uniforms after the program is built.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.core.resource.ResourceHelper;
import com.rensaro.jlib.game.material.Material;

public abstract class ShaderProgramLuminousTexture extends ShaderProgram {
	
	private final static String srcVs = ResourceHelper.getText("/shaders/luminous-texture-vs.glsl");
	private final static String srcFs = ResourceHelper.getText("/shaders/luminous-texture-fs.glsl");

	protected int uMvpMatrixLocation;

	protected int uMatIncandescenceTextureUnitLocation;

	protected int aPositionLocation;
	protected int aTextureCoordinatesLocation;
	
	public ShaderProgramLuminousTexture() {
		super(srcVs, srcFs);
		materialType = Material.MaterialType.LUMINOUS;
		// Vertex buffers have to carry texture coordinates for this shader.
		needTextureData = true;
		// Runs once the program and flags are set, so implementations can query the built program.
		initLocations();
	}
	
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}
	
	public int getTextureCoordinatesAttributeLocation() {
		return aTextureCoordinatesLocation;
	}
	
	protected abstract void initLocations();
	
	/**
	 * Takes a bare texture id rather than a Material; the implementation binds it to a texture
	 * unit for the sampler.
	 */
	public abstract void setUniforms(float[] mvpMatrix, int textureId);
	
}
