/*
 * Base light with a type tag and an RGB colour array that starts as white.
 */
package com.rensaro.jlib.game.light;

public class Light {
	
	public static enum LightType {
		NONE, AMBIENT, DIRECTIONAL, POINT, SPOT
	}
	
	public LightType type;
	public float[] color;

	public Light() {
		type = LightType.NONE;
		color = new float[] {1f, 1f, 1f};
	}

}
