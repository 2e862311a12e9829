package com.rensaro.alib.game.android;

import android.os.Build;

public class SystemHelper {

	/**
	 * True on Android's emulator images, told apart by their hardware and build fingerprint.
	 */
	public static boolean isEmulator() {
		return "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
				|| Build.FINGERPRINT.startsWith("generic");
	}
}
