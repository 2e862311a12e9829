package com.rensaro.alib.game.graphics.data;

import java.nio.Buffer;

/*
 * Stores the vertice data that can be sent to GL10.glVertexPointer etc.
 */
public abstract class VertexArray {
	
   /**
    * The buffer to store the vertex data.
    */
   public Buffer buffer;

   /**
    * Should be called when use the vertex array to draw something .
    * 
    * @param offset      A buffer offset.
    * @param location    The location in shader
    * @param size        The number of components per vertex attribute vector.
    * @param stride      The byte offset between consecutive vertex attributes.
    */
   public abstract void setVertexAttribPointer(final int offset, final int location, final int size, final int stride);
}
