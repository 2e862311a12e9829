precision mediump float;

uniform vec4 u_MatColor;
uniform sampler2D u_MatAlphaTextureUnit;

varying vec2 v_TextureCoordinates;

// the material colour, with the texture as its alpha (glyph textures)
void main()
{
    gl_FragColor = vec4(u_MatColor.rgb, u_MatColor.a * texture2D(u_MatAlphaTextureUnit, v_TextureCoordinates).a);
}
