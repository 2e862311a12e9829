package com.rensaro.kaleidoscope;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rensaro.alib.game.android.game.AndroidGame;
import com.rensaro.alib.game.android.game.AndroidRenderer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Plays the phone for Kaleidoscope under Robolectric: it reports OpenGL ES 2.0 and an
 * accelerometer, starts the activity, plays the GL thread (the activity's own AndroidRenderer) and
 * a person's input in screen pixels. The tests use it, and its main is the start (see README).
 */
public class Phone {
	private static final int FRAME_MILLIS = 16;

	public final ActivityController<Kaleidoscope> controller;
	public final Kaleidoscope activity;
	/** The activity's renderer and GL view; null without OpenGL ES 2.0. */
	public final AndroidRenderer renderer;
	public final View glView;
	private final SensorManager sensorManager;
	/** The seconds the renderer handed the scene in the last frame (the GL thread's real time). */
	public float lastDelta;
	private long downTime;

	public Phone(int width, int height, boolean gles2) {
		RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-" + (width < height ? "port" : "land") + "-mdpi");
		Context context = RuntimeEnvironment.getApplication();
		if (gles2) {
			ConfigurationInfo info = new ConfigurationInfo();
			info.reqGlEsVersion = 0x20000;
			shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(info);
		}
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));

		controller = Robolectric.buildActivity(Kaleidoscope.class).create().start().resume().visible().windowFocusChanged(true);
		activity = controller.get();
		idle();
		renderer = gles2 ? (AndroidRenderer) get(activity, AndroidGame.class, "renderer") : null;
		glView = gles2 ? ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) : null;
		if (gles2) {
			// lying flat
			sendAcceleration(0f, 0f, 9.81f);
			// the GL thread's first calls, then the first frame
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, glView.getWidth(), glView.getHeight());
			frames(1);
		}
	}

	/** A field of owner, declared in class type, read through reflection. */
	public static Object get(Object owner, Class<?> type, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Runs what the main looper has due, e.g. the game's handler messages. */
	public void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** n frames, FRAME_MILLIS apart, as the GL thread draws them. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
			renderer.onDrawFrame(null);
			lastDelta = (Float) get(renderer, AndroidRenderer.class, "deltatime");
			idle();
		}
	}

	/**
	 * One touch event at the given pixel points (one pair per finger) and a frame; action is a
	 * MotionEvent action, with the pointer index for POINTER_DOWN and POINTER_UP.
	 */
	public void touch(int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		if (action == MotionEvent.ACTION_DOWN)
			downTime = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, count,
				properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
		glView.dispatchTouchEvent(event);
		event.recycle();
		frames(1);
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int step = 1; step <= 10; step++)
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * step / 10, y1 + (y2 - y1) * step / 10);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	/** Two fingers on a horizontal line through (x, y), from distance1 apart to distance2. */
	public void pinch(float x, float y, float distance1, float distance2) {
		int pointer1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		float h = distance1 / 2;
		touch(MotionEvent.ACTION_DOWN, x - h, y);
		touch(MotionEvent.ACTION_POINTER_DOWN | pointer1, x - h, y, x + h, y);
		for (int step = 1; step <= 10; step++) {
			h = (distance1 + (distance2 - distance1) * step / 10) / 2;
			touch(MotionEvent.ACTION_MOVE, x - h, y, x + h, y);
		}
		touch(MotionEvent.ACTION_POINTER_UP | pointer1, x - h, y, x + h, y);
		touch(MotionEvent.ACTION_UP, x - h, y);
	}

	/** The accelerometer reads x, y, z (m/s²) from now on; then a frame. */
	public void accelerate(float x, float y, float z) {
		sendAcceleration(x, y, z);
		frames(1);
	}

	private void sendAcceleration(float x, float y, float z) {
		shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
				.setValues(new float[] { x, y, z }).build());
	}

	/** The BACK key pressed and released, dispatched to the activity as Android does; then a frame. */
	public void back() {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
		if (renderer != null && !activity.isFinishing())
			frames(1);
	}

	public String describe() {
		String text = renderer == null ? "message screen"
				: activity.getScene().getClass().getSimpleName() + ", state " + activity.model.state;
		return activity.isFinishing() ? text + ", finishing" : text;
	}

	/**
	 * The start. Arguments: the screen size as WIDTHxHEIGHT, "true" or "false" for OpenGL ES 2.0,
	 * and the steps, separated by commas: "tap X Y", "drag X1 Y1 X2 Y2", "pinch X Y D1 D2",
	 * "shake", "back", "frames N".
	 */
	public static void main(String[] args) {
		System.setProperty("phone.args", String.join("\n", args));
		Result result = new JUnitCore().run(Run.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@RunWith(RobolectricTestRunner.class)
	public static class Run {
		@Test
		public void run() {
			String[] args = System.getProperty("phone.args").split("\n", -1);
			String[] size = args[0].split("x");
			Phone phone = new Phone(Integer.parseInt(size[0]), Integer.parseInt(size[1]), Boolean.parseBoolean(args[1]));
			System.out.println("start: " + phone.describe());
			for (String step : args.length > 2 ? args[2].split(",") : new String[0]) {
				String[] w = step.trim().split("\\s+");
				if (w[0].isEmpty())
					continue;
				if (phone.activity.isFinishing() || phone.renderer == null && !w[0].equals("back"))
					throw new IllegalStateException("no screen takes '" + step.trim() + "' now");
				switch (w[0]) {
				case "tap": phone.tap(f(w[1]), f(w[2])); break;
				case "drag": phone.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
				case "pinch": phone.pinch(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
				case "shake": phone.accelerate(3f, 0f, 9.81f); phone.accelerate(0f, 0f, 9.81f); break;
				case "back": phone.back(); break;
				case "frames": phone.frames(Integer.parseInt(w[1])); break;
				default: throw new IllegalArgumentException("unknown step '" + step.trim() + "'");
				}
				System.out.println(step.trim() + ": " + phone.describe());
			}
		}

		private static float f(String s) {
			return Float.parseFloat(s);
		}
	}
}
