/*
 * Holds one Octahedron with public translation, rotation, scale and velocity fields, which start
 * at zero except scale, which starts at 1.
 */
package com.rensaro.kaleidoscope.model;

import com.rensaro.alib.game.android.objects.Octahedron;

public class Piece {
	
	public Octahedron octahedron;
	
	public float tx;
	public float ty;
	public float tz;
	public float rx;
	public float ry;
	public float rz;
	public float scale;
	public float vx;
	public float vy;
	public float vz;
	
	public Piece(boolean mutablePiece) {
		// The constructor flag goes straight to the Octahedron.
		octahedron = new Octahedron(mutablePiece);
		
		tx = 0.0f;
		ty = 0.0f;
		tz = 0.0f;
		rx = 0.0f;
		ry = 0.0f;
		rz = 0.0f;
		scale = 1.0f;
		vx = 0.0f;
		vy = 0.0f;
		vz = 0.0f;
	}
}
