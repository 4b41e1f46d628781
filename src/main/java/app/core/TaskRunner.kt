/*
 * Performs one action per run() call, chosen by $classId, after casting target to the type that
 * branch needs. A target of the wrong type for its id fails with ClassCastException. The runner
 * keeps no state of its own: each branch reads and writes fields of target. Only branch 0 and the
 * final branch take target's lock. Any id outside 0 to 28 is handled as a font metadata loader.
 */
package app.core

import android.app.Activity
import android.os.Build
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.compose.material.ripple.RippleHostView
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager
import androidx.compose.ui.text.input.TextInputServiceAndroid
import androidx.lifecycle.Lifecycle

import java.util.LinkedHashSet
import java.util.concurrent.ScheduledExecutorService

import org.web3j.tx.response.QueuingTransactionReceiptProcessor
import org.web3j.utils.Async

import actions.ActionRunner
import activity.ActivityNotifier
import activity.RunnableHolder
import checks.Checks
import common.MetadataRepo
import common.PendingCapture
import common.SessionConfig
import common.SessionHandle
import device.CloseCheck
import device.OpenCheck
import device.ReopenTask
import device.SessionController
import device.StateCallback
import emoji.FontMetadataLoader
import futures.CancellableFuture
import metadata.MetadataReader
import recreate.ActivityRecreator
import recreate.RecreateCallbacks
import stream.StreamHolder
import stream.StreamUtils
import surface.OutputMap
import surface.OutputSurface
import surface.SurfaceEdge
import surface.SurfaceOutput
import surface.SurfaceProcessor
import surface.SurfaceRequest
import tasks.DeferredTask
import typeface.TypefaceFactory
import util.Utils

/**
 * Runnable that performs one of several deferred actions on [target], selected by the id.
 */
class TaskRunner(val `$classId`: Int, val target: Any?) : Runnable {

    /**
     * Binds id 22, whose branch releases the handle; config is not stored.
     */
    constructor(target: SessionHandle, config: SessionConfig) : this(22, target)

