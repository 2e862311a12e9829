/*
 * Base material made of a type tag, an RGBA ambient colour that defaults to opaque black, and a
 * texture id that counts only when hasTexture is set.
 */
package com.rensaro.jlib.game.material;

public class Material {
	
	public static enum MaterialType {
		NONE, HUD, LUMINOUS, LAMBERT, BLINN
	}
	
	public MaterialType type;

	public float[] ambientColor;
	public boolean hasTexture;
	public int textureId;

	public Material() {
		type = MaterialType.NONE;
		ambientColor = new float[] { 0f, 0f, 0f, 1f };
		hasTexture = false;
		textureId = 0;
	}

}
