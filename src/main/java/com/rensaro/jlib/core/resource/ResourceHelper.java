package com.rensaro.jlib.core.resource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ResourceHelper {
	
	/**
	 * The class-path resource at path (e.g. "/shaders/hud-texture-vs.glsl") as UTF-8 text.
	 */
	public static String getText(String path) {
		try (InputStream in = ResourceHelper.class.getResourceAsStream(path)) {
			if (in == null)
				throw new IOException("not found");
			return getText(in);
		} catch (IOException e) {
			throw new RuntimeException("Could not read resource " + path, e);
		}
	}
	
	/**
	 * The rest of the stream as UTF-8 text; the caller closes it.
	 */
	public static String getText(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
	
}