    public override fun run() {
        when (`$classId`) {
            0 -> {
                val dispatcher = target as RequestDispatcher
                // Under the lock, the scheduled marker is cleared and the pending request is taken
                // and nulled before dispatch, so each stored request is dispatched at most once.
                // The dispatch itself still runs while the lock is held.
                synchronized(dispatcher.lock) {
                    dispatcher.scheduledTask = null
                    val request = dispatcher.pendingRequest
                    if (request != null) {
                        dispatcher.pendingRequest = null
                        dispatcher.dispatch(request)
                    }
                }
            }

            1 -> {
                val scheduler = target as UpdateScheduler
                scheduler.runUpdate()
            }

            2 -> {
                val task = target as DeferredTask
                task.execute()
            }

            3 -> {
                val check = target as CloseCheck
                // close(false) runs only while the camera state equals 2; in any other state this
                // branch does nothing.
                if (check.camera.state == 2) {
                    check.camera.close(false)
                }
            }

            4 -> {
                val check = target as OpenCheck
                // Same guard pattern: open() is called only when the state equals 4.
                if (check.camera.state == 4) {
                    check.camera.open()
                }
            }

            5 -> {
                val future = target as CancellableFuture
                future.cancel(true)
            }

            6 -> {
                val output = target as SurfaceOutput
                output.close()
            }

            7 -> {
                val request = target as SurfaceRequest
                // closed is set before update(), so the update already sees the flag.
                request.closed = true
                request.update()
            }

            8 -> {
                val processor = target as SurfaceProcessor
                processor.release()
            }

            9 -> {
                // A null output map skips teardown. Otherwise, for each surface, Utils.ensureReady
                // is called, then the surface is closed and flagged released.
                val outputs = (target as OutputRegistry).outputs as OutputMap?
                if (outputs != null) {
                    for (output in outputs.values as Collection<OutputSurface>) {
                        Utils.ensureReady()
                        output.close()
                        output.released = true
                    }
                }
            }

            10 -> {
                val edge = target as SurfaceEdge
                edge.invalidate()
            }

            11 -> {
                RippleHostView.a(target as RippleHostView)
            }

            12 -> {
                AndroidContentCaptureManager.a(target as AndroidContentCaptureManager)
            }

            13 -> {
                TextInputServiceAndroid.a(target as TextInputServiceAndroid)
            }

            14 -> {
                // Looks up InputMethodManager by its service name and asks it to show the keyboard
                // for this view, with no flags.
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }

            15 -> {
                val owner = target as androidx.lifecycle.H_2
                val resumed = owner.b
                val registry = owner.f
                // ON_PAUSE is sent only when owner.b is 0, and c is set with it. ON_STOP needs
                // owner.a to be 0 and c set, so within one run a sent ON_PAUSE comes before
                // ON_STOP. d is set only after ON_STOP is sent.
                if (resumed == 0) {
                    owner.c = true
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    owner.d = true
                }
            }

            16 -> {
                val holder = target as RunnableHolder
                // pending is cleared only after it returns normally, so an exception leaves it
                // set.
                val pending = holder.pending
                if (pending != null) {
                    pending.run()
                    holder.pending = null
                }
            }

            17 -> {
                ActivityNotifier.dispatch(target as ActivityNotifier)
            }

            18 -> {
                val activity = target as Activity
                // A finishing activity is left alone. From API 28, recreate() is called directly.
                // Below that, a relaunch through the reflected ActivityRecreator members is tried
                // first.
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Only API 26 and 27 invoke the reflected requestRelaunch method; the
                        // other older levels call recreate() inside the same callback setup.
                        val needsRelaunchCall = sdk == 26 || sdk == 27
                        val requestRelaunch = ActivityRecreator.requestRelaunchMethod
                        // Relaunch through the activity thread; any failure falls back to recreate()
                        val relaunched = run relaunch@{
                            // Example: on API 27 with requestRelaunch and performStopMethod both
                            // found, the condition holds. On API 25, only one of the performStop
                            // methods must exist. If neither exists, the block yields false.
                            if ((!needsRelaunchCall || requestRelaunch != null) &&
                                (ActivityRecreator.performStopMethod != null || ActivityRecreator.performStopLegacyMethod != null)
                            ) {
                                try {
                                    // A null token or activity thread yields false, which triggers
                                    // the plain recreate() fallback below.
                                    val token = ActivityRecreator.tokenField.get(activity) ?: return@relaunch false
                                    val activityThread = ActivityRecreator.mainThreadField.get(activity) ?: return@relaunch false
                                    val application = activity.application
                                    val callbacks = RecreateCallbacks(activity)
                                    // The callbacks are registered and the first ActionRunner is
                                    // posted before the relaunch. The finally block posts the
                                    // second ActionRunner whether the relaunch returns or throws.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    val handler = ActivityRecreator.mainHandler
                                    handler.post(ActionRunner(3, callbacks, token))
                                    try {
                                        if (needsRelaunchCall) {
                                            // Arguments are passed by position and must match the
                                            // reflected method's parameter list; a mismatch throws
                                            // and is caught below.
                                            requestRelaunch!!.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                        return@relaunch true
                                    } finally {
                                        handler.post(ActionRunner(4, application, callbacks))
                                    }
                                } catch (e: Throwable) {
                                    // Any Throwable, including reflection failures, yields false,
                                    // so recreate() runs instead.
                                    return@relaunch false
                                }
                            }
                            false
                        }
                        if (!relaunched) {
                            activity.recreate()
                        }
                    }
                }
            }

            19 -> {
                QueuingTransactionReceiptProcessor.a(target as QueuingTransactionReceiptProcessor)
            }

            20 -> {
                Async.b(target as ScheduledExecutorService)
            }

            21 -> {
                val capture = target as PendingCapture
                capture.submit()
            }

            22 -> {
                val handle = target as SessionHandle
                handle.release()
            }

            23 -> {
                val task = target as ReopenTask
                if (!task.cancelled) {
                    // A cancelled task does nothing. Otherwise the camera state is checked against
                    // 7, and then shouldReopen chooses between reopen(true) and close(true).
                    Checks.checkState(null, task.callback.camera.state == 7)
                    if (task.callback.shouldReopen()) {
                        task.callback.camera.reopen(true)
                    } else {
                        task.callback.camera.close(true)
                    }
                }
            }

            24 -> {
                // Listeners are notified in the set's insertion order, each passed itself as the
                // argument.
                for (listener in target as LinkedHashSet<StateCallback>) {
                    listener.onActive(listener)
                }
            }

            25 -> {
                val callback = target as StateCallback
                callback.onClosed(callback)
            }

            26 -> {
                SessionController.finish(target as SessionController)
            }

            27 -> {
                val task = target as CompletionTask
                task.complete()
            }

            28 -> {
                StreamUtils.release((target as StreamHolder).stream)
            }

            else -> {
                // Any id not matched above, such as 29, lands here. The callback is checked under
                // the lock, and the run returns early if it is null. The font fetch runs outside
                // the lock.
                val loader = target as FontMetadataLoader
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                try {
                    val font = loader.fetchFont()
                    val resultCode = font.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Only result code 0 continues; any other code becomes a RuntimeException,
                    // which the catch below reports through onFailed.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val repo = try {
                        // The nested try/finally blocks pair each beginSection with an endSection,
                        // so trace sections stay balanced even when typeface creation, file
                        // mapping or metadata reading throws.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.impl.createFromFontInfo(loader.context, arrayOf(font), 0)
                        val buffer = Utils.mapFile(loader.context, font.uri)
                        // A null buffer or typeface becomes an exception, so it reaches onFailed
                        // instead of building a repo.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            MetadataRepo(typeface, MetadataReader.read(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, so one cleared since the first
                    // check is skipped. cleanUp runs on both the success path and the failure
                    // path.
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(repo)
                    }
                    loader.cleanUp()
                } catch (e: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.onFailed(e)
                    }
                    loader.cleanUp()
                }
            }
        }
    }
}
