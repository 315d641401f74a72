/*
 * surfaceCreated compiles and links the program and caches its attribute and uniform handles, so
 * it must run before drawFrame, which reuses them for each frame. Positions and texture
 * coordinates share one interleaved direct buffer, and the texture transform is reloaded from the
 * SurfaceTexture on every draw.
 */
package com.example.aspdemo.mediastreamplayer.video;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Draws the decoder's external (OES) texture onto the current EGL surface as one full-screen quad,
 * using the SurfaceTexture's transform. Must be called on the thread whose GL context is current.
 */
class STextureRender {
    /**
     * Positions pass through unchanged, and each texture coordinate is multiplied by the
     * SurfaceTexture's transform, so the decoder's crop and rotation are applied per vertex.
     */
    private static final String VERTEX_SHADER =
            "uniform mat4 uSTMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = aPosition;\n" +
            "    vTextureCoord = (uSTMatrix * aTextureCoord).xy;\n" +
            "}\n";
    /**
     * External OES textures need this extension and the samplerExternalOES type; a regular
     * sampler2D cannot read them.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTextureCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}\n";
    /** x, y, u, v for a triangle strip covering the surface. */
    private static final float[] QUAD = {
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
    };

    /**
     * glVertexAttribPointer reads client-side arrays from a direct buffer in native byte order: 16
     * floats at 4 bytes each take 64 bytes. put leaves the position at the end, so drawFrame
     * resets it before each pointer call.
     */
    private final FloatBuffer mQuad = ByteBuffer.allocateDirect(QUAD.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private final float[] mSTMatrix = new float[16];
    private int mProgram;
    private int maPositionHandle;
    private int maTextureHandle;
    private int muSTMatrixHandle;

    /** Builds the shader program; call once the context is current. */
    void surfaceCreated() {
        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(mProgram, loadShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(mProgram);
        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "aPosition");
        maTextureHandle = GLES20.glGetAttribLocation(mProgram, "aTextureCoord");
        muSTMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uSTMatrix");
    }

    /** Draws the latest image of st, held in textureId; invert flips it vertically. */
    void drawFrame(SurfaceTexture st, int textureId, boolean invert) {
        st.getTransformMatrix(mSTMatrix);
        if (invert) {
            // Negating the y scale and replacing the y offset t with 1 - t maps each result v to 1
            // - v. With the identity matrix, index 5 becomes -1 and index 13 becomes 1, so v =
            // 0.25 samples at 0.75.
            mSTMatrix[5] = -mSTMatrix[5];
            mSTMatrix[13] = 1.0f - mSTMatrix[13];
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(mProgram);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        mQuad.position(0);
        // A stride of 16 bytes is one vertex of 4 floats: from position 0 the pointer reads x and
        // y, and from position 2 it reads u and v in the same buffer.
        GLES20.glVertexAttribPointer(maPositionHandle, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        mQuad.position(2);
        GLES20.glVertexAttribPointer(maTextureHandle, 2, GLES20.GL_FLOAT, false, 16, mQuad);
        GLES20.glEnableVertexAttribArray(maTextureHandle);
        GLES20.glUniformMatrix4fv(muSTMatrixHandle, 1, false, mSTMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Unbinds the external texture so that later GL calls on this context do not act on it.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }
}
