/*
 * An ambient Light whose no-argument form turns the inherited default colour grey, while the other
 * form keeps the caller's array.
 */
package com.rensaro.jlib.game.light;

public class AmbientLight extends Light {

	public AmbientLight() {
		type = LightType.AMBIENT;
		// Turns the inherited white {1,1,1} into grey 0.2.
		color[2] = 0.2f;
		color[1] = 0.2f;
		color[0] = 0.2f;
	}

	public AmbientLight(float[] color) {
		type = LightType.AMBIENT;
		this.color = color;
	}
	
}
