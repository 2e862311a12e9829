/*
 * Robolectric tests that drive the engine's Android classes the way a game does: textures and
 * render targets, generated geometry, meshes from asset files, HUD text, file access and audio.
 * Each test works against the assets and resources of a freshly created Activity held in fields.
 * Where a result is visible only inside an object, the test reaches the object's buffer through
 * Phone.get by field name and reads floats at the layout's stride. ShadowGLUtils replaces
 * GLUtils.texImage2D, only in the test that configures it, to capture what would be uploaded.
 */
package com.rensaro.alib.game.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.opengl.GLUtils;
import android.opengl.Matrix;
import android.os.Looper;

import com.rensaro.alib.game.android.game.AndroidAudio;
import com.rensaro.alib.game.android.game.AndroidFileIO;
import com.rensaro.alib.game.android.game.AndroidMusic;
import com.rensaro.alib.game.android.objects.HeightMapData;
import com.rensaro.alib.game.android.objects.HudColor;
import com.rensaro.alib.game.android.objects.HudTexture;
import com.rensaro.alib.game.android.objects.Mesh;
import com.rensaro.alib.game.android.objects.Octahedron;
import com.rensaro.alib.game.android.objects.Quad;
import com.rensaro.alib.game.android.objects.QuadLine;
import com.rensaro.alib.game.android.objects.Text;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramHudTexture;
import com.rensaro.alib.game.graphics.data.VertexArray;
import com.rensaro.jlib.game.FileIO;
import com.rensaro.jlib.game.Music;
import com.rensaro.jlib.game.font.Glyph;
import com.rensaro.jlib.game.material.MaterialHud;
import com.rensaro.kaleidoscope.Phone;
import com.rensaro.kaleidoscope.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.time.Duration;
import java.util.Map;

