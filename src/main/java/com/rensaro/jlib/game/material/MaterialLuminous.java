/*
 * Luminous material whose RGBA incandescence colour defaults to opaque white. Each constructor
 * runs this() first, then swaps in the given colours or turns on a texture id.
 */
package com.rensaro.jlib.game.material;

public class MaterialLuminous extends Material {
	
	public float[] incandescenceColor;

	public MaterialLuminous() {
		super();
		type = MaterialType.LUMINOUS;
		incandescenceColor = new float[] { 1f, 1f, 1f, 1f };
	}

	public MaterialLuminous(float[] incandescenceColor) {
		this();
		this.incandescenceColor = incandescenceColor;
	}

	public MaterialLuminous(float[] ambientColor, float[] incandescenceColor) {
		this();
		this.ambientColor = ambientColor;
		this.incandescenceColor = incandescenceColor;
	}

	/**
	 * hasTexture has to be set together with textureId, because the base default leaves it false.
	 */
	public MaterialLuminous(int textureId) {
		this();
		hasTexture = true;
		this.textureId = textureId;
	}

	public MaterialLuminous(float[] ambientColor, int textureId) {
		this();
		this.ambientColor = ambientColor;
		hasTexture = true;
		this.textureId = textureId;
	}

}
