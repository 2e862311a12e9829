package com.rensaro.alib.game.graphics.data;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
 * The position data is sent to the GPU to be stored in graphics memory. This is
 * the most efficient way to send data to the GPU, where it can be reused many
 * times, without having to resend it every frame.
 */
public class VertexArrayGPU extends VertexArray {
	
	/**
	 * The id of the GL vertex buffer object.
	 */
	public final int bufferId;
	
	/**
	 * The size of the vertex buffer object (VBO) in bytes.
	 */
	private int bufferSizeInBytes;
	
	/**
	 * Create a VertexArray from a float array.
	 *
	 * @param data The vertice data.
	 * @param isDynamic True if the VertexArray data may change.
	 */
	public VertexArrayGPU(final float[] data, boolean isDynamic) {
		
		// Four bytes per float; e.g. a triangle with 3 floats per vertex is 9 floats, or 36 bytes.
		this.bufferSizeInBytes = data.length * 4;
		
		// generate the VBO
		final int[] buffers = new int[1];
		GLES20.glGenBuffers(buffers.length, buffers, 0);
		// GL never returns zero as a buffer name, so zero means generation failed.
		if (buffers[0] == 0) { throw new RuntimeException("Could not create a new vertex buffer object."); }
		
		// Kept so later binds and update() address this same VBO.
		this.bufferId = buffers[0];
		
		// bind the new VBO
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
		
		// create a FloatBuffer to allocate memory to store the vertice data
		this.buffer = ByteBuffer.allocateDirect(this.bufferSizeInBytes).order(ByteOrder.nativeOrder()).asFloatBuffer().put(data);
		// Rewound so glBufferData uploads from the first float; put left the position at the end.
		this.buffer.position(0);
		
		// The usage flag is only a hint. update() still works with either choice.
		GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, this.bufferSizeInBytes,
				this.buffer, (isDynamic ? GLES20.GL_DYNAMIC_DRAW : GLES20.GL_STATIC_DRAW));
		
		// unbind
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
		
	}
	
	/**
	 * Set a shader for the VBO data.
	 * 
	 * Enables the vbo for a given vertex attribute location for use with shaders.
	 * 
	 * @param size
	 *            The number of components per vertex attribute vector.
	 *            Must be 1, 2, 3, or 4.
	 * @param location
	 *            The index of the generic vertex attribute to be modified.
	 * @param offset
	 *            A buffer offset.
	 */
	@Override
	public void setVertexAttribPointer(final int offset, final int location, final int size, final int stride) {
		
		// bind buffer
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferId);
		
		// With a VBO bound, the last argument is a byte offset into it, unlike VertexArrayCPU,
		// where the offset counts floats.
		GLES20.glVertexAttribPointer(location, size, GLES20.GL_FLOAT, false, stride, offset);
		// The attribute keeps the VBO that was bound at the pointer call, so unbinding afterwards
		// does not detach it.
		GLES20.glEnableVertexAttribArray(location);
		
		// unbind
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}
	
	/**
	 * update vertices
	 */
	public void update() {
		
		// bind buffer
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, this.bufferId);
		
		// update vertex data
		GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, this.bufferSizeInBytes, this.buffer);
		
		// unbind
		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
	}

}
