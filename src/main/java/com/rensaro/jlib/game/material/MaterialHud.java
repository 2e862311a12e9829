package com.rensaro.jlib.game.material;

/**
 * HUD material with an RGBA tint that defaults to opaque white; hasTexture is on from the start,
 * with texture id 0.
 */
public class MaterialHud extends Material {
	
	public float[] color;

	public MaterialHud() {
		type = MaterialType.HUD;
		color = new float[] { 1f, 1f, 1f, 1f };
		hasTexture = true;
		textureId = 0;
	}

	public MaterialHud(float[] color) {
		this();
		this.color = color;
	}

}
