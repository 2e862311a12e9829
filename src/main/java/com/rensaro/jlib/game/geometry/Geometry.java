/*
 * Gives the vector from one point to another: to minus from, axis by axis.
 */
package com.rensaro.jlib.game.geometry;

public class Geometry {
	
	public static Vector vectorBetween(Point from, Point to) {
		return new Vector(to.x - from.x, to.y - from.y, to.z - from.z);
	}
	
}
