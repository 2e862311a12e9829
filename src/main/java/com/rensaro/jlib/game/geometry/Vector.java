/*
 * An immutable 3D direction; each operation returns a new vector.
 */
package com.rensaro.jlib.game.geometry;

public class Vector {
	
	public final float x, y, z;
	
	public Vector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
	/**
	 * Right-handed: (1,0,0) crossed with (0,1,0) gives (0,0,1).
	 */
	public Vector crossProduct(Vector other) {
		return new Vector(
				(y * other.z) - (z * other.y),
				(z * other.x) - (x * other.z),
				(x * other.y) - (y * other.x));
	}
	
	/**
	 * The same direction with length 1; a zero vector stays zero.
	 */
	public Vector normalize() {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		if (length == 0f)
			return this;
		// Example: (3,0,4) has length 5 and becomes (0.6,0,0.8).
		return new Vector(x / length, y / length, z / length);
	}
	
}
