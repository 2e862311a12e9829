/*
 * An immutable 3D position held as three floats.
 */
package com.rensaro.jlib.game.geometry;

public class Point {
	
	public final float x, y, z;
	
	public Point(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
	
}
