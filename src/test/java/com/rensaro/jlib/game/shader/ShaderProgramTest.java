/*
 * Checks the shader programs against their GLSL sources and checks the ambient colours they
 * compute. The first test reads the Java sources as plain text. It maps ShaderProgram's string
 * constants to GLSL names. It finds each Android program's location lookups and the glUniform call
 * that feeds each location. Then, for every shader pair the matching jlib program names, it
 * requires each looked-up name to be declared with the matching type, no other declarations, and a
 * clean link by the external glslangValidator. The second test feeds materials and a default
 * ambient light into two programs and reads back the colour they hand the shader.
 */
package com.rensaro.jlib.game.shader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rensaro.alib.game.android.shader.AndroidShaderProgramBlinnTexture;
import com.rensaro.alib.game.android.shader.AndroidShaderProgramLambertMono;
import com.rensaro.jlib.game.light.AmbientLight;
import com.rensaro.jlib.game.light.DirectionalLight;
import com.rensaro.jlib.game.material.MaterialBlinn;
import com.rensaro.jlib.game.material.MaterialLambert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ShaderProgramTest {
	/**
	 * The path is relative to the working directory, so these tests must run from the project
	 * root.
	 */
	private static final Path JAVA = Path.of("src/main/java/com/rensaro");
	/**
	 * Each glUniform call maps to the GLSL type it sets; glUniform1i maps to sampler2D, so any int
	 * uniform must be declared as a sampler.
	 */
	private static final Map<String, String> GLSL_TYPES = Map.of("glUniformMatrix4fv", "mat4", "glUniform4f", "vec4",
			"glUniform3f", "vec3", "glUniform1f", "float", "glUniform1i", "sampler2D");

	/**
	 * Returns the first capture group of every match in the order first seen, each distinct value
	 * once.
	 */
	private static Set<String> find(String pattern, String text) {
		Set<String> found = new LinkedHashSet<>();
		for (Matcher m = Pattern.compile(pattern).matcher(text); m.find();)
			found.add(m.group(1));
		return found;
	}

	@Test
	public void everyGlslPairLinksAsEs100AndDeclaresWhatItsProgramLooksUp() throws Exception {
		int pairs = 0;
		// the GLSL names, as ShaderProgram's constants hold them
		Map<String, String> constants = new HashMap<>();
		// Only constants of the form String NAME = "word"; are picked up; a lookup through any
		// other constant gives a null name.
		for (Matcher m = Pattern.compile("String (\\w+) = \"(\\w+)\";").matcher(Files.readString(JAVA.resolve("jlib/game/shader/ShaderProgram.java"))); m.find();)
			constants.put(m.group(1), m.group(2));
		for (String program : new String[] { "LuminousMono", "LuminousColor", "LuminousTexture", "LambertMono",
				"LambertTexture", "BlinnMono", "BlinnTexture", "HudTexture" }) {
			String android = Files.readString(JAVA.resolve("alib/game/android/shader/AndroidShaderProgram" + program + ".java"));
			// location field -> GLSL name, and GLSL name -> the type its glUniform call sets
			Map<String, String> names = new HashMap<>();
			for (Matcher m = Pattern.compile("this\\.(\\w+Location)\\s*=\\s*GLES20\\.glGet\\w+\\(this\\.program, (\\w+)\\)").matcher(android); m.find();)
				names.put(m.group(1), constants.get(m.group(2)));
			Map<String, String> types = new HashMap<>();
			for (Matcher m = Pattern.compile("GLES20\\.(glUniform\\w+)\\(\\s*this\\.(\\w+Location)").matcher(android); m.find();)
				types.put(names.get(m.group(2)), GLSL_TYPES.get(m.group(1)));

			String jlib = Files.readString(JAVA.resolve("jlib/game/shader/ShaderProgram" + program + ".java"));
			// One jlib program may name several vertex shaders; each one counts as its own pair
			// with the fragment shader of the same base.
			for (String base : find("\"/shaders/([\\w-]+)-vs\\.glsl\"", jlib)) {
				String vs = Files.readString(Path.of("src/main/resources/shaders/" + base + "-vs.glsl"));
				String fs = Files.readString(Path.of("src/main/resources/shaders/" + base + "-fs.glsl"));
				for (String name : names.values()) {
					// Names starting with a_ may be attributes of any type; all others must be
					// uniforms of the type their glUniform call sets.
					String type = name.startsWith("a_") ? "attribute \\w+" : "uniform " + types.get(name);
					assertTrue(base + " declares " + name, Pattern.compile(type + "\\s+" + name + "\\s*;").matcher(vs + fs).find());
				}
				// find returns a set, so a uniform declared in both stages counts once; the totals
				// must match, so the shaders may declare nothing the program never looks up.
				assertEquals(base, names.size(), find("(?:uniform|attribute) \\w+ (\\w+);", vs + fs).size());
				// glslangValidator picks each shader's stage from the .vert and .frag extensions,
				// hence the copies to temporary files.
				File v = File.createTempFile(base, ".vert"), f = File.createTempFile(base, ".frag");
				Files.copy(Path.of("src/main/resources/shaders/" + base + "-vs.glsl"), v.toPath(), StandardCopyOption.REPLACE_EXISTING);
				Files.copy(Path.of("src/main/resources/shaders/" + base + "-fs.glsl"), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
				// -l links both stages together; stderr is merged into stdout so that a failing
				// run shows the validator's messages in the assertion.
				Process validator = new ProcessBuilder("glslangValidator", "-l", v.getPath(), f.getPath()).redirectErrorStream(true).start();
				String output = new String(validator.getInputStream().readAllBytes());
				assertEquals(base + ": " + output, 0, validator.waitFor());
				pairs++;
			}
		}
		// The eight programs together must name twelve pairs.
		assertEquals(12, pairs);
	}

	@Test
	public void theProgramsSumMaterialAmbientAndAmbientLight() {
		AmbientLight ambientLight = new AmbientLight();
		// One zero matrix serves for every matrix argument; the colours checked do not depend on
		// it.
		float[] matrix = new float[16];

		AndroidShaderProgramLambertMono lambertMono = new AndroidShaderProgramLambertMono(false);
		// Worked: with the default ambient light at 0.2 per channel, (0.1 + 0.2) × 0.5 = 0.15,
		// (0.2 + 0.2) × 0.5 = 0.2, (0.3 + 0.2) × 1 = 0.5, and alpha is 0.5 × 0.8 = 0.4.
		MaterialLambert lambert = new MaterialLambert(new float[] { 0.1f, 0.2f, 0.3f, 0.5f }, new float[] { 0.5f, 0.5f, 1f, 0.8f });
		lambertMono.setUniforms(matrix, matrix, lambert, ambientLight, new DirectionalLight());
		// (ambient + light) times the diffuse colour; the alpha is ambient alpha times diffuse alpha
		assertArrayEquals(new float[] { 0.15f, 0.2f, 0.5f, 0.4f }, lambertMono.ambientColor, 1e-6f);

		AndroidShaderProgramBlinnTexture blinnTexture = new AndroidShaderProgramBlinnTexture(true);
		MaterialBlinn blinn = new MaterialBlinn(new float[] { 0.1f, 0.2f, 0.3f, 0.5f }, 3, new float[] { 1f, 1f, 1f, 1f }, 8f);
		blinnTexture.setUniforms(matrix, matrix, matrix, blinn, ambientLight, new DirectionalLight());
		// Here the light is added with no diffuse factor, giving 0.1 + 0.2 = 0.3, 0.4 and 0.5,
		// while alpha stays the material's 0.5.
		assertArrayEquals(new float[] { 0.3f, 0.4f, 0.5f, 0.5f }, blinnTexture.matAmbientColorPlusAmbientLightColor, 1e-6f);
	}
}
