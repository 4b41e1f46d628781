/*
 * Bundles four untyped values and reuses them for three different callbacks. It can open a camera
 * capture session once the surfaces are ready, forward a camera frame to the QR analyzer, or claim
 * surfaces and launch a session through a completer. How first to fourth are read depends only on
 * which interface method is called. The constructor must therefore receive the values in the order
 * that method casts them, and a mismatch fails with ClassCastException.
 */
package com.ralvalor.ui.components;

import camera.FrameAnalyzer;
import camera.ImageFrame;
import camera.SessionHolder;

import surface.SharedSurface;

import kotlin.jvm.functions.Function1;

import util.Preconditions;

import concurrent.CompleterResolver;
import concurrent.ResultCompleter;

import android.content.Context;
import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;
import androidx.camera.core.impl.DeferrableSurface$SurfaceClosedException;
import androidx.compose.runtime.MutableState;

import java.util.List;

import callbacks.CallbackHolder;

import session.CameraSession;
import session.SessionOpener;

import launch.SessionLauncher;

import config.SessionConfig;

public final class CaptureSessionOpener implements FrameAnalyzer, CompleterResolver, futures.AsyncTransform {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Opens the session with the opener held in first, the CameraDevice in second, the
     * SessionConfig in third and the surface list in fourth, and returns the future from
     * openSession.
     */
    @Override // futures.AsyncTransform
    public final listenable.ListenableFuture apply(Object obj) {
        List list = (List)obj;
        return SessionOpener.openSession((SessionOpener)((SessionHolder)this.first).opener, (CameraDevice)this.second, (SessionConfig)this.third, (List)this.fourth);
    }

    /**
     * Hands the frame to analyzeFrame together with the scanner, mutable state, context and
     * callback stored in first to fourth.
     */
    @Override // camera.FrameAnalyzer
    public final void accept(ImageFrame frame) {
        QrScanner_androidKt.analyzeFrame((scanner.CodeScanner)this.first, (MutableState)this.second, (Context)this.third, (Function1)this.fourth, frame);
    }

    /**
     * Claims each surface by raising its use count and stores the list on the session. It then
     * records the completer, launches the config, and returns a description string.
     */
    @Override // concurrent.CompleterResolver
    public final Object openCaptureSession(ResultCompleter completer) throws CameraAccessExceptionCompat, DeferrableSurface$SurfaceClosedException {
        CameraSession session = (CameraSession)this.first;
        List list = (List)this.second;
        CallbackHolder callbackHolder = (CallbackHolder)this.third;
        SessionConfig sessionConfig = (SessionConfig)this.fourth;
        // All session changes happen under session.lock. The inner synchronized block on the same
        // lock is reentrant, so it only scopes the surface-claiming phase.
        Object lock = session.lock;
        synchronized (lock) {
            synchronized (lock) {
                session.prepareOpen();
                // With an empty list nothing is claimed, but the empty list is still stored as the
                // session's surfaces.
                if (!list.isEmpty()) {
                    int i = 0;
                    while (i < list.size()) {
                        // i advances only after a successful increment, so when surface i throws,
                        // indices 0 to i-1 are exactly the claimed ones. For example, with three
                        // surfaces and the third closed, decrement runs for indices 1 and then 0.
                        try {
                            ((SharedSurface)list.get(i)).incrementUseCount();
                            i++;
                        } catch (DeferrableSurface$SurfaceClosedException e) {
                            // Release the surfaces already claimed before rethrowing
                            for (int i2 = i - 1; i2 >= 0; i2--) {
                                ((SharedSurface)list.get(i2)).decrementUseCount();
                            }
                            // The exception leaves both synchronized blocks, so session.surfaces
                            // is not assigned, no completer is stored and nothing is launched.
                            throw e;
                        }
                    }
                }
                session.surfaces = list;
            }
            // A session accepts a single completer, so a second call on the same session fails
            // this state check.
            Preconditions.checkState("The openCaptureSessionCompleter can only set once!", session.completer == null);
            session.completer = completer;
            ((SessionLauncher)callbackHolder.callback).launch(sessionConfig);
            return "openCaptureSession[session=" + session + "]";
        }
    }

    public CaptureSessionOpener(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
