/*
 * Records multi-touch input from a view. onTouch updates per-slot state arrays (down flag, last
 * screen position, pointer id) and queues pooled TouchEvents in a buffer. Readers query state by
 * pointer id and drain events through getTouchEvents. Every method synchronizes on the handler, so
 * listener and readers never interleave on the arrays or lists. Positions are also given in
 * normalized device coordinates with y flipped.
 */
package com.rensaro.alib.game.android.game;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

import com.rensaro.jlib.game.Input.TouchEvent;
import com.rensaro.jlib.game.Pool;
import com.rensaro.jlib.game.Pool.PoolObjectFactory;

import java.util.ArrayList;
import java.util.List;

public class TouchHandler implements OnTouchListener {

	int sizeX;
	int sizeY;
	
	/**
	 * Slots are indexed by a pointer's index within the event; pointers past the tenth are not
	 * tracked.
	 */
	private static final int MAX_TOUCHPOINTS = 10;

	boolean[] isTouched = new boolean[MAX_TOUCHPOINTS];
	float[] touchX = new float[MAX_TOUCHPOINTS];
	float[] touchY = new float[MAX_TOUCHPOINTS];
	/**
	 * A value of -1 marks a free slot, which getIndex never matches for valid pointer ids.
	 */
	int[] id = new int[MAX_TOUCHPOINTS];

	Pool<TouchEvent> touchEventPool;
	List<TouchEvent> touchEvents = new ArrayList<TouchEvent>();
	List<TouchEvent> touchEventsBuffer = new ArrayList<TouchEvent>();

	public TouchHandler(View view, int sizeX, int sizeY) {
		PoolObjectFactory<TouchEvent> factory = new PoolObjectFactory<TouchEvent>() {
			public TouchEvent createObject() {
				return new TouchEvent();
			}
		};
		// Reuses up to 100 event objects instead of allocating one per touch.
		touchEventPool = new Pool<TouchEvent>(factory, 100);
		view.setOnTouchListener(this);
		this.sizeX = sizeX;
		this.sizeY = sizeY;
	}

	public boolean onTouch(View v, MotionEvent event) {
		synchronized (this) {
			int action = event.getAction() & MotionEvent.ACTION_MASK;//action code
			// For POINTER_DOWN and POINTER_UP this extracts which pointer index changed; for other
			// actions it is 0.
			int pIndex = (event.getAction() & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;//index, nth point
			int pointerCount = event.getPointerCount();
			
			TouchEvent touchEvent;
			for (int i = 0; i < MAX_TOUCHPOINTS; i++) {
				
				// Slots beyond the event's pointers are cleared each time, so a pointer that
				// lifted is no longer reported as down.
				if (i >= pointerCount) {
					isTouched[i] = false;
					id[i] = -1;
					continue;
				}
				// Pointer ids stay stable while a finger is down, unlike indices, so they are what
				// readers query by.
				int pId = event.getPointerId(i);
				
				// MOVE and CANCEL report every pointer; the other actions emit an event just for the
				// pointer that changed.
				if (event.getAction() != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_CANCEL && i != pIndex) {
					//only move, cancel or pointerIndex
					continue;
				}
				
				switch (action) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_POINTER_DOWN:
					touchEvent = touchEventPool.newObject();
					touchEvent.type = 0; // down
					touchEvent.pointer = pId;
					touchX[i] = event.getX(i);
					touchEvent.xScreen = touchX[i];
					touchY[i] = event.getY(i);
					touchEvent.yScreen = touchY[i];
					// Example: sizeX 800 and x 200 gives 200/800*2-1 = -0.5; y 0 with any height
					// gives yNdc 1, the top edge.
					touchEvent.xNdc = touchX[i]/sizeX * 2 - 1;
					touchEvent.yNdc = -(touchY[i]/sizeY * 2 - 1);
					isTouched[i] = true;
					id[i] = pId;
					touchEventsBuffer.add(touchEvent);
					break;

				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_POINTER_UP:
				// Cancel ends every pointer, reported as an up event for each one.
				case MotionEvent.ACTION_CANCEL:
					touchEvent = touchEventPool.newObject();
					touchEvent.type = 1; // up
					touchEvent.pointer = pId;
					touchX[i] = event.getX(i);
					touchEvent.xScreen = touchX[i];
					touchY[i] = event.getY(i);
					touchEvent.yScreen = touchY[i];
					touchEvent.xNdc = touchX[i]/sizeX * 2 - 1;
					touchEvent.yNdc = -(touchY[i]/sizeY * 2 - 1);
					isTouched[i] = false;
					id[i] = -1;
					touchEventsBuffer.add(touchEvent);
					break;

				case MotionEvent.ACTION_MOVE:
					touchEvent = touchEventPool.newObject();
					touchEvent.type = 2; // dragged
					touchEvent.pointer = pId;
					touchX[i] = event.getX(i);
					touchEvent.xScreen = touchX[i];
					touchY[i] = event.getY(i);
					touchEvent.yScreen = touchY[i];
					touchEvent.xNdc = touchX[i]/sizeX * 2 - 1;
					touchEvent.yNdc = - (touchY[i]/sizeY * 2 - 1);
					isTouched[i] = true;
					id[i] = pId;
					touchEventsBuffer.add(touchEvent);
					break;
				}
			}
			return true;
		}
	}

	// requesting the touch state
	public boolean isTouchDown(int pointer) {
		synchronized (this) {
			// Looks up the slot holding this pointer id; an unknown id gives -1 and the false or 0
			// result.
			int index = getIndex(pointer);
			if (index < 0 || index >= MAX_TOUCHPOINTS)
				return false;
			else
				return isTouched[index];
		}
	}

	// requesting the touch x screen
	public float getTouchXscreen(int pointer) {
		synchronized (this) {
			int index = getIndex(pointer);
			if (index < 0 || index >= MAX_TOUCHPOINTS)
				return 0;
			else
				return touchX[index];
		}
	}

	public float getTouchYscreen(int pointer) {
		synchronized (this) {
			int index = getIndex(pointer);
			if (index < 0 || index >= MAX_TOUCHPOINTS)
				return 0;
			else
				return touchY[index];
		}
	}

	// requesting the touch x ndc coordinate
	public float getTouchXndc(int pointer) {
		synchronized (this) {
			int index = getIndex(pointer);
			if (index < 0 || index >= MAX_TOUCHPOINTS)
				return 0;
			else
				return touchX[index]/sizeX * 2 - 1;
		}
	}

	public float getTouchYndc(int pointer) {
		synchronized (this) {
			int index = getIndex(pointer);
			if (index < 0 || index >= MAX_TOUCHPOINTS)
				return 0;
			else
				return - (touchY[index]/sizeY * 2 - 1);
		}
	}

	/**
	 * Frees the events returned by the previous call back to the pool, so callers must not keep
	 * events or the list past the next call.
	 */
	public List<TouchEvent> getTouchEvents() {
		synchronized (this) {
			int len = touchEvents.size();
			for (int i = 0; i < len; i++)
				touchEventPool.free(touchEvents.get(i));
			touchEvents.clear();
			touchEvents.addAll(touchEventsBuffer);
			touchEventsBuffer.clear();
			return touchEvents;
		}
	}

	// determine pointer of the id
	private int getIndex(int pointerId) {
		// Linear scan of the ten slots; the first matching id wins.
		for (int i = 0; i < MAX_TOUCHPOINTS; i++) {
			if (id[i] == pointerId) {
				return i;
			}
		}
		return -1;
	}
}
