precision mediump float;

uniform sampler2D u_MatDiffuseTextureUnit;

varying vec4 v_Lighting;
varying vec2 v_TextureCoordinates;

void main()
{
    vec4 texel = texture2D(u_MatDiffuseTextureUnit, v_TextureCoordinates);
    gl_FragColor = vec4(texel.rgb * v_Lighting.rgb, texel.a * v_Lighting.a);
}
