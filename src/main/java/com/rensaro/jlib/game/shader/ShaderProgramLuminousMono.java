/*
 * Luminous shader that fills geometry with one incandescence colour passed to setUniforms. Only
 * positions are needed, so every stream flag beyond vertex data stays at its default.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.core.resource.ResourceHelper;
import com.rensaro.jlib.game.material.Material;

public abstract class ShaderProgramLuminousMono extends ShaderProgram {
	
	private final static String srcVs = ResourceHelper.getText("/shaders/luminous-mono-vs.glsl");
	private final static String srcFs = ResourceHelper.getText("/shaders/luminous-mono-fs.glsl");

	protected int uMvpMatrixLocation;

	protected int uMatIncandescenceColorLocation;

	protected int aPositionLocation;
	
	public ShaderProgramLuminousMono() {
		super(srcVs, srcFs);
		materialType = Material.MaterialType.LUMINOUS;
		initLocations();
	}
	
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}
	
	protected abstract void initLocations();
	
	public abstract void setUniforms(float[] mvpMatrix, float[] incandescenceColor);
	
}
