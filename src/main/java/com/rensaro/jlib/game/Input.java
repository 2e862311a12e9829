package com.rensaro.jlib.game;

import java.util.List;

/**
 * Touch, key and accelerometer state as the scenes read it. Pointers are looked up by id.
 */
public interface Input {
	
	public static class TouchEvent {
		// 0 down, 1 up, 2 dragged
		public int type;
		public int pointer;
		public float xScreen, yScreen;
		public float xNdc, yNdc;
	}
	
	public static class KeyEvent {
		// 0 down, 1 up
		public int type;
		public int keyCode;
	}
	
	public boolean isTouchDown(int pointer);
	
	public float getTouchXscreen(int pointer);
	
	public float getTouchYscreen(int pointer);
	
	public float getTouchXndc(int pointer);
	
	public float getTouchYndc(int pointer);
	
	public float getAccelX();
	
	public float getAccelY();
	
	public float getAccelZ();
	
	public List<KeyEvent> getKeyEvents();
	
	public List<TouchEvent> getTouchEvents();
	
}
