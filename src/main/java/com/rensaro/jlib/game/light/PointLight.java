/*
 * A Light with a position, {10,10,10} by default; the second constructor keeps the caller's
 * position and colour arrays.
 */
package com.rensaro.jlib.game.light;

public class PointLight extends Light {
	
	public float[] position;
	
	public PointLight() {
		type = LightType.POINT;
		position = new float[] {10f, 10f, 10f};
	}
	
	public PointLight(float[] position, float[] color) {
		type = LightType.POINT;
		this.position = position;
		this.color = color;
	}

}
