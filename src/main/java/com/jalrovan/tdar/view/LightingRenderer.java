/*
 * Draws diffusely lit solids with OpenGL ES 2.0 as a GLSurfaceView renderer. For each object
 * drawn, a draw method uploads vertex and normal arrays, then sets colorValue, which is baked into
 * the shader source. It then rebuilds and binds a fresh shader program, builds a model matrix, and
 * hands off to drawWithMatrices, which adds the view and projection transforms and issues the draw
 * call. onSurfaceCreated must run before any frame because it allocates the matrix arrays;
 * onSurfaceChanged then fills the projection. The public volatile fields are written from other
 * threads and read on the GL thread during each frame.
 */
package com.jalrovan.tdar.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class LightingRenderer implements GLSurfaceView.Renderer {
    /**
     * Rotation angles in degrees, as Matrix.rotateM expects; pitch also drives the scale of the
     * non-simple objects.
     */
    public volatile float pitch;
    public volatile float yaw;
    public volatile float roll;
    /**
     * Each entry is a 16-float column-major matrix applied after the chain's base transform; the
     * chain is drawn once per entry.
     */
    public volatile float[][] matrices;
    public volatile float offsetX;
    public volatile float offsetZ;
    /**
     * Must be non-null before the first frame, because onDrawFrame unboxes it.
     */
    protected Boolean simpleMode;
    private float[] projectionMatrix;
    private int mvpLocation;
    private int mvLocation;
    private float[] viewMatrix;
    /**
     * Vertices passed to glDrawArrays: 36 is 12 triangles for the cube and 60 is 20 triangles for
     * the sphere mesh.
     */
    private int vertexCount;
    private int lightPosLocation;
    private float[] cubeNormals;
    private float[] cubePositions;
    /**
     * Allocated as zeros in every loadBuffers call and sent as u_LightPos, where it only affects
     * distance attenuation.
     */
    private float[] lightPosition;
    private float[] sphereNormals;
    private float[] spherePositions;
    private float[] modelMatrix;
    private float[] tempMatrix;
    private FloatBuffer vertexBuffer;
    private FloatBuffer normalBuffer;
    /**
     * GLSL vec4 expression text spliced into the vertex shader, so it must be set before
     * setupProgram reads the source.
     */
    private String colorValue;

    /**
     * Links the two compiled shaders into a program and throws if creation or linking fails, so
     * callers never receive handle 0.
     */
    private int createProgram(int vertexShaderId, int fragmentShaderId, String[] attributeNames) {
        int programId = GLES20.glCreateProgram();
        if (programId != 0)  {
            GLES20.glAttachShader(programId, vertexShaderId);
            GLES20.glAttachShader(programId, fragmentShaderId);
            if (attributeNames != null) {
                final int size = attributeNames.length;
                for (int i = 0; i < size; i++) {
                    // Attribute index equals array position; binding only takes effect because it
                    // happens before glLinkProgram.
                    GLES20.glBindAttribLocation(programId, i, attributeNames[i]);
                }
            }
            GLES20.glLinkProgram(programId);
            final int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // A failed link leaves a useless program object, so it is deleted before the shared
            // error path throws.
            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(programId);
                programId = 0;
            }
        }
        if (programId == 0) {
            throw new RuntimeException("Error creating program.");
        }
        return programId;
    }

    /**
     * Compiles one shader stage; on a compile failure the handle is deleted and a RuntimeException
     * is thrown.
     */
    private int compileShader(final int shaderType, final String shaderSource) {
        int shaderHandle = GLES20.glCreateShader(shaderType);
        if (shaderHandle != 0) {
            GLES20.glShaderSource(shaderHandle, shaderSource);
            GLES20.glCompileShader(shaderHandle);
            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(shaderHandle);
                shaderHandle = 0;
            }
        }
        if (shaderHandle == 0) {
            throw new RuntimeException("Error creating shader.");
        }
        return shaderHandle;
    }

    private void loadBuffers(float[] vertices, float[] vertexNormals) {
        // GL reads client-side attribute arrays from native memory, so a direct buffer in native
        // byte order is needed, at 4 bytes per float.
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // put advances the position to the end; rewinding to 0 makes glVertexAttribPointer read
        // from the first vertex.
        vertexBuffer.put(vertices).position(0);
        normalBuffer = ByteBuffer.allocateDirect(vertexNormals.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        normalBuffer.put(vertexNormals).position(0);
        lightPosition = new float[4];
        colorValue = buildColorVec(0.1,0.73,0.6,2.0);
    }

    /**
     * Replaces the current program with one compiled from the current colorValue, deleting
     * whichever program was bound before, so only one program stays alive.
     */
    private void setupProgram() {
        final int[] previousProgram = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, previousProgram, 0);
        String vertexShader = getVertexShaderSource();
        String fragmentShader = getFragmentShaderSource();
        int vertexShaderId = compileShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        int fragmentShaderId = compileShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        final String[] attributeNames = {"a_Position", "a_Normal"};
        int programId = createProgram(vertexShaderId, fragmentShaderId, attributeNames);
        // The shaders stay attached to the linked program, so deleting them here only marks them
        // for release along with the program.
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);
        GLES20.glUseProgram(programId);
        // Handle 0 means no program was bound, as on the first call, so there is nothing to
        // delete.
        if (previousProgram[0] != 0) {
            GLES20.glDeleteProgram(previousProgram[0]);
        }
        mvpLocation = GLES20.glGetUniformLocation(programId, "u_MVPMatrix");
        mvLocation = GLES20.glGetUniformLocation(programId, "u_MVMatrix");
        lightPosLocation = GLES20.glGetUniformLocation(programId, "u_LightPos");
        int positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
        int normalLocation = GLES20.glGetAttribLocation(programId, "a_Normal");
        // Three floats per vertex, tightly packed (stride 0), read directly from the client-side
        // buffers loaded by loadBuffers.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionLocation);
        GLES20.glVertexAttribPointer(normalLocation, 3, GLES20.GL_FLOAT, false, 0, normalBuffer);
        GLES20.glEnableVertexAttribArray(normalLocation);
    }

    private void drawCube() {
        Matrix.setIdentityM(modelMatrix, 0);
        loadBuffers(cubePositions, cubeNormals);
        vertexCount = 36;
        colorValue = buildColorVec(0.1, 0.73, 0.6, 2.0);
        // Runs after colorValue is set, since the colour is compiled into the new program.
        setupProgram();
        // Rotations are applied after the translation, so the cube spins about its own origin, 10
        // units in front of the camera.
        Matrix.translateM(modelMatrix, 0, 0.0f, -1.8f, -10.0f);
        Matrix.rotateM(modelMatrix, 0, pitch, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(modelMatrix, 0, yaw, 0.0f, 1.0f, 0.0f);
        drawWithMatrices();
    }

    private void drawScaledObject() {
        float delta;
        Matrix.setIdentityM(modelMatrix, 0);
        loadBuffers(cubePositions, cubeNormals);
        vertexCount = 36;
        colorValue = buildColorVec(0.804, 0.408, 0.318, 2.0);
        setupProgram();
        Matrix.translateM(modelMatrix, 0, 0.0f, -3.5f, -20.0f);
        // Scale shrinks as pitch grows: pitch 90 gives delta 0 and scale 0.2, pitch 40 gives 1.0 +
        // 0.2 = 1.2, and pitch 100 gives scale 0.
        delta = (90 - pitch) / 50;
        float scale = 0.2f + delta;
        Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
        Matrix.rotateM(modelMatrix, 0, pitch, 1.0f, 0.0f, 0.0f);
        // The second rotation is about the Y axis by roll, not yaw.
        Matrix.rotateM(modelMatrix, 0, roll, 0.0f, 1.0f, 0.0f);
        drawWithMatrices();
    }

    private void drawJointedChain() {
        Matrix.setIdentityM(modelMatrix, 0);
        loadBuffers(spherePositions, sphereNormals);
        vertexCount = 60;
        colorValue = buildColorVec(0.1,0.73,0.6,2.0);
        setupProgram();
        Matrix.translateM(modelMatrix, 0, 0.0f, -3.65f, -20.0f);
        float delta = (90 - pitch) / 50;
        float scale = 0.2f + delta;
        Matrix.scaleM(modelMatrix, 0, scale, scale, scale);
        Matrix.rotateM(modelMatrix, 0, pitch, 1.0f, 0.0f, 0.0f);
        Matrix.rotateM(modelMatrix, 0, yaw, 0.0f, 1.0f, 0.0f);
        // Offsets are in model units after scaling and rotation; Z is negated so a positive
        // offsetZ moves away along -Z.
        Matrix.translateM(modelMatrix, 0, offsetX, 0, -offsetZ);
        // multiplyMatrices returns new arrays, so mainMatrix keeps the base transform while
        // modelMatrix is reassigned for each link.
        float[] mainMatrix = modelMatrix;
        // The volatile field is read once, so the loop walks one consistent array even if another
        // thread replaces it; an empty array draws nothing.
        float[][] passedInMatrices = matrices;
        for (float[] matrix : passedInMatrices) {
            modelMatrix = multiplyMatrices(mainMatrix, matrix);
            drawWithMatrices();
        }
    }

    /**
     * Uploads MV = view × model for the shader's eye-space position and normal, then MVP =
     * projection × MV for clip space, and draws vertexCount vertices.
     */
    private void drawWithMatrices() {
        Matrix.multiplyMM(tempMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        GLES20.glUniformMatrix4fv(mvLocation, 1, false, tempMatrix, 0);
        float[] mvpMatrix = new float[16];
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, tempMatrix, 0);
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, mvpMatrix, 0);
        GLES20.glUniform3f(lightPosLocation, lightPosition[0], lightPosition[1], lightPosition[2]);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }

    /**
     * Each vertex outputs a constant colour taken from colorValue, plus its eye-space position and
     * normal for per-fragment lighting.
     */
    protected String getVertexShaderSource(){
        return "uniform mat4 u_MVPMatrix;         \n"
                + "uniform mat4 u_MVMatrix;       \n"
                + "attribute vec4 a_Position;     \n"
                + "attribute vec4 a_Color;        \n"
                + "attribute vec3 a_Normal;       \n"
                + "varying vec3 v_Position;       \n"
                + "varying vec4 v_Color;          \n"
                + "varying vec3 v_Normal;         \n"
                + "void main()                    \n"
                + "{                              \n"
                + "   v_Position = vec3(u_MVMatrix * a_Position);        \n"
                + "   v_Color = " + colorValue + "\n"
                + "   v_Normal = vec3(u_MVMatrix * vec4(a_Normal, 0.0)); \n"
                + "   gl_Position = u_MVPMatrix * a_Position;            \n"
                + "}                                                     \n";
    }

    /**
     * For example, (0.1, 0.73, 0.6, 2.0) gives "vec4(0.1,0.73,0.6,2.0);", whose trailing semicolon
     * ends the shader statement it is inserted into.
     */
    protected String buildColorVec(double r, double g, double b, double a){
        return "vec4(" + r + "," + g + "," + b + "," + a + ");";
    }

    // Column-major 4x4 matrix product: firstMatrix * secondMatrix
    protected float[] multiplyMatrices(float[] firstMatrix, float[] secondMatrix) {
        // Element c*4+r is row r of firstMatrix dotted with column c of secondMatrix; for example,
        // index 12 combines row 0 with column 3, the translation column. The result is a new
        // array, and neither input is modified.
        float[] newMatrix = {firstMatrix[0]*secondMatrix[0] + firstMatrix[4]*secondMatrix[1] + firstMatrix[8]*secondMatrix[2] +  firstMatrix[12]*secondMatrix[3],
                firstMatrix[1]*secondMatrix[0] + firstMatrix[5]*secondMatrix[1] + firstMatrix[9]*secondMatrix[2] +  firstMatrix[13]*secondMatrix[3],
                firstMatrix[2]*secondMatrix[0] + firstMatrix[6]*secondMatrix[1] + firstMatrix[10]*secondMatrix[2] + firstMatrix[14]*secondMatrix[3],
                firstMatrix[3]*secondMatrix[0] + firstMatrix[7]*secondMatrix[1] + firstMatrix[11]*secondMatrix[2] + firstMatrix[15]*secondMatrix[3],
                firstMatrix[0]*secondMatrix[4] + firstMatrix[4]*secondMatrix[5] + firstMatrix[8]*secondMatrix[6] +  firstMatrix[12]*secondMatrix[7],
                firstMatrix[1]*secondMatrix[4] + firstMatrix[5]*secondMatrix[5] + firstMatrix[9]*secondMatrix[6] +  firstMatrix[13]*secondMatrix[7],
                firstMatrix[2]*secondMatrix[4] + firstMatrix[6]*secondMatrix[5] + firstMatrix[10]*secondMatrix[6] + firstMatrix[14]*secondMatrix[7],
                firstMatrix[3]*secondMatrix[4] + firstMatrix[7]*secondMatrix[5] + firstMatrix[11]*secondMatrix[6] + firstMatrix[15]*secondMatrix[7],
                firstMatrix[0]*secondMatrix[8] + firstMatrix[4]*secondMatrix[9] + firstMatrix[8]*secondMatrix[10] +  firstMatrix[12]*secondMatrix[11],
                firstMatrix[1]*secondMatrix[8] + firstMatrix[5]*secondMatrix[9] + firstMatrix[9]*secondMatrix[10] +  firstMatrix[13]*secondMatrix[11],
                firstMatrix[2]*secondMatrix[8] + firstMatrix[6]*secondMatrix[9] + firstMatrix[10]*secondMatrix[10] + firstMatrix[14]*secondMatrix[11],
                firstMatrix[3]*secondMatrix[8] + firstMatrix[7]*secondMatrix[9] + firstMatrix[11]*secondMatrix[10] + firstMatrix[15]*secondMatrix[11],
                firstMatrix[0]*secondMatrix[12] + firstMatrix[4]*secondMatrix[13] + firstMatrix[8]*secondMatrix[14] +  firstMatrix[12]*secondMatrix[15],
                firstMatrix[1]*secondMatrix[12] + firstMatrix[5]*secondMatrix[13] + firstMatrix[9]*secondMatrix[14] +  firstMatrix[13]*secondMatrix[15],
                firstMatrix[2]*secondMatrix[12] + firstMatrix[6]*secondMatrix[13] + firstMatrix[10]*secondMatrix[14] + firstMatrix[14]*secondMatrix[15],
                firstMatrix[3]*secondMatrix[12] + firstMatrix[7]*secondMatrix[13] + firstMatrix[11]*secondMatrix[14] + firstMatrix[15]*secondMatrix[15],
        };
        return newMatrix;
    }

    /**
     * Lights with a fixed eye-space direction toward +Z; the distance to u_LightPos only scales
     * the result, and 0.5 is then added as ambient light.
     */
    protected String getFragmentShaderSource(){
        return "precision mediump float;             \n"
                + "uniform vec3 u_LightPos;          \n"
                + "varying vec3 v_Position;          \n"
                + "varying vec4 v_Color;             \n"
                + "varying vec3 v_Normal;            \n"
                + "void main()                       \n"
                + "{                                 \n"
                + "   float distance = length(u_LightPos - v_Position);     \n"
                + "   vec3 lightVector = normalize(vec3(0.0, 0.0, 1.0));    \n"
                + "   float diffuse;                                        \n"
                + "   if (gl_FrontFacing)                                   \n"
                + "   {                                                     \n"
                + "     diffuse = max(dot(v_Normal, lightVector), 0.0);     \n"
                + "   }                                                     \n"
                + "   else                                                  \n"
                + "   {                                                     \n"
                + "     diffuse = max(dot(-v_Normal, lightVector), 0.0);    \n"
                + "   }                                                     \n"
                + "   diffuse = diffuse * (1.0 / (0.5 + (0.10 * distance)));\n"
                + "   diffuse = diffuse + 0.5;                              \n"
                + "   gl_FragColor = (v_Color * diffuse);                   \n"
                + "}                                                        \n";
    }

    /**
     * Clears depth as well as colour because depth testing is enabled, so stale depth values would
     * hide new fragments.
     */
    @Override
    public void onDrawFrame(GL10 gl10) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if(simpleMode){
            drawCube();
        } else {
            drawScaledObject();
            drawJointedChain();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        GLES20.glViewport(0,0, width, height);
        // Matrix.perspectiveM takes the vertical field of view in degrees; objects at depths 10
        // and 20 lie between the near and far planes.
        float aspectRatio = (float) width / height;
        float fov = 65;
        float nearPlane = 1;
        float farPlane = 1000;
        Matrix.perspectiveM(projectionMatrix, 0, fov, aspectRatio, nearPlane, farPlane);
    }

    /**
     * Allocates the matrix arrays used by every draw, and enables back-face culling and depth
     * testing for all later frames.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        GLES20.glClearColor(0,0,0,0);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        projectionMatrix = new float[16];
        viewMatrix = new float[16];
        modelMatrix = new float[16];
        tempMatrix = new float[16];
        // The camera sits at z = -0.5 looking toward z = -5 with +Y up, so the objects placed at
        // negative Z are in view.
        Matrix.setLookAtM(viewMatrix, 0, 0, 0.0f, -0.50f, 0.0f, 0.0f, -5.0f, 0.0f, 1.0f, 0.0f);
        // If buffers and colour survive from an earlier surface, the program is rebuilt because GL
        // objects belong to the new context.
        if (vertexBuffer != null && colorValue != null) {
            setupProgram();
        }
    }
}
