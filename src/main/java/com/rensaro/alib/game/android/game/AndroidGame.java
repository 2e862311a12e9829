/*
 * Hosts the game as an Activity. onCreate checks for OpenGL ES 2.0 support. If it is there, it
 * builds a GLSurfaceView driven by AndroidRenderer, the file, audio and input helpers, a banner ad
 * in a HUD frame over the GL view, and an interstitial ad. Otherwise it shows a static message
 * layout. The lifecycle methods pause and resume the GL view, scene, ads and a full wake lock
 * together, and resuming waits for window focus through hasFocus and resumeOnFocus. Scene changes
 * and interstitial requests reach the ad views through the handler.
 */
package com.rensaro.alib.game.android.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rensaro.alib.game.R;
import com.rensaro.alib.game.android.SystemHelper;
import com.rensaro.jlib.game.Audio;
import com.rensaro.jlib.game.FileIO;
import com.rensaro.jlib.game.Game;
import com.rensaro.jlib.game.Input;
import com.rensaro.jlib.game.Model;
import com.rensaro.jlib.game.Scene;

public class AndroidGame extends Activity implements Game {
	private AndroidScene scene;
	private GLSurfaceView.Renderer renderer;
	private GLSurfaceView glSurfaceView;
	private FrameLayout layoutHUD;
	private LayoutParams lpParent;
	private LayoutParams lpAd;
	private AdView adView;
	private AdRequest adRequest;
	private InterstitialAd interstitialAd;
	private PowerManager.WakeLock wakeLock;
	private int displayWidth, displayHeight;
	private DisplayProfile displayProfile;
	protected String bannerAdUnitId, interstitialAdUnitId;
	private Input input;
	private FileIO fileIO;
	private Audio audio;
	/**
	 * Set only when the GLES 2 branch built the GL view; every lifecycle call into glSurfaceView
	 * or the scene is guarded by it.
	 */
	private boolean rendererSet = false;
	private boolean hasFocus = true;
	/**
	 * True when onResume ran without focus, so onWindowFocusChanged must do the deferred resume.
	 */
	private boolean resumeOnFocus = false;
	private boolean soundEnabled;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Display.getWidth/getHeight serve API levels before Display.getSize was available.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			displayWidth = getWindowManager().getDefaultDisplay().getWidth();
			displayHeight = getWindowManager().getDefaultDisplay().getHeight();
		} else {
			Point size = new Point();
			getWindowManager().getDefaultDisplay().getSize(size);
			displayWidth = size.x;
			displayHeight = size.y;
		}

		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo configurationInfo = activityManager
				.getDeviceConfigurationInfo();
		// reqGlEsVersion packs the major version in the upper 16 bits, so 0x20000 means 2.0 or
		// higher; emulators are let through regardless.
		boolean supportsGLES2 = configurationInfo.reqGlEsVersion >= 0x20000 || SystemHelper.isEmulator();
		if (supportsGLES2) {
			// The scene must exist before the ad layout params are built, since they take the
			// scene's ad gravity.
			scene = (AndroidScene) getStartScene();

			lpParent = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					Gravity.NO_GRAVITY);
			layoutHUD = new FrameLayout(this);
			layoutHUD.setLayoutParams(lpParent);

			glSurfaceView = new GLSurfaceView(this);
			glSurfaceView.setZOrderMediaOverlay(true);
			glSurfaceView.setEGLContextClientVersion(2);
			renderer = new AndroidRenderer(this);
			glSurfaceView.setRenderer(renderer);
			rendererSet = true;

			// Profile uses the longer side: 1280x720 gives 1280, which is at least 800, so HIGH;
			// 320x480 gives MEDIUM; 320x240 gives LOW.
			int size = (displayWidth > displayHeight) ? displayWidth : displayHeight;
			displayProfile = DisplayProfile.LOW;
			if (size >= 480) {
				displayProfile = DisplayProfile.MEDIUM;
			}
			if (size >= 800) {
				displayProfile = DisplayProfile.HIGH;
			}

			fileIO = new AndroidFileIO(this);
			audio = new AndroidAudio(this);
			input = new AndroidInput(this, glSurfaceView, displayWidth,
					displayHeight);

			adView = new AdView(this);
			adView.setAdSize(AdSize.SMART_BANNER);
			// The unit ids are read here, so a subclass must set them before this runs.
			adView.setAdUnitId(bannerAdUnitId);
			adView.setBackgroundColor(Color.TRANSPARENT);
			lpAd = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					scene.getAdGravity());
			layoutHUD.addView(adView, lpAd);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(interstitialAdUnitId);
			interstitialAd.setAdListener(new AdListener() {
				public void onAdFailedToLoad(int errorCode) {
				}

				public void onAdLoaded() {
				}

				public void onAdOpened() {
				}

				public void onAdLeftApplication() {
				}

				// load the next interstitial once the current one is closed
				public void onAdClosed() {
					interstitialAd.loadAd(adRequest);
				}
			});
			// Create an ad request. Check your logcat output for the hashed device ID to
			// get test ads on a physical device.
			adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();
			// A null unit id leaves that ad created but never loaded.
			if (bannerAdUnitId != null)
				adView.loadAd(adRequest);
			if (interstitialAdUnitId != null)
				interstitialAd.loadAd(adRequest);

			// The GL view is the content and the HUD frame with the banner is stacked above it at
			// full size.
			setContentView(glSurfaceView);
			addContentView(layoutHUD, lpParent);
		} else {
			// On this path scene, adView and the GL view stay null, which is why later ad calls
			// check adView and GL calls check rendererSet.
			setTheme(R.style.Black);
			setContentView(R.layout.lib_message);
		}
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// Created on both paths, so onPause can test isHeld without a null check.
		wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "GLGame");
		soundEnabled = true;
	}

	@Override
	public void onResume() {
		super.onResume();

		if (adView != null
				&& (scene.adType == Scene.AdType.TOP_BANNER || scene.adType == Scene.AdType.BOTTOM_BANNER)) {
			adView.resume();
		}
		// only when there is no focus, we set true here
		// to resume on focus by hand since onResume cannot get focus
		resumeOnFocus = !hasFocus;
		// onPause clears hasFocus, so a resume after a pause normally defers to
		// onWindowFocusChanged.
		if (hasFocus) {
			wakeLock.acquire();
			if (rendererSet) {
				glSurfaceView.onResume();
				scene.onResume();
			}
		}
	}

	@Override
	public void onPause() {
		if (adView != null)
			adView.pause();
		// a resume without focus took no wake lock
		if (wakeLock.isHeld())
			wakeLock.release();
		if (rendererSet) {
			scene.onPause();
			// Disposal happens before the GL view pauses, while the scene still runs in a live
			// activity.
			if (isFinishing()){
				scene.onDispose();
			}
			glSurfaceView.onPause();
		}
		
		hasFocus = false;
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	public int getAdViewHeight() {
		// Throws if onCreate took the no-GLES branch, since adView is then null.
		return adView.getHeight();
	}

	@Override
	public void showInterstitialAd() {
		// Message 2 makes the handler show the interstitial if one has finished loading.
		handler.sendEmptyMessage(2);
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		this.hasFocus = hasFocus;
		if (resumeOnFocus && hasFocus) {
			resumeOnFocus = false;
			wakeLock.acquire();
			if (rendererSet) {
				glSurfaceView.onResume();
				scene.onResume();
			}
		}
	}

	public Scene getScene() {
		return scene;
	}

	@Override
	public void setScene(Scene scene) {
		// The old scene is paused and disposed first, then the new one replays the renderer's
		// surface callbacks, because the GL surface itself is not recreated.
		this.scene.onPause();
		this.scene.onDispose();
		if (scene == null) {
			throw new IllegalArgumentException("Screen must not be null");
		}
		this.scene = (AndroidScene) scene;
		((AndroidRenderer) renderer).onSceneSurfaceCreated();
		renderer.onSurfaceChanged(null, glSurfaceView.getWidth(),
				glSurfaceView.getHeight());
		this.scene.onResume();
		// A zero-delta update lets the new scene settle its state before the first frame is drawn.
		this.scene.onUpdate(0);
		// Message 1 makes the handler reapply banner visibility and gravity for the new scene's ad
		// type.
		handler.sendEmptyMessage(1);
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1:
				switch (scene.adType) {
				case TOP_BANNER:
				case BOTTOM_BANNER:
					if (adView != null) {
						// Mutating lpAd only takes effect after the requestLayout below.
						lpAd.gravity = scene.getAdGravity();

						// on screen
						adView.setVisibility(View.VISIBLE);
						adView.resume();
					}
					break;

				default:
					if (adView != null) {
						// paused instead of destroyed, so it can be shown again
						adView.pause();
						adView.setVisibility(View.INVISIBLE);// NOT GONE
					}
					break;
				}
				layoutHUD.requestLayout();
				break;
			case 2:
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
				break;
			}
		}
	};

	public int getVersionCode() {
		// Falls back to 0 if the package lookup fails.
		int result = 0;
		try {
			result = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public String getVersionName() {
		String result = "";
		try {
			result = getPackageManager().getPackageInfo(
					getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	public Input getInput() {
		return input;
	}

	public FileIO getFileIO() {
		return fileIO;
	}

	public Audio getAudio() {
		return audio;
	}

	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
	}

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public DisplayProfile getDisplayProfile() {
		return displayProfile;
	}

	public void onClose(View view) {
		finish();
	}

	@Override
	public void quit() {
		finish();
	}

	@Override
	public Model getModel(){
		return null;
	}

	@Override
	public Scene getStartScene() {
		return null;
	}
}
