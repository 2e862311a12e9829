package com.rensaro.jlib.game.light;

public class AmbientLight extends Light {

	public AmbientLight() {
		type = LightType.AMBIENT;
		// Writes indices 2, 1 and 0, turning the inherited white {1,1,1} into grey 0.2.
		int y = 2;
		color[2] = 0.2f;
		color[y-1] = 0.2f;
		color[y-2] = 0.2f;
	}

	public AmbientLight(float[] color) {
		type = LightType.AMBIENT;
		this.color = color;
	}
	
}
