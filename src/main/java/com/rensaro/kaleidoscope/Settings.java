/*
 * Stores the app's version code in the activity's private preferences. save writes it with a
 * synchronous commit, and load reads it back, defaulting to 0 when absent, and compares it with
 * the running version.
 */
package com.rensaro.kaleidoscope;

import android.app.Activity;
import android.content.SharedPreferences;

import com.rensaro.jlib.game.Game;

public class Settings
{
	public static void load(Game game)
	{
		SharedPreferences sharedPreferences = ((Kaleidoscope)game).getPreferences(Activity.MODE_PRIVATE);
		int prevVersionCode = sharedPreferences.getInt("versionCode", 0);
		
		if (prevVersionCode > 0 && prevVersionCode == ((Kaleidoscope)game).getVersionCode())
		{
			
		}
	}
	
	public static void save(Game game)
	{
		SharedPreferences sharedPreferences = ((Kaleidoscope)game).getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
		sharedPreferencesEditor.putInt("versionCode", ((Kaleidoscope)game).getVersionCode());
		sharedPreferencesEditor.commit();
	}
}
