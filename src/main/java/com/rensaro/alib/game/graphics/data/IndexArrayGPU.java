package com.rensaro.alib.game.graphics.data;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * This stores the index data that can be sent to GL10.glDrawElements().
 */
public class IndexArrayGPU extends IndexArray {
	
   /**
    * The id of the GL index buffer object.
    */
   public final int bufferId;
   
   /**
    * The size of the index buffer object in bytes.
    */
   private int bufferSizeInBytes;
   
   /**
    * Create a IndexArray from a byte array.
    *
    * @param data    The index data.
    * @param isDynamic True if the IndexArray data may change.
    */
   public IndexArrayGPU(final byte[] data, boolean isDynamic) {
	   
      // Byte indices take one byte each, so the size in bytes equals the index count.
      this.bufferSizeInBytes = data.length;

      // generate the buffer object
      final int[] buffers = new int[1];
      GLES20.glGenBuffers(buffers.length, buffers, 0);
      // GL never hands out zero as a buffer name, so zero here means no buffer was generated.
      if (buffers[0] == 0) { throw new RuntimeException("Could not create a new index buffer object."); }

      // Kept so update() can rebind this same buffer object later.
      this.bufferId = buffers[0];

      // bind the new buffer object
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[0]);

      // The CPU copy stays in buffer so update() can send it again with glBufferSubData.
      this.buffer = ByteBuffer.allocateDirect(this.bufferSizeInBytes).put(data);
      // Rewound so glBufferData uploads from the first index rather than past the end.
      this.buffer.position(0);
      
      // upload the index data to the GPU storage
      GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.bufferSizeInBytes,
              this.buffer, (isDynamic ? GLES20.GL_DYNAMIC_DRAW : GLES20.GL_STATIC_DRAW));

      // unbind
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
   }

   /**
    * Create a IndexArray from a short array.
    *
    * @param data    The index data.
    * @param isDynamic True if the IndexArray data may change.
    */
   public IndexArrayGPU(final short[] data, boolean isDynamic) {
      
      // Two bytes per short index; e.g. 6 indices need 12 bytes. This size is also what update()
      // resends.
      this.bufferSizeInBytes = data.length * 2;

      // generate the buffer object
      final int[] buffers = new int[1];
      GLES20.glGenBuffers(buffers.length, buffers, 0);
      // A zero id means no buffer was generated, and the object would be unusable.
      if (buffers[0] == 0) { throw new RuntimeException("Could not create a new index buffer object."); }

      this.bufferId = buffers[0];

      // bind the new buffer object
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[0]);

      // Native order, so the GPU sees the index values as written in the array.
      this.buffer = ByteBuffer.allocateDirect(this.bufferSizeInBytes).order(ByteOrder.nativeOrder()).asShortBuffer().put(data);
      // Rewound because put left the position at the end, which glBufferData would read from.
      this.buffer.position(0);
      
      // upload the index data to the GPU storage
      GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.bufferSizeInBytes,
              this.buffer, (isDynamic ? GLES20.GL_DYNAMIC_DRAW : GLES20.GL_STATIC_DRAW));

      // unbind
      GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
   }
   
   /**
    * update indices
    */
   public void update() {
	   
	   // bind buffer
       GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, this.bufferId);
       
       // update the index data
       GLES20.glBufferSubData(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0, this.bufferSizeInBytes, this.buffer);
       
       // unbind
       GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
   }

}
