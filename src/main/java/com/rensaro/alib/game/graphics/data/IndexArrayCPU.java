package com.rensaro.alib.game.graphics.data;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 * Stores the index data that can be sent to GL10.glDrawElements().
 */
public class IndexArrayCPU extends IndexArray {
	
   /**
    * Create a IndexArray from a byte array.
    *
    * @param data    The index data.
    */
   public IndexArrayCPU(final byte[] data) {
      // Byte indices need no byte order. The position is rewound because put advanced it to the
      // end, and GL reads from the position.
      this.buffer = ByteBuffer.allocateDirect(data.length).put(data);
      this.buffer.position(0);
   }
   
   /**
    * Create a IndexArray from a short array.
    *
    * @param data    The index data.
    */
   public IndexArrayCPU(final short[] data) {
	   // Two bytes per short, in native order so GL reads each index as written; e.g. 6 indices
	   // take 12 bytes.
	   this.buffer = ByteBuffer.allocateDirect(data.length * 2).order(
			   ByteOrder.nativeOrder()).asShortBuffer().put(data);
	   this.buffer.position(0);
   }
   
}
