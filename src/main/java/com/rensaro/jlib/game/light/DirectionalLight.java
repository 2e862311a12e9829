/*
 * A Light that also has a direction, {-1,-1,-1} by default; the two-argument constructor stores
 * both given arrays by reference, without copying them.
 */
package com.rensaro.jlib.game.light;

public class DirectionalLight extends Light {
	
	public float[] direction;

	public DirectionalLight() {
		type = LightType.DIRECTIONAL;
		direction = new float[] {-1f, -1f, -1f};
	}

	public DirectionalLight(float[] direction, float[] color) {
		type = LightType.DIRECTIONAL;
		this.direction = direction;
		this.color = color;
	}

}
