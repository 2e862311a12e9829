/*
 * Lambert material that adds an RGBA diffuse colour, mid grey {0.5,0.5,0.5,1} by default. Each
 * constructor runs this() first and then swaps in the colours it is given.
 */
package com.rensaro.jlib.game.material;

public class MaterialLambert extends Material {
	
	public float[] diffuseColor;

	public MaterialLambert() {
		super();
		type = MaterialType.LAMBERT;
		diffuseColor = new float[] { 0.5f, 0.5f, 0.5f, 1f };
	}

	public MaterialLambert(float[] diffuseColor) {
		this();
		this.diffuseColor = diffuseColor;
	}

	public MaterialLambert(float[] ambientColor, float[] diffuseColor) {
		this();
		this.ambientColor = ambientColor;
		this.diffuseColor = diffuseColor;
	}

	/**
	 * The texture forms turn on hasTexture; diffuseColor is still filled with its default.
	 */
	public MaterialLambert(int textureId) {
		this();
		hasTexture = true;
		this.textureId = textureId;
	}

	public MaterialLambert(float[] ambientColor, int textureId) {
		this();
		this.ambientColor = ambientColor;
		hasTexture = true;
		this.textureId = textureId;
	}

}
