precision mediump float;

uniform vec4 u_AmbientColor;
uniform vec4 u_MatDiffuseColor;
uniform vec3 u_LightColor;
uniform vec3 u_LightVector;
uniform float u_LightTypeId;

varying vec3 v_Normal;

void main()
{
    vec3 normal = normalize(v_Normal);
    // only directional lights (type 0) light the surface
    float diffuse = (u_LightTypeId == 0.0) ? max(dot(normal, normalize(u_LightVector)), 0.0) : 0.0;
    gl_FragColor = vec4(u_AmbientColor.rgb + u_MatDiffuseColor.rgb * u_LightColor * diffuse, u_MatDiffuseColor.a);
}
