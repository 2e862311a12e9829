/*
 * Gathers Android input for the game loop. Touch queries and touch events go to a TouchHandler on
 * the same view, key presses arrive through onKey, and accelerometer readings arrive through
 * onSensorChanged. Key events collect in keyEventsBuffer as they come and move to keyEvents when
 * the game calls getKeyEvents, both steps under the instance lock. Event objects come from a pool
 * and go back to it one getKeyEvents call later. The accelerometer getters return the last
 * reading, which stays 0 until a first reading arrives.
 */
package com.rensaro.alib.game.android.game;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.View.OnKeyListener;

import com.rensaro.jlib.game.Input;
import com.rensaro.jlib.game.Pool;
import com.rensaro.jlib.game.Pool.PoolObjectFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch through TouchHandler, keys through the view's key listener and the accelerometer through
 * SensorManager. Key events are pooled and buffered the way TouchHandler does it, and are not
 * consumed, so the activity still sees them.
 */
public class AndroidInput implements Input, OnKeyListener, SensorEventListener {
	private final TouchHandler touchHandler;

	private final Pool<KeyEvent> keyEventPool;
	/**
	 * keyEvents is the batch last handed to the game; keyEventsBuffer gathers the events that
	 * arrived since then.
	 */
	private final List<KeyEvent> keyEvents = new ArrayList<KeyEvent>();
	private final List<KeyEvent> keyEventsBuffer = new ArrayList<KeyEvent>();

	private float accelX, accelY, accelZ;

	public AndroidInput(Context context, View view, int width, int height) {
		touchHandler = new TouchHandler(view, width, height);

		PoolObjectFactory<KeyEvent> factory = new PoolObjectFactory<KeyEvent>() {
			public KeyEvent createObject() {
				return new KeyEvent();
			}
		};
		// Up to 100 freed events are kept for reuse. Events freed beyond that are dropped, and
		// newObject allocates when none are free.
		keyEventPool = new Pool<KeyEvent>(factory, 100);
		view.setOnKeyListener(this);
		// The view must hold focus, even in touch mode, for its key listener to receive events.
		view.setFocusableInTouchMode(true);
		view.requestFocus();

		SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// Without an accelerometer no listener is registered, and the accel getters keep returning
		// 0.
		if (accelerometer != null)
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
	}

	public boolean onKey(View v, int keyCode, android.view.KeyEvent event) {
		int action = event.getAction();
		// Only press and release are recorded; any other action is ignored and left unconsumed.
		if (action != android.view.KeyEvent.ACTION_DOWN && action != android.view.KeyEvent.ACTION_UP)
			return false;
		synchronized (this) {
			KeyEvent keyEvent = keyEventPool.newObject();
			// Type 0 is down and 1 is up, matching Input.KeyEvent.
			keyEvent.type = (action == android.view.KeyEvent.ACTION_DOWN) ? 0 : 1;
			keyEvent.keyCode = keyCode;
			keyEventsBuffer.add(keyEvent);
		}
		return false;
	}

	public void onSensorChanged(SensorEvent event) {
		accelX = event.values[0];
		accelY = event.values[1];
		accelZ = event.values[2];
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public boolean isTouchDown(int pointer) {
		return touchHandler.isTouchDown(pointer);
	}

	public float getTouchXscreen(int pointer) {
		return touchHandler.getTouchXscreen(pointer);
	}

	public float getTouchYscreen(int pointer) {
		return touchHandler.getTouchYscreen(pointer);
	}

	public float getTouchXndc(int pointer) {
		return touchHandler.getTouchXndc(pointer);
	}

	public float getTouchYndc(int pointer) {
		return touchHandler.getTouchYndc(pointer);
	}

	public float getAccelX() {
		return accelX;
	}

	public float getAccelY() {
		return accelY;
	}

	public float getAccelZ() {
		return accelZ;
	}

	/**
	 * Like TouchHandler.getTouchEvents: the previous batch goes back to the pool.
	 */
	public List<KeyEvent> getKeyEvents() {
		// The same list object is returned on every call, and its events go back to the pool on
		// the next call. The game must therefore finish with a batch before asking for the next
		// one.
		synchronized (this) {
			for (int i = 0, len = keyEvents.size(); i < len; i++)
				keyEventPool.free(keyEvents.get(i));
			keyEvents.clear();
			keyEvents.addAll(keyEventsBuffer);
			keyEventsBuffer.clear();
			return keyEvents;
		}
	}

	public List<TouchEvent> getTouchEvents() {
		return touchHandler.getTouchEvents();
	}
}
