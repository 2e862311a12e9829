/*
 * Checks two parts of the game core: a scene's directional light carried into view space, where
 * only the view matrix's rotation counts and the colour passes through unchanged, and a Pool that
 * hands freed objects back and keeps at most its size.
 */
package com.rensaro.jlib.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.rensaro.jlib.game.matrix.Matrix;
import com.rensaro.kaleidoscope.HomeScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SceneTest {

	@Test
	public void theViewSpaceLightPointsTowardTheLightWithItsColour() {
		Scene scene = new HomeScene(null);
		scene.directionalLight.direction = new float[] { 2f, 0f, 0f };
		scene.directionalLight.color = new float[] { 0.5f, 0.6f, 0.7f };
		// a view turned 90 degrees about y takes +x to -z, and moved away, which must not count
		android.opengl.Matrix.setRotateM(Matrix.viewMatrix, 0, 90f, 0f, 1f, 0f);
		// Index 14 is the translation's z in the column-major layout android.opengl.Matrix uses.
		Matrix.viewMatrix[14] = -6.5f;
		scene.updateDirectionalLightVN();
		// Worked: (2, 0, 0) turns to (0, 0, -2); reversed to point at the light and scaled to
		// length 1, it gives (0, 0, 1).
		assertArrayEquals(new float[] { 0f, 0f, 1f }, scene.directionalLightVN.direction, 1e-6f);
		assertArrayEquals(new float[] { 0.5f, 0.6f, 0.7f }, scene.directionalLightVN.color, 0f);
	}

	@Test
	public void aPoolHandsBackFreedObjectsAndKeepsNoMoreThanItsSize() {
		Pool<Input.TouchEvent> pool = new Pool<>(Input.TouchEvent::new, 1);
		Input.TouchEvent first = pool.newObject(), second = pool.newObject();
		assertNotSame(first, second);
		pool.free(first);
		// With size 1 the pool already holds first, so second is dropped.
		pool.free(second);
		assertSame(first, pool.newObject());
		Input.TouchEvent third = pool.newObject();
		assertNotSame(first, third);
		assertNotSame(second, third);
		// A freshly built event has type 0.
		assertEquals(0, third.type);
	}
}
