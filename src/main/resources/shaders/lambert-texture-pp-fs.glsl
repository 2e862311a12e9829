precision mediump float;

uniform vec4 u_MatAmbientColorPlusAmbientLightColor;
uniform sampler2D u_MatDiffuseTextureUnit;
uniform vec3 u_LightColor;
uniform vec3 u_LightVector;
uniform float u_LightTypeId;

varying vec3 v_Normal;
varying vec2 v_TextureCoordinates;

void main()
{
    vec3 normal = normalize(v_Normal);
    // only directional lights (type 0) light the surface
    float diffuse = (u_LightTypeId == 0.0) ? max(dot(normal, normalize(u_LightVector)), 0.0) : 0.0;
    vec4 texel = texture2D(u_MatDiffuseTextureUnit, v_TextureCoordinates);
    vec3 lighting = u_MatAmbientColorPlusAmbientLightColor.rgb + u_LightColor * diffuse;
    gl_FragColor = vec4(texel.rgb * lighting, texel.a * u_MatAmbientColorPlusAmbientLightColor.a);
}
