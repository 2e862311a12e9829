package com.rensaro.alib.game.graphics.data;

import java.nio.Buffer;

/*
 * Stores the index data that can be sent to GL10.glDrawElements().
 */
public abstract class IndexArray {
	
   /**
    * The index data is stored in this buffer.
    */
   public Buffer buffer;
}
