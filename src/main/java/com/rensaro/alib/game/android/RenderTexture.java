/*
 * Builds an off-screen framebuffer whose colour goes to an RGBA texture and whose depth goes to a
 * 16-bit renderbuffer, so that a scene drawn into it can later be sampled through textureId.
 * Everything is created and attached in the constructor, which needs a current GL context. Before
 * returning it binds 0 to GL_FRAMEBUFFER, GL_RENDERBUFFER and GL_TEXTURE_2D, so callers bind
 * frameBufferId themselves before drawing.
 */
package com.rensaro.alib.game.android;

import android.opengl.GLES20;

/**
 * A frame buffer with a colour texture and a depth buffer, for a scene to draw into. yFov and
 * aspectRatio are for the projection used while drawing into it.
 */
public class RenderTexture {
	public final int frameBufferId;
	public final int textureId;
	public final int width;
	public final int height;
	public final float yFov;
	public final float aspectRatio;

	public RenderTexture(int width, int height, float yFov, boolean mipmaps) {
		this.width = width;
		this.height = height;
		this.yFov = yFov;
		// Example: 512 by 256 gives 2.0. A height of 0 would give infinity.
		this.aspectRatio = (float) width / (float) height;

		// One array serves all three generate calls, so each id is copied out before the next call
		// overwrites it.
		final int[] ids = new int[1];
		GLES20.glGenFramebuffers(1, ids, 0);
		frameBufferId = ids[0];
		GLES20.glGenTextures(1, ids, 0);
		textureId = ids[0];
		GLES20.glGenRenderbuffers(1, ids, 0);
		final int depthBufferId = ids[0];
		// Zero is never a valid GL object name, so a zero here means generation failed.
		if (frameBufferId == 0 || textureId == 0 || depthBufferId == 0)
			throw new RuntimeException("Could not create the render texture objects.");

		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
		TextureHelper.setParameters(TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.CLAMP_TO_EDGE, mipmaps);
		// Passing null pixels only allocates the storage of width by height; the contents stay
		// undefined until something is rendered into it.
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		if (mipmaps)
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);

		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, depthBufferId);
		GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, width, height);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBufferId);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, textureId, 0);
		GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT,
				GLES20.GL_RENDERBUFFER, depthBufferId);
		// The status is read while the framebuffer is still bound. It is checked only after the
		// bindings are reset, so a throw leaves nothing bound.
		final int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);

		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		if (status != GLES20.GL_FRAMEBUFFER_COMPLETE)
			throw new RuntimeException("Frame buffer is not complete: " + status);
	}
}
