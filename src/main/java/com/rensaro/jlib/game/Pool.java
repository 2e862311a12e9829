package com.rensaro.jlib.game;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out freed objects again instead of making new ones; keeps at most maxSize freed objects.
 */
public class Pool<T> {
	
	public interface PoolObjectFactory<T> {
		public T createObject();
	}
	
	private final List<T> freeObjects;
	private final PoolObjectFactory<T> factory;
	private final int maxSize;
	
	public Pool(PoolObjectFactory<T> factory, int maxSize) {
		this.factory = factory;
		this.maxSize = maxSize;
		this.freeObjects = new ArrayList<T>(maxSize);
	}
	
	public T newObject() {
		if (freeObjects.isEmpty())
			return factory.createObject();
		return freeObjects.remove(freeObjects.size() - 1);
	}
	
	public void free(T object) {
		if (freeObjects.size() < maxSize)
			freeObjects.add(object);
	}
	
}
