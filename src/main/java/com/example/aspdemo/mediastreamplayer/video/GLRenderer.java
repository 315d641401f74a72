/*
 * Draws frames that arrive on a Surface backed by a SurfaceTexture onto an external window
 * Surface, using OpenGL ES 2 on a worker thread. The constructor sets up the EGL display, config,
 * window surface and context on the calling thread, then starts the worker. The worker makes the
 * context current, creates the texture, SurfaceTexture and Surface, and wakes getSurface.
 * onFrameAvailable flags each new frame, and the worker then latches it, draws, swaps and reports
 * the render. The GLRenderer monitor guards the flags and the texture handoff.
 */
package com.example.aspdemo.mediastreamplayer.video;

import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

class GLRenderer implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "GLRenderer";
    private final int NUM_TEXTURES = 1;

    /**
     * Holds the GL texture name, the SurfaceTexture built on it, and the Surface that producers
     * write into.
     */
    class RenderTexture {
        int mTextureID;
        SurfaceTexture mSurfTexture;
        Surface mSurface;
    }

    private int[] mTextures = new int[NUM_TEXTURES];
    private RenderTexture mTexture;
    private STextureRender mTextureRender = new STextureRender();
    private Thread mWorker = null;
    private boolean mStop = false;
    private boolean mFrameAvailable = false;

    private EGL10 egl;
    private EGLDisplay display;
    private EGLSurface eglSurface;
    private EGLContext eglContext;

    public GLRenderer(Surface ext) {
        egl = (EGL10) EGLContext.getEGL();

        display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

        egl.eglInitialize(display, null);

        // Asks for an 8-bit RGBA config that supports ES 2 and window surfaces, with depth,
        // stencil and 2-sample multisampling. Only the first matching config is fetched.
        int[] attrList = {
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL10.EGL_SURFACE_TYPE, EGL10.EGL_WINDOW_BIT,
                EGL10.EGL_DEPTH_SIZE, 8,
                EGL10.EGL_STENCIL_SIZE, 8,
                EGL10.EGL_SAMPLE_BUFFERS, 1,
                EGL10.EGL_SAMPLES, 2,
                EGL10.EGL_NONE
        };

        int[] numConfigs = new int[1];
        EGLConfig[] eglConfigs = new EGLConfig[1];
        egl.eglChooseConfig(display, attrList, eglConfigs, eglConfigs.length, numConfigs);

        EGLConfig eglConfig = eglConfigs[0];

        int[] surfaceAttrList = {EGL10.EGL_NONE};
        eglSurface = egl.eglCreateWindowSurface(display, eglConfig, ext, surfaceAttrList);

        int[] eglContextAttrList = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE};
        eglContext = egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, eglContextAttrList);

        mWorker = new Thread(new Runnable() {
            // Every GL call in this runnable needs the context current on the worker thread, so
            // this runs before any texture work.
            private void prepareContext() {
                egl.eglMakeCurrent(display, eglSurface, eglSurface, eglContext);
            }

            private void prepareTexture() {
                // The texture is built under the monitor, so getSurface, which waits on the same
                // lock, cannot read mTexture until it is fully set and the notify has fired.
                synchronized (GLRenderer.this) {
                    GLES20.glGenTextures(NUM_TEXTURES, mTextures, 0);
                    mTexture = new RenderTexture();
                    mTexture.mSurfTexture = new SurfaceTexture(mTextures[0]);
                    mTexture.mSurface = new Surface(mTexture.mSurfTexture);
                    mTexture.mTextureID = mTextures[0];
                    mTexture.mSurfTexture.setOnFrameAvailableListener(GLRenderer.this);
                    mTextureRender.surfaceCreated();
                    GLRenderer.this.notify();
                }
                Log.i(TAG, "gl surfaceCreated tex " + mTexture.mSurfTexture);
            }

            @Override
            public void run() {
                prepareContext();
                prepareTexture();

                while (mStop == false) {
                    synchronized (GLRenderer.this) {
                        // Looping on both flags means a spurious wakeup, or a wake for stop with
                        // no frame pending, does not draw. An interrupt leaves the wait and
                        // rechecks the outer loop.
                        while (!mFrameAvailable && !mStop) {
                            try {
                                GLRenderer.this.wait();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                                break;
                            }
                        }

                        // The flag is single, so several frames signalled before the worker wakes
                        // collapse into one draw, and updateTexImage latches the newest image.
                        if (mFrameAvailable) {
                            mTexture.mSurfTexture.updateTexImage();
                            mTextureRender.drawFrame(mTexture.mSurfTexture, mTexture.mTextureID, false);
                            mFrameAvailable = false;
                            egl.eglSwapBuffers(display, eglSurface);
                            // Runs once per drawn frame, taking one queued entry from the event
                            // handler.
                            VideoStreamEventHandler.getInstance().onVideoFrameRendered();
                        }
                    }
                }
                // Teardown runs on the worker because the texture and context are current there.
                // The surface is destroyed and the context unbound before the context and display
                // go.
                mTexture.mSurface.release();
                mTexture.mSurfTexture.release();
                GLES20.glDeleteTextures(NUM_TEXTURES, mTextures, 0);
                egl.eglDestroySurface(display, eglSurface);
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroyContext(display, eglContext);
                egl.eglTerminate(display);
            }
        });

        mWorker.start();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Log.i(TAG, "frame available surftex: " + surfaceTexture);
        synchronized (GLRenderer.this) {
            // Only sets the flag and wakes the worker, so no GL work runs on the thread that
            // delivers the callback.
            mFrameAvailable = true;
            GLRenderer.this.notify();
        }
    }

    /**
     * Blocks until the worker has released the texture, its SurfaceTexture and Surface, and
     * finished its EGL teardown.
     */
    public void stop() {
        synchronized (GLRenderer.this) {
            mStop = true;
            GLRenderer.this.notify();
        }
        try {
            mWorker.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocks the caller until the worker has created the texture and Surface. An interrupt does
     * not end the wait.
     */
    public synchronized Surface getSurface() {
        while(mTexture == null) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return mTexture.mSurface;
    }
}
