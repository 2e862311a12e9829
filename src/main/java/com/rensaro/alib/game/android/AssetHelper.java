/*
 * Opens a named asset through the AssetManager and turns it into a decoded Bitmap, a float array
 * or a short array. The two array readers share getNumbers, which reads the whole asset as text
 * through ResourceHelper.getText and splits it on runs of commas and white space. A missing file
 * or bytes that do not decode come out as a RuntimeException that names the file.
 */
package com.rensaro.alib.game.android;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.rensaro.jlib.core.resource.ResourceHelper;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads bitmaps and number lists (separated by commas or white space) from the assets.
 */
public class AssetHelper {

	public static Bitmap getBitmapFromAsset(AssetManager assetManager, String fileName, Bitmap.Config config) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		try (InputStream in = assetManager.open(fileName)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			// decodeStream returns null for data it cannot decode. This turns that into an
			// IOException, so it leaves through the same wrapping catch as a missing asset.
			if (bitmap == null)
				throw new IOException("not an image");
			return bitmap;
		} catch (IOException e) {
			throw new RuntimeException("Could not read asset " + fileName, e);
		}
	}

	public static float[] getVertexDataFromAsset(AssetManager assetManager, String fileName) {
		String[] numbers = getNumbers(assetManager, fileName);
		float[] data = new float[numbers.length];
		for (int i = 0; i < numbers.length; i++)
			data[i] = Float.parseFloat(numbers[i]);
		return data;
	}

	public static short[] getIndexDataFromAsset(AssetManager assetManager, String fileName) {
		String[] numbers = getNumbers(assetManager, fileName);
		short[] data = new short[numbers.length];
		for (int i = 0; i < numbers.length; i++)
			// GL_UNSIGNED_SHORT indices up to 65535 keep their bits in the short
			data[i] = (short) Integer.parseInt(numbers[i]);
		return data;
	}

	private static String[] getNumbers(AssetManager assetManager, String fileName) {
		try (InputStream in = assetManager.open(fileName)) {
			String text = ResourceHelper.getText(in).trim();
			// Trimming first keeps a leading or trailing separator from yielding an empty token. A
			// blank file gives an empty array rather than split's single empty string, which the
			// parsers would reject. Example: " 1, 2\n3 " gives ["1", "2", "3"].
			return text.isEmpty() ? new String[0] : text.split("[,\\s]+");
		} catch (IOException e) {
			throw new RuntimeException("Could not read asset " + fileName, e);
		}
	}
}
