package com.rensaro.jlib.game.geometry;

/**
 * Axis-aligned rectangle with y growing upward, so top lies above bottom.
 */
public class Rectangle {
	
	public float left, top, right, bottom;
	
	public Rectangle(float left, float top, float right, float bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
	
	public boolean contains(float x, float y) {
		return x >= left && x <= right && y >= bottom && y <= top;
	}
	
}
