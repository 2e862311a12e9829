/*
 * Blinn material that adds an RGBA specular colour and a shininess to the Lambert diffuse colour.
 * Every constructor runs this() first, so the Material, Lambert and Blinn defaults are all in
 * place before the given values overwrite them.
 */
package com.rensaro.jlib.game.material;

public class MaterialBlinn extends MaterialLambert {

	public float[] specularColor;
	public float shininess;

	public MaterialBlinn() {
		super();
		// Overrides the LAMBERT tag that MaterialLambert's constructor has just set.
		type = MaterialType.BLINN;
		specularColor = new float[] { 1f, 1f, 1f, 1f };
		shininess = 64f;
	}

	public MaterialBlinn(float[] diffuseColor) {
		this();
		this.diffuseColor = diffuseColor;
	}

	public MaterialBlinn(float[] diffuseColor, float[] specularColor, float shininess) {
		this();
		this.diffuseColor = diffuseColor;
		this.specularColor = specularColor;
		this.shininess = shininess;
	}

	public MaterialBlinn(float[] ambientColor, float[] diffuseColor, float[] specularColor, float shininess) {
		this();
		this.ambientColor = ambientColor;
		this.diffuseColor = diffuseColor;
		this.specularColor = specularColor;
		this.shininess = shininess;
	}

	/**
	 * The texture forms set hasTexture so that textureId takes effect; diffuseColor keeps its grey
	 * default and is not cleared.
	 */
	public MaterialBlinn(int textureId) {
		this();
		hasTexture = true;
		this.textureId = textureId;
	}

	public MaterialBlinn(int textureId, float[] specularColor, float shininess) {
		this();
		hasTexture = true;
		this.textureId = textureId;
		this.specularColor = specularColor;
		this.shininess = shininess;
	}

	public MaterialBlinn(float[] ambientColor, int textureId, float[] specularColor, float shininess) {
		this();
		this.ambientColor = ambientColor;
		hasTexture = true;
		this.textureId = textureId;
		this.specularColor = specularColor;
		this.shininess = shininess;
	}

}
