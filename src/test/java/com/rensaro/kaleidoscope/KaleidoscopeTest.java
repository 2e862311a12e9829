/*
 * Plays the whole app through Phone, which runs the activity, its renderer and a person's touches,
 * keys and tilts under Robolectric. After each step the tests check the state left behind: the
 * scene shown, the model's state, a piece's position, the zoom, the wake lock, saved preferences
 * and the ad views. Private fields are read by name through Phone.get, so renaming a field in
 * PlayScene, HomeScene, HelpScene, AndroidGame or InterstitialAd breaks these tests. Every touch
 * step ends with one frame, so each check sees what that frame did.
 */
package com.rensaro.kaleidoscope;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.rensaro.alib.game.android.game.AndroidGame;
import com.rensaro.alib.game.android.objects.Hud3D;
import com.rensaro.jlib.game.Game;
import com.rensaro.jlib.game.Scene;
import com.rensaro.kaleidoscope.model.KaleidoscopeModel.State;
import com.rensaro.kaleidoscope.model.Piece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPowerManager;

/**
 * The app's jobs, played on a landscape 800x480 screen unless said otherwise. Button centres in
 * pixels: Play (407, 288), Help (700, 408), Quit and Help's Home (100, 408).
 */
@RunWith(RobolectricTestRunner.class)
public class KaleidoscopeTest {

	/**
	 * Only usable while a scene exists; without OpenGL ES 2.0 getScene returns null.
	 */
	private static String scene(Phone phone) {
		return phone.activity.getScene().getClass().getSimpleName();
	}

	/** A piece put at the centre, where one frame does not turn it round. */
	private static Piece piece(Phone phone) {
		// Setting tx to 0 lets the drift checks compare positions against an exact product of
		// velocity and time.
		Piece piece = ((Piece[]) Phone.get(phone.activity.playScene, PlayScene.class, "pieces"))[0];
		piece.tx = 0f;
		return piece;
	}

	private static float zoom(Phone phone) {
		return (Float) Phone.get(phone.activity.playScene, PlayScene.class, "zoom");
	}

	/**
	 * A tap on Play's centre; the tests then expect the model in State.PLAY.
	 */
	private static Phone playing() {
		Phone phone = new Phone(800, 480, true);
		phone.tap(407, 288);
		return phone;
	}

	@Test
	public void startBuildsTheProgramsLoadsAndShowsHome() {
		Phone phone = new Phone(800, 480, true);
		assertEquals("HomeScene", scene(phone));
		assertNotNull(Assets.sndQuit);
		for (Object program : new Object[] { Scene.shaderProgramLuminousMono, Scene.shaderProgramLuminousColor,
				Scene.shaderProgramLuminousTexture, Scene.shaderProgramLambertMonoPV, Scene.shaderProgramLambertMonoPP,
				Scene.shaderProgramLambertTexturePV, Scene.shaderProgramLambertTexturePP, Scene.shaderProgramBlinnMonoPV,
				Scene.shaderProgramBlinnMonoPP, Scene.shaderProgramBlinnTexturePV, Scene.shaderProgramBlinnTexturePP,
				Scene.shaderProgramHudTexture })
			assertNotNull(program);
	}

