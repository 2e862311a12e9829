/*
 * A Light with a position, a direction, inner and outer cone angles, a falloff and three
 * attenuation factors. The no-argument constructor fills defaults, while the other stores each
 * value as given and takes the colour last.
 */
package com.rensaro.jlib.game.light;

public class SpotLight extends Light {
	
	public float[] position;
	public float[] direction;
	public float innerConeAngle;
	public float outerConeAngle;
	public float falloff;
	public float constantAtt;
	public float linearAtt;
	public float quadraticAtt;

	public SpotLight() {
		type = LightType.SPOT;
		position = new float[] {10f, 10f, 10f};
		direction = new float[] {-1f, -1f, -1f};
		// By default the inner cone (20) is narrower than the outer cone (30); the full
		// constructor does not check this order.
		innerConeAngle = 20f;
		outerConeAngle = 30f;
		falloff = 1f;
		// Default attenuation factors are 0 constant, 0.5 linear and 0.1 quadratic.
		constantAtt = 0f;
		linearAtt = 0.5f;
		quadraticAtt = 0.1f;
	}

	public SpotLight(float[] position, float[] direction, float innerConeAngle, float outerConeAngle, float falloff, float constantAtt, float linearAtt, float quadraticAtt, float[] color) {
		type = LightType.SPOT;
		this.position = position;
		this.direction = direction;
		this.innerConeAngle = innerConeAngle;
		this.outerConeAngle = outerConeAngle;
		this.falloff = falloff;
		this.constantAtt = constantAtt;
		this.linearAtt = linearAtt;
		this.quadraticAtt = quadraticAtt;
		this.color = color;
	}

}
