/*
 * Turns a resource or asset image into a GL texture name. Both entry points decode a Bitmap and
 * hand it to loadTexture, which flips it vertically, uploads it to a new texture with the chosen
 * wrap modes and filters, and builds mipmaps on request. setParameters is package-visible so that
 * RenderTexture can apply the same filtering; it acts on whatever texture is bound at the time. A
 * GL context must be current on the calling thread.
 */
package com.rensaro.alib.game.android;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

/**
 * Loads bitmaps into GL textures. With mipmaps the minifying filter uses them.
 */
public class TextureHelper {

	/**
	 * Each constant carries the GL enum that setParameters passes to glTexParameteri for the S or
	 * T axis.
	 */
	public enum WrapMode {
		CLAMP_TO_EDGE(GLES20.GL_CLAMP_TO_EDGE),
		REPEAT(GLES20.GL_REPEAT),
		MIRRORED_REPEAT(GLES20.GL_MIRRORED_REPEAT);

		final int glValue;

		WrapMode(int glValue) {
			this.glValue = glValue;
		}
	}

	public static int loadTextureFromResource(Resources resources, int resId, WrapMode wrapS, WrapMode wrapT, boolean mipmaps) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// the texture keeps the picture's own pixels, unscaled by density
		options.inScaled = false;
		Bitmap bitmap = BitmapFactory.decodeResource(resources, resId, options);
		if (bitmap == null)
			throw new RuntimeException("Could not decode resource " + resId);
		return loadTexture(bitmap, wrapS, wrapT, mipmaps);
	}

	public static int loadTextureFromAsset(AssetManager assetManager, String fileName, WrapMode wrapS, WrapMode wrapT, boolean mipmaps) {
		// The asset is decoded as ARGB_8888, while the resource path keeps BitmapFactory's default
		// config.
		return loadTexture(AssetHelper.getBitmapFromAsset(assetManager, fileName, Bitmap.Config.ARGB_8888), wrapS, wrapT, mipmaps);
	}

	/**
	 * Consumes the bitmap: it is recycled before this returns, so the caller must not use it
	 * afterwards.
	 */
	private static int loadTexture(Bitmap bitmap, WrapMode wrapS, WrapMode wrapT, boolean mipmaps) {
		final int[] textureIds = new int[1];
		GLES20.glGenTextures(1, textureIds, 0);
		if (textureIds[0] == 0)
			throw new RuntimeException("Could not create a new texture object.");

		// GL takes the first row as t = 0, the bottom of the engine's shapes: the picture goes in bottom row first
		int width = bitmap.getWidth(), height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		// Offset (height - 1) * width with stride -width puts the bitmap's top row into the last
		// row of pixels and its bottom row into the first. Example: a 1-pixel-wide image with red
		// over blue gives pixels {blue, red}.
		bitmap.getPixels(pixels, (height - 1) * width, -width, 0, 0, width, height);
		Bitmap upright = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[0]);
		setParameters(wrapS, wrapT, mipmaps);
		// The flipped copy is what GL receives, not the caller's bitmap.
		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, upright, 0);
		if (mipmaps)
			GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
		bitmap.recycle();
		upright.recycle();
		// Unbinding means later parameter calls cannot change this texture by accident.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);

		return textureIds[0];
	}

	/**
	 * Sets filtering and wrapping of the texture bound to GL_TEXTURE_2D.
	 */
	static void setParameters(WrapMode wrapS, WrapMode wrapT, boolean mipmaps) {
		// A mipmapped minifying filter only samples correctly once the levels exist, which is why
		// both callers run glGenerateMipmap after the upload when mipmaps is true.
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
				mipmaps ? GLES20.GL_LINEAR_MIPMAP_LINEAR : GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, wrapS.glValue);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, wrapT.glValue);
	}
}
