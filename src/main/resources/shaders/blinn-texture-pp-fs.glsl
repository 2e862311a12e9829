precision mediump float;

uniform vec4 u_MatAmbientColorPlusAmbientLightColor;
uniform sampler2D u_MatDiffuseTextureUnit;
uniform vec4 u_MatSpecularColor;
uniform float u_MatShininess;
uniform vec3 u_LightColor;
uniform vec3 u_LightVector;
uniform float u_LightTypeId;

varying vec3 v_Normal;
varying vec3 v_EyeVector;
varying vec2 v_TextureCoordinates;

void main()
{
    vec3 normal = normalize(v_Normal);
    vec3 lightVector = normalize(u_LightVector);
    // only directional lights (type 0) light the surface
    float lit = (u_LightTypeId == 0.0) ? 1.0 : 0.0;
    float diffuse = lit * max(dot(normal, lightVector), 0.0);
    float specular = (diffuse > 0.0) ? pow(max(dot(normal, normalize(lightVector + normalize(v_EyeVector))), 0.0), u_MatShininess) : 0.0;
    vec4 texel = texture2D(u_MatDiffuseTextureUnit, v_TextureCoordinates);
    vec3 lighting = u_MatAmbientColorPlusAmbientLightColor.rgb + u_LightColor * diffuse;
    gl_FragColor = vec4(texel.rgb * lighting + u_MatSpecularColor.rgb * u_LightColor * specular, texel.a * u_MatAmbientColorPlusAmbientLightColor.a);
}
