package com.rensaro.alib.game.graphics.data;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 * Stores the vertice data that can be sent to GL10.glVertexPointer etc.
 */
public class VertexArrayCPU extends VertexArray {
	
   /**
    * Creates the VertexArray.
    *
    * @param data The vertice data.
    */
   public VertexArrayCPU(final float[] data) {
	   // Four bytes per float, in native order. The position is left at the end here, because
	   // setVertexAttribPointer always sets it before use.
	   this.buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(data);
   }
   
   /**
    * Enables the vertex array for a given vertex attribute location for use with shaders.
    *
    * @param size        The number of components per vertex attribute vector.
    *                    Must be 1, 2, 3, or 4.
    * @param location    The index of the generic vertex attribute to be modified.
    * @param offset      A buffer offset.
    */
   @Override
   public void setVertexAttribPointer(final int offset, final int location, final int size, final int stride) {

	   // The offset counts floats, not bytes, because it positions a FloatBuffer; e.g. offset 3
	   // skips x, y, z.
	   this.buffer.position(offset);

	   GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, stride, this.buffer);
	   GLES20.glEnableVertexAttribArray(location);

	   // Rewound so the next attribute set up from this buffer starts at index 0.
	   this.buffer.position(0);
   }
}