	@Test
	public void withoutGles2TheMessageScreenShowsAndItsButtonCloses() {
		Phone phone = new Phone(800, 480, false);
		phone.back();
		assertTrue(phone.activity.isFinishing());

		phone = new Phone(800, 480, false);
		// The content view's first child is then the message layout, whose second child is its
		// close button.
		assertEquals(null, phone.activity.getScene());
		ViewGroup message = (ViewGroup) ((ViewGroup) phone.activity.findViewById(android.R.id.content)).getChildAt(0);
		Button close = (Button) message.getChildAt(1);
		assertFalse(phone.activity.isFinishing());
		close.performClick();
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void homeButtonsTakeTapsInsideTheirRectanglesOnly() {
		Phone phone = new Phone(800, 480, true);
		// Play's centre is at (407, 288): 465 is 58 px to its right and inside, while 470 is 63 px
		// to its right and outside, so the right edge lies between them.
		phone.tap(400, 60);
		phone.tap(470, 288);
		phone.tap(407, 350);
		assertEquals("HomeScene", scene(phone));
		phone.tap(465, 288);
		assertEquals("PlayScene", scene(phone));

		phone = new Phone(800, 480, true);
		phone.tap(700, 408);
		assertEquals("HelpScene", scene(phone));
		// 45 px right of Home's centre at (100, 408) is already outside it.
		phone.tap(145, 408);
		assertEquals("HelpScene", scene(phone));
		phone.tap(100, 408);
		assertEquals("HomeScene", scene(phone));
		// Home's Quit sits at the same point as Help's Home, so the tap that returned to Home
		// would now quit.
		phone.tap(100, 408);
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void portraitMovesTheButtonsOncePerSurface() {
		Phone phone = new Phone(480, 800, true);
		phone.renderer.onSurfaceChanged(null, 480, 800);
		phone.tap(408, 720);
		assertEquals("HelpScene", scene(phone));
		// A second size change on the same surface must not move the portrait buttons a second
		// time, or the taps that follow would miss.
		phone.renderer.onSurfaceChanged(null, 480, 800);
		phone.tap(72, 720);
		assertEquals("HomeScene", scene(phone));
		phone.tap(247, 472);
		assertEquals("PlayScene", scene(phone));

		// back in landscape on the same surface, each screen's buttons take their landscape places
		phone = new Phone(480, 800, true);
		phone.renderer.onSurfaceChanged(null, 800, 480);
		// The phone started in portrait, so this checks that turning the surface to landscape
		// moves HomeScene's Help button to its landscape place.
		Hud3D help = (Hud3D) Phone.get(phone.activity.getScene(), HomeScene.class, "hudHelp");
		float[] places = { help.x, help.y, 0f, 0f };
		phone.renderer.onSurfaceChanged(null, 480, 800);
		phone.tap(408, 720);
		assertEquals("HelpScene", scene(phone));
		phone.renderer.onSurfaceChanged(null, 800, 480);
		Hud3D home = (Hud3D) Phone.get(phone.activity.getScene(), HelpScene.class, "hudHome");
		places[2] = home.x;
		places[3] = home.y;
		// Help in landscape and Help's Home in landscape must sit mirrored left and right at the
		// same height.
		assertArrayEquals(new float[] { 1.25f, -0.7f, -1.25f, -0.7f }, places, 1e-5f);
	}

	@Test
	public void playDriftsInPlayStandsInPauseAndATapToggles() {
		Phone phone = playing();
		assertEquals(State.PLAY, phone.activity.model.state);
		Piece piece = piece(phone);
		phone.frames(1);
		// tx started at 0, so one frame of drift must give exactly vx × delta.
		assertTrue(phone.lastDelta > 0f);
		assertEquals(piece.vx * phone.lastDelta, piece.tx, 1e-6f);

		// In play there is no button at the screen centre; a tap there toggles between play and
		// pause.
		phone.tap(400, 240);
		assertEquals(State.PAUSE, phone.activity.model.state);
		float tx = piece.tx;
		phone.frames(3);
		// A tolerance of 0: in pause, nothing moves at all.
		assertEquals(tx, piece.tx, 0f);
		phone.tap(400, 240);
		assertEquals(State.PLAY, phone.activity.model.state);

		// a piece past the bound and already heading back keeps heading back
		piece.tx = 3f;
		piece.vx = -Math.abs(piece.vx);
		phone.frames(1);
		// A piece beyond the bound that already moves inward must not be turned round again.
		assertTrue(piece.vx < 0f && piece.tx < 3f);
	}

	@Test
	public void aDragShiftsThePiecesAndAPinchZoomsWithinOneToFive() {
		Phone phone = playing();
		phone.tap(400, 240);
		Piece piece = piece(phone);
		float tx = piece.tx;
		// 200 px to the right is 0.5 in NDC
		phone.drag(300, 240, 500, 240);
		assertEquals(State.PAUSE, phone.activity.model.state);
		// The drag moves the piece along its own velocity by that distance, as if 0.5 seconds had
		// passed; the pause remains.
		assertEquals(tx + piece.vx * 0.5f, piece.tx, 1e-4f);

		// The fingers go from 100 to 700 px apart, a factor of 7.
		phone.pinch(400, 240, 100, 700);
		assertTrue(zoom(phone) > 3.5f);
		// strideX must stay proportional to zoom.
		assertEquals(2.598076f * zoom(phone), (Float) Phone.get(phone.activity.playScene, PlayScene.class, "strideX"), 1e-5f);
		phone.pinch(400, 240, 50, 790);
		phone.pinch(400, 240, 50, 790);
		// Two more wide pinches must clamp exactly at 5.
		assertEquals(5f, zoom(phone), 0f);
		for (int i = 0; i < 4; i++)
			phone.pinch(400, 240, 790, 50);
		// Four inward pinches must clamp exactly at 1; neither pinching nor dragging toggles the
		// pause.
		assertEquals(1f, zoom(phone), 0f);
		assertEquals(State.PAUSE, phone.activity.model.state);
	}

	@Test
	public void aShakeShiftsThePiecesOnlyWhilePaused() {
		Phone phone = playing();
		Piece piece = piece(phone);
		phone.accelerate(3f, 0f, 9.81f);
		// In play, the tilt changes nothing: the piece drifts exactly as it does without one.
		assertEquals(piece.vx * phone.lastDelta, piece.tx, 1e-6f);

		phone.tap(400, 240);
		float tx = piece.tx;
		phone.accelerate(3f, 0.1f, 9.81f);
		// While paused, the shift does not land with the tilt itself.
		assertEquals(tx, piece.tx, 0f);
		phone.accelerate(0f, 0.1f, 9.81f);
		// It lands when the reading returns to level, moving the piece along its velocity by 0.75.
		assertEquals(tx + piece.vx * 0.75f, piece.tx, 1e-4f);
	}

	@Test
	public void backGoesHomeFromPlayAndLeavesFromHome() {
		Phone phone = playing();
		// From play, back goes to Home without finishing; a second back from Home then finishes.
		phone.back();
		assertEquals("HomeScene", scene(phone));
		assertFalse(phone.activity.isFinishing());
		phone.back();
		assertTrue(phone.activity.isFinishing());
	}

	@Test
	public void pauseSavesTheVersionCodeAndReleasesTheWakeLock() {
		Phone phone = new Phone(800, 480, true);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		phone.controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// pause stores versionCode in the activity's private preferences.
		assertEquals(1, phone.activity.getPreferences(Activity.MODE_PRIVATE).getInt("versionCode", 0));
		phone.controller.resume();
		// resume alone does not take the lock back; it comes back only when the window regains
		// focus.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		phone.controller.windowFocusChanged(true);
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void aPauseAfterAResumeWithoutFocusReleasesNothingMore() {
		Phone phone = new Phone(800, 480, true);
		phone.controller.pause().resume().pause().resume().windowFocusChanged(true);
		// The two pause and resume rounds with no focus in between must still leave the lock held
		// after the single focus gain.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}

	@Test
	public void theDisplayProfileFollowsTheScreensLongerSide() {
		assertEquals(Game.DisplayProfile.HIGH, new Phone(1024, 600, true).activity.getDisplayProfile());
		assertEquals(Game.DisplayProfile.MEDIUM, new Phone(640, 360, true).activity.getDisplayProfile());
	}

	@Test
	public void theBannerFollowsTheSceneAndTheInterstitialShowsOnQuit() {
		Phone phone = new Phone(800, 480, true);
		// The content view's second child is the HUD layer, and the banner is its first child.
		ViewGroup hud = (ViewGroup) ((ViewGroup) phone.activity.findViewById(android.R.id.content)).getChildAt(1);
		View banner = hud.getChildAt(0);
		// Indexed by AdType ordinal, so the test relies on TOP_BANNER and BOTTOM_BANNER having
		// ordinals 1 and 2.
		int[] gravities = { Gravity.NO_GRAVITY, Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL };
		for (Scene.AdType adType : new Scene.AdType[] { Scene.AdType.TOP_BANNER, Scene.AdType.BOTTOM_BANNER, Scene.AdType.NONE }) {
			phone.activity.getScene().adType = adType;
			// Sends what=1 to the activity's handler, and idle() runs it; the banner must then
			// match the scene's new ad type.
			phone.activity.handler.sendEmptyMessage(1);
			phone.idle();
			assertEquals(adType == Scene.AdType.NONE ? View.INVISIBLE : View.VISIBLE, banner.getVisibility());
			if (adType != Scene.AdType.NONE)
				assertEquals(gravities[adType.ordinal()], ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		}

		InterstitialAd interstitialAd = (InterstitialAd) Phone.get(phone.activity, AndroidGame.class, "interstitialAd");
		AdListener gameListener = (AdListener) Phone.get(interstitialAd, InterstitialAd.class, "adListener");
		int[] opened = { 0 };
		// The replacement listener counts openings and passes each close on to the game's own
		// listener, so the game's close handling still runs.
		interstitialAd.setAdListener(new AdListener() {
			public void onAdOpened() {
				opened[0]++;
			}

			public void onAdClosed() {
				gameListener.onAdClosed();
			}
		});
		assertTrue(interstitialAd.isLoaded());
		// Quitting must show the loaded interstitial once and finish the activity.
		phone.tap(100, 408);
		assertEquals(1, opened[0]);
		// show() clears the loaded flag, so being loaded again means the game's close handling
		// asked for the next ad.
		assertTrue(interstitialAd.isLoaded());
		assertTrue(phone.activity.isFinishing());
	}
}