/** The engine's calls, as a game on it makes them; data files are under src/test/assets. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * JUnit 4 makes one instance per test method, so each test gets its own Activity.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
	private final AssetManager assets = activity.getAssets();

	@Test
	public void texturesLoadFromAResourceAndAnAsset() {
		int fromResource = TextureHelper.loadTextureFromResource(activity.getResources(), R.drawable.help,
				TextureHelper.WrapMode.CLAMP_TO_EDGE, TextureHelper.WrapMode.REPEAT, true);
		int fromAsset = TextureHelper.loadTextureFromAsset(assets, "image/play.png",
				TextureHelper.WrapMode.MIRRORED_REPEAT, TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
		// Texture names are nonzero, and two loads must receive different names.
		assertTrue(fromResource > 0 && fromAsset > 0);
		assertNotEquals(fromResource, fromAsset);
		// 512 by 256 gives an aspect ratio of exactly 2.
		RenderTexture renderTexture = new RenderTexture(512, 256, 45f, false);
		assertNotEquals(fromAsset, renderTexture.textureId);
		assertEquals(2f, renderTexture.aspectRatio, 0f);
	}

	/** Takes the first pixel of the bitmap that GLUtils hands GL. */
	@Implements(GLUtils.class)
	public static class ShadowGLUtils {
		/**
		 * Static, so the test can read it after the load returns; it holds the value from the last
		 * upload.
		 */
		static int firstPixel;

		@Implementation
		protected static void texImage2D(int target, int level, Bitmap bitmap, int border) {
			// Pixel (0, 0) is the first row of the bitmap handed to GL, which is loadTexture's
			// flipped copy.
			firstPixel = bitmap.getPixel(0, 0);
		}
	}

	@Test
	@Config(shadows = ShadowGLUtils.class)
	public void aPictureReachesGLBottomRowFirst() {
		// rows.png: a red row over a blue row
		TextureHelper.loadTextureFromAsset(assets, "rows.png", TextureHelper.WrapMode.CLAMP_TO_EDGE,
				TextureHelper.WrapMode.CLAMP_TO_EDGE, false);
		// The flip puts the image's bottom row first, so the first uploaded pixel is blue, not
		// red.
		assertEquals(Color.BLUE, ShadowGLUtils.firstPixel);
	}

	@Test
	public void eachOctahedronStaysWithinItsOwnNoiseOfTheRegularShape() {
		float t = Octahedron.VERTEX_TOP_Y, b = Octahedron.VERTEX_BASE_XZ;
		// Regular octahedron: apexes at ±t on y and four base corners at (±b, 0, ±b).
		float[][] regular = { { 0, t, 0 }, { -b, 0, b }, { b, 0, b }, { b, 0, -b }, { -b, 0, -b }, { 0, -t, 0 } };
		// the vertices of the two fans
		int[] fans = { 0, 1, 2, 3, 4, 1, 5, 1, 4, 3, 2, 1 };
		// A new octahedron is built 200 times, and each must keep every coordinate within 1/48 of
		// the regular position.
		for (int n = 0; n < 200; n++) {
			FloatBuffer data = (FloatBuffer) ((VertexArray) Phone.get(new Octahedron(false), Octahedron.class, "vertexArray")).buffer;
			for (int i = 0; i < fans.length; i++)
				for (int c = 0; c < 3; c++)
					assertEquals(regular[fans[i]][c], data.get(i * 6 + c), 1 / 48f);
		}
	}

	@Test
	public void aRecolouredHudQuadKeepsItsOwnCorners() {
		float[] a = { 10, 20, 30, 20, 30, 40, 10, 40 };
		HudColor quadA = new HudColor(a, false);
		// Making a second quad afterwards must leave the first quad's buffer untouched.
		new HudColor(new float[] { 0, 0, 8, 0, 8, 6, 0, 6 }, false);
		quadA.updateColors(new float[16]);
		FloatBuffer data = (FloatBuffer) ((VertexArray) Phone.get(quadA, HudColor.class, "vertexArray")).buffer;
		// Corner i / 2 starts at float i / 2 * 6, and i % 2 selects x or y. For example, i = 3
		// reads float 7, which must equal a[3] = 20.
		for (int i = 0; i < 8; i++)
			assertEquals(a[i], data.get(i / 2 * 6 + i % 2), 0f);
	}

	@Test
	public void aHeightMapGivesPositionsNormalsTextureCoordinatesAndIndices() {
		// 3x3 pixels of red 128 (height 0) with 192 (height 64) in the middle
		HeightMapData map = new HeightMapData(assets, "heightmap.png", 2f, 255f, 2f);
		// 3 by 3 vertices of 8 floats each: 3 for position, 3 for the normal, 2 for texture
		// coordinates.
		assertEquals(9 * 8, map.vertexData.length);
		// 2 by 2 cells of two triangles with 3 indices each.
		assertEquals(2 * 2 * 6, map.indexData.length);
		// the middle vertex: position, normal straight up, texture coordinates
		assertArrayEquals(new float[] { 0f, 64f, 0f, 0f, 1f, 0f, 4f, 4f }, slice(map.vertexData, 4 * 8, 8), 1e-6f);
		// left of the bump the ground rises to +x, so the normal leans to -x
		float length = (float) Math.sqrt(128 * 128 + 4 * 4);
		// Vertex 3 lies at x = -1. The expected normal is (-128, 4, 0) scaled to length 1, where
		// length = sqrt(16400) ≈ 128.06.
		assertArrayEquals(new float[] { -1f, 0f, 0f, -128 / length, 4 / length, 0f }, slice(map.vertexData, 3 * 8, 6), 1e-6f);
		// The first cell's two triangles share the edge between vertices 1 and 3.
		assertArrayEquals(new short[] { 0, 3, 1, 1, 3, 4 }, slice(map.indexData, 0, 6));
		// the nearest vertex: the middle one, then a neighbour on either side
		assertEquals(64f, map.getNearestYValue(0.4f, -0.3f), 0f);
		assertEquals(0f, map.getNearestYValue(0.9f, 0.2f), 0f);
		assertEquals(0f, map.getNearestYValue(-0.6f, 0f), 0f);
		// Exactly on the vertex at x = -1, and far beyond the grid at x = 5, the answer is still
		// the flat height 0.
		assertEquals(0f, map.getNearestYValue(-1f, 0f), 0f);
		assertEquals(0f, map.getNearestYValue(5f, 0f), 0f);
	}

	/**
	 * Copies count values starting at from, so that one vertex at a time can be compared.
	 */
	private static float[] slice(float[] a, int from, int count) {
		return java.util.Arrays.copyOfRange(a, from, from + count);
	}

	private static short[] slice(short[] a, int from, int count) {
		return java.util.Arrays.copyOfRange(a, from, from + count);
	}

	@Test
	public void aMeshLoadsFromAVertexFileAndAnIndexFile() {
		Mesh mesh = new Mesh(Mesh.VertexFormat.P3N3T2, assets, "mesh/square.vtx", "mesh/square.idx", false);
		assertEquals(4, Phone.get(mesh, Mesh.class, "vertexCount"));
		assertEquals(6, Phone.get(mesh, Mesh.class, "indexCount"));
		ShortBuffer indices = (ShortBuffer) ((com.rensaro.alib.game.graphics.data.IndexArray) Phone.get(mesh, Mesh.class, "indexArrayCPU")).buffer;
		short[] read = new short[6];
		indices.get(read);
		// The square's two triangles share the diagonal from vertex 0 to vertex 2.
		assertArrayEquals(new short[] { 0, 1, 2, 0, 2, 3 }, read);
		// A missing file must fail with a message that names it.
		try {
			new Mesh(Mesh.VertexFormat.P3, assets, "mesh/none.vtx", false);
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("mesh/none.vtx"));
		}
	}

	@Test
	public void indicesReadUpTo65535() {
		// 40000 and 65535 do not fit a signed short, but the cast keeps their 16 bits, so the
		// expected values go through the same cast.
		assertArrayEquals(new short[] { 0, (short) 40000, (short) 65535 }, AssetHelper.getIndexDataFromAsset(assets, "mesh/far.idx"));
	}

	@Test
	public void textDrawsGlyphByGlyphAndAdvancesByTheirMetrics() {
		// Arguments are texture id, width, height, bearingX, bearingY and advance; the advance is
		// shifted right by 6 before use.
		Glyph a = glyph(5, 10, 12, 1, 9, 640), b = glyph(7, 8, 10, 2, 10, 576);
		MaterialHud material = new MaterialHud();
		Text text = new Text(Map.of('A', a, 'B', b), new AndroidShaderProgramHudTexture(), new float[16]);
		text.draw("AB", 100f, 50f, 2f, material);
		// The material is left with the last glyph's texture, 7 from B.
		assertEquals(7, material.textureId);
		// B's quad: x after A's advance (640 >> 6 = 10) and B's bearing, each times the scale
		assertArrayEquals(new float[] { 124f, 50f, 140f, 50f, 140f, 70f, 124f, 70f }, corners(Phone.get(text, Text.class, "hudTexture")), 0f);
		// a HUD texture made afterwards keeps its own default square
		float s = HudTexture.SIZE;
		assertArrayEquals(new float[] { 0f, 0f, s, 0f, s, s, 0f, s }, corners(new HudTexture(false)), 0f);
	}

	private static float[] corners(Object hudTexture) {
		FloatBuffer quad = (FloatBuffer) ((VertexArray) Phone.get(hudTexture, HudTexture.class, "vertexArray")).buffer;
		// Vertices are 4 floats apart with x and y first, so the corners start at floats 0, 4, 8
		// and 12.
		return new float[] { quad.get(0), quad.get(1), quad.get(4), quad.get(5), quad.get(8), quad.get(9), quad.get(12), quad.get(13) };
	}

	private static Glyph glyph(int textureId, int width, int height, int bearingX, int bearingY, int advance) {
		Glyph glyph = new Glyph();
		glyph.textureId = textureId;
		glyph.width = (short) width;
		glyph.height = (short) height;
		glyph.bearingX = (short) bearingX;
		glyph.bearingY = (short) bearingY;
		glyph.advance = (short) advance;
		return glyph;
	}

	@Test
	public void aQuadLineCarriesTheQuadsEndsOntoTheSegment() {
		Quad quad = new Quad(false);
		// A 3-4-5 segment from the origin; both ends must land within 1e-5.
		assertEnds(new QuadLine(quad, 0f, 0f, 3f, 4f, 0.1f, new float[4], null), 0f, 0f, 3f, 4f);
		QuadLine line = new QuadLine(quad, 0f, 0f, 1f, 1f, 0.1f, new float[4], null);
		// Moving the line onto a downward vertical segment checks that setGeometry alone places it
		// there.
		line.setGeometry(1f, 3f, 1f, 1f, 0.1f);
		assertEnds(line, 1f, 3f, 1f, 1f);
	}

	private static void assertEnds(QuadLine line, float x1, float y1, float x2, float y2) {
		float[] left = new float[4], right = new float[4];
		// The quad's ends, taken as (-0.5, 0) and (0.5, 0) in its own space, are mapped into the
		// world by the line's model matrix.
		Matrix.multiplyMV(left, 0, line.modelMatrix, 0, new float[] { -0.5f, 0f, 0f, 1f }, 0);
		Matrix.multiplyMV(right, 0, line.modelMatrix, 0, new float[] { 0.5f, 0f, 0f, 1f }, 0);
		// either end may come first
		float[] ends = Math.hypot(left[0] - x1, left[1] - y1) < Math.hypot(right[0] - x1, right[1] - y1)
				? new float[] { left[0], left[1], right[0], right[1] } : new float[] { right[0], right[1], left[0], left[1] };
		assertArrayEquals(new float[] { x1, y1, x2, y2 }, ends, 1e-5f);
	}

	@Test
	public void fileIOReadsAnAssetAndReadsBackAWrittenFile() throws Exception {
		FileIO fileIO = new AndroidFileIO(activity);
		try (InputStream in = fileIO.readAsset("image/play.png")) {
			// 0x89 'P' 'N' 'G' opens the PNG signature, so the asset's raw bytes come through
			// unchanged.
			assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, in.readNBytes(4));
		}
		// Written with writeFile, then read back from the same private file with readFile.
		try (OutputStream out = fileIO.writeFile("scores.txt")) {
			out.write("1200".getBytes());
		}
		try (InputStream in = fileIO.readFile("scores.txt")) {
			assertEquals("1200", new String(in.readAllBytes()));
		}
	}

	@Test
	public void audioGivesSoundsAndMusicThatPlaysPausesStopsAndLoops() {
		// Every data source is reported as 1000 ms long with no preparation delay, so prepare and
		// playback work under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		AndroidAudio audio = new AndroidAudio(activity);
		// The sound only has to play without throwing.
		audio.newSound("sound/quit.ogg").play(1f);
		Music music = audio.newMusic("sound/quit.ogg");
		music.play(false);
		assertTrue(music.isPlaying());
		assertFalse(music.isLooping());
		music.pause();
		assertFalse(music.isPlaying());
		// Paused is not stopped: the player stays prepared.
		assertFalse(music.isStopped());
		music.stop();
		// After stop, the next play has to prepare the player again before starting.
		assertTrue(music.isStopped());
		music.play(true);
		assertTrue(music.isPlaying() && music.isLooping() && !music.isStopped());
		music.setLooping(false);
		assertFalse(music.isLooping());
		music.dispose();
		try {
			// openFd throws for a missing asset, and newMusic's message must name the file.
			audio.newMusic("sound/none.ogg");
			fail();
		} catch (RuntimeException e) {
			assertTrue(e.getMessage().contains("sound/none.ogg"));
		}
	}

	@Test
	public void musicPlaysAgainAfterItsEnd() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Music music = new AndroidAudio(activity).newMusic("sound/quit.ogg");
		// the player refuses a call in a wrong state, as a phone's does
		shadowOf((MediaPlayer) Phone.get(music, AndroidMusic.class, "mediaPlayer")).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
		music.play(false);
		// Advancing the main looper past the 1000 ms duration lets playback finish and
		// onCompletion run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertTrue(music.isStopped() && !music.isPlaying());
		// With invalid states emulated, this start succeeds only because play prepared the stopped
		// player again.
		music.play(false);
		assertTrue(music.isPlaying());
	}
}
