/*
 * Holds one glyph's raw bytes, texture id, code and layout metrics as plain public fields.
 */
package com.rensaro.jlib.game.font;

public class Glyph {
	
	public byte[] bytes;
	public int textureId;
	public short code;
	public short width;
	public short height;
	public short bearingX;
	public short bearingY;
	public short advance;
	
}
