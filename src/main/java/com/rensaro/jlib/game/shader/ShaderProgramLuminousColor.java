/*
 * Luminous shader that colours each vertex from a per-vertex colour stream, with no lighting or
 * material uniforms. It asks for colour data, and setUniforms takes only the MVP matrix.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.core.resource.ResourceHelper;
import com.rensaro.jlib.game.material.Material;

public abstract class ShaderProgramLuminousColor extends ShaderProgram {
	
	private final static String srcVs = ResourceHelper.getText("/shaders/luminous-color-vs.glsl");
	private final static String srcFs = ResourceHelper.getText("/shaders/luminous-color-fs.glsl");

	protected int uMvpMatrixLocation;

	protected int aPositionLocation;
	protected int aColorLocation;
	
	public ShaderProgramLuminousColor() {
		super(srcVs, srcFs);
		materialType = Material.MaterialType.LUMINOUS;
		// Tells callers to supply the a_Color stream; normals and texture coordinates stay off.
		needColorData = true;
		initLocations();
	}
	
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}
	
	public int getColorAttributeLocation() {
		return aColorLocation;
	}
	
	protected abstract void initLocations();
	
	public abstract void setUniforms(float[] mvpMatrix);
	
}
