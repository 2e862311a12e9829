// Renderer stand-in (stubs/, see README): Robolectric's ShadowGLES20 with names handed out for
// buffers and render buffers too, which it leaves at 0. Registered in robolectric.properties.
package com.rensaro.stubs;

import android.opengl.GLES20;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

@Implements(GLES20.class)
public class ShadowGLES20Buffers extends ShadowGLES20 {
	private static int lastName = 0;

	@Implementation
	protected static void glGenBuffers(int n, int[] buffers, int offset) {
		generate(n, buffers, offset);
	}

	@Implementation
	protected static void glGenRenderbuffers(int n, int[] renderbuffers, int offset) {
		generate(n, renderbuffers, offset);
	}

	private static void generate(int n, int[] names, int offset) {
		for (int i = 0; i < n; i++)
			names[offset + i] = ++lastName;
	}
}
