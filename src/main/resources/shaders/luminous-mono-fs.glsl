precision mediump float;

uniform vec4 u_MatIncandescenceColor;

void main()
{
    gl_FragColor = u_MatIncandescenceColor;
}
