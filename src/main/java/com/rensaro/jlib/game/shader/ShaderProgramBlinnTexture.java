/*
 * Textured Blinn shader. The constructor picks per-pixel or per-vertex sources that are loaded
 * once for the class, and it declares that meshes must supply normals and texture coordinates.
 * initLocations then fills the location fields, and setUniforms pushes matrices, material and
 * lights. Unlike the mono variant, it uses a combined ambient uniform and a diffuse texture unit
 * instead of a diffuse colour.
 */
package com.rensaro.jlib.game.shader;

import com.rensaro.jlib.core.resource.ResourceHelper;
import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.Light;
import com.rensaro.jlib.game.material.Material;
import com.rensaro.jlib.game.material.MaterialBlinn;

public abstract class ShaderProgramBlinnTexture extends ShaderProgram {
	
	private final static String srcVsPv = ResourceHelper.getText("/shaders/blinn-texture-pv-vs.glsl");
	private final static String srcFsPv = ResourceHelper.getText("/shaders/blinn-texture-pv-fs.glsl");
	private final static String srcVsPp = ResourceHelper.getText("/shaders/blinn-texture-pp-vs.glsl");
	private final static String srcFsPp = ResourceHelper.getText("/shaders/blinn-texture-pp-fs.glsl");

	protected int uLightTypeIdLocation;
	protected int uLightVectorLocation;
	protected int uLightColorLocation;

	protected int uMvpMatrixLocation;
	protected int uMvMatrixLocation;
	protected int uNormalMatrixLocation;

	/**
	 * A single uniform carries the material ambient plus the ambient light colour, replacing the
	 * mono shader's separate ambient colour.
	 */
	protected int uMatAmbientColorPlusAmbientLightColorLocation;

	protected int uMatDiffuseTextureUnitLocation;
	protected int uMatSpecularColorLocation;
	protected int uMatShininessLocation;

	protected int aPositionLocation;
	protected int aNormalLocation;
	protected int aTextureCoordinatesLocation;
	
	public ShaderProgramBlinnTexture(boolean perPixelLighting) {
		super(perPixelLighting? srcVsPp : srcVsPv, perPixelLighting? srcFsPp : srcFsPv);
		this.perPixelLighting = perPixelLighting;
		materialType = Material.MaterialType.BLINN;
		needNormalData = true;
		needTextureData = true;
		// Called last, once the program is built and the flags are set.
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
	
	public abstract void setUniforms(float[] mvpMatrix, float[] mvMatrix, float[] normalMatrix, MaterialBlinn material, AmbientLight ambientLight, Light light);
	
}
