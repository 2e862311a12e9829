/*
 * Blinn shader for untextured surfaces. The four sources are read once when the class is
 * initialised and shared by all instances. The constructor picks a per-pixel or per-vertex pair,
 * tags the program BLINN and asks for normals, then calls initLocations. setUniforms uploads
 * matrices, material and both lights, and the getters expose attribute slots for binding vertex
 * buffers.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.core.resource.ResourceHelper;
import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.Light;
import com.rensaro.jlib.game.material.Material;
import com.rensaro.jlib.game.material.MaterialBlinn;

public abstract class ShaderProgramBlinnMono extends ShaderProgram {
	
	private final static String srcVsPv = ResourceHelper.getText("/shaders/blinn-mono-pv-vs.glsl");
	private final static String srcFsPv = ResourceHelper.getText("/shaders/blinn-mono-pv-fs.glsl");
	private final static String srcVsPp = ResourceHelper.getText("/shaders/blinn-mono-pp-vs.glsl");
	private final static String srcFsPp = ResourceHelper.getText("/shaders/blinn-mono-pp-fs.glsl");

	protected int uLightTypeIdLocation;
	protected int uLightVectorLocation;
	protected int uLightColorLocation;

	protected int uMvpMatrixLocation;
	protected int uMvMatrixLocation;
	protected int uNormalMatrixLocation;

	protected int uAmbientColorLocation;

	protected int uMatDiffuseColorLocation;
	protected int uMatSpecularColorLocation;
	protected int uMatShininessLocation;

	protected int aPositionLocation;
	protected int aNormalLocation;
	
	public ShaderProgramBlinnMono(boolean perPixelLighting) {
		// One flag picks both sources, so the vertex and fragment shaders always come from the
		// same pair; true gives blinn-mono-pp-vs with blinn-mono-pp-fs.
		super(perPixelLighting? srcVsPp : srcVsPv, perPixelLighting? srcFsPp : srcFsPv);
		this.perPixelLighting = perPixelLighting;
		materialType = Material.MaterialType.BLINN;
		needNormalData = true;
		// initLocations runs after the program handle exists, so implementations can query
		// locations in it.
		initLocations();
	}
	
	public int getPositionAttributeLocation() {
		return aPositionLocation;
	}
	
	public int getNormalAttributeLocation() {
		return aNormalLocation;
	}
	
	protected abstract void initLocations();
	
	public abstract void setUniforms(float[] mvpMatrix, float[] mvMatrix, float[] normalMatrix, MaterialBlinn material, AmbientLight ambientLight, Light light);
	
}
