/*
 * Backs the FileIO streams with an Android Context. readAsset opens read-only files packaged with
 * the app; readFile and writeFile open files in the app's private internal storage. Each call
 * returns a new stream that the caller closes, and a missing file surfaces as an IOException.
 */
package com.rensaro.alib.game.android.game;

import android.content.Context;
import android.content.res.AssetManager;

import com.rensaro.jlib.game.FileIO;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Assets from the app's package; files in the app's own files folder.
 */
public class AndroidFileIO implements FileIO {
	private final Context context;
	private final AssetManager assets;

	public AndroidFileIO(Context context) {
		this.context = context;
		this.assets = context.getAssets();
	}

	public InputStream readAsset(String fileName) throws IOException {
		return assets.open(fileName);
	}

	public InputStream readFile(String fileName) throws IOException {
		return context.openFileInput(fileName);
	}

	public OutputStream writeFile(String fileName) throws IOException {
		// MODE_PRIVATE overwrites any existing file of that name.
		return context.openFileOutput(fileName, Context.MODE_PRIVATE);
	}
}
