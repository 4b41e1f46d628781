/*
 * Runs one numbered deferred task. Each instance holds a kind code, a target and an argument, and
 * run() casts both objects to the types that kind expects and performs one action on them. The
 * actions include delivering results to listeners, cancelling work, passing surface requests to
 * providers, waiting on surface termination, moving a controller between idle and running from a
 * camera state, wiring streams to surfaces, and editing listener sets and use-case counts. A kind
 * whose objects have the wrong types fails with a ClassCastException only when run() executes, and
 * any unlisted kind, negative or above 23, takes the last branch.
 */
package app.core

import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.util.ArrayMap
import android.view.Surface
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicReference
import org.web3j.protocol.core.filters.Filter
import org.web3j.protocol.core.methods.response.EthFilter
import org.web3j.utils.Async

/** Runs one of several small deferred tasks, selected by [kind], on [target] with [argument]. */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (argument as Core.Listener).deliver(target as LazyColumnContent)
            // The target is always cancelled; a null argument means only the target is cancelled.
            1 -> { (target as Cancelable).cancel(); (argument as Cancelable?)?.cancel() }
            2 -> (argument as Core.Listener).deliver(target as Completion)
            3 -> (target as SurfaceProvider).onSurfaceRequested(argument as SurfaceRequest)
            4 -> {
                val x = target as Core.DeferrableSurface
                val trace = argument as String
                try {
                    // get() blocks the current thread until the termination future completes, and
                    // the active count is decremented only on success.
                    x.terminationFuture.get()
                    x.printCounts(Core.DeferrableSurface.activeCount.decrementAndGet(), Core.DeferrableSurface.totalCount.get(), "Surface terminated")
                } catch (e: Exception) {
                    // Any exception from get(), such as a failed or interrupted wait, is logged
                    // with the captured trace and then rethrown while holding the surface lock, so
                    // closed and useCount are read under that lock.
                    Log.write("DeferrableSurface", "Unexpected surface termination for $x\nStack Trace:\n$trace")
                    synchronized(x.lock) {
                        throw IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", x, x.closed, x.useCount), e)
                    }
                }
            }
            5 -> ((target as Holder).source as androidx.lifecycle.B_2).f(argument as Core.OpenRequest)
            6 -> {
                val req = target as Core.OpenRequest
                // Requests that are no longer active are dropped without touching the controller.
                if (!req.active.get()) return
                val sh = argument as Core.StateHolder
                val controller = req.controller
                val st = sh.state as Core.CameraState
                when {
                    // For any closing or released state the controller goes idle, and if it was
                    // running its pending future is cancelled without interrupting and the
                    // reference is cleared.
                    st === Core.CameraState.CLOSING || st === Core.CameraState.CLOSED ||
                        st === Core.CameraState.RELEASING || st === Core.CameraState.RELEASED -> {
                        controller.updateState(Ops.ControllerState.IDLE)
                        if (controller.running) { controller.running = false; (controller.future as Futures.Pending?)?.cancel(false); controller.future = null }
                    }
                    (st === Core.CameraState.OPENING || st === Core.CameraState.OPEN ||
                        st === Core.CameraState.PENDING_OPEN) && !controller.running -> {
                        // For opening states with no run in progress, a chain is built: the task
                        // future, then two listener transforms, all on the main executor. Other
                        // states, or a controller already running, change nothing.
                        controller.updateState(Ops.ControllerState.IDLE)
                        val keys = ArrayList<Any>()
                        val s = controller.session as Core.Session
                        val base = Futures.Pending.from(Jobs.Builder.toFuture(Kit.Task(controller, s, keys, 1)))
                        val t1 = Futures.Transforms.transform(base, Ops.ControllerListener(controller), Schedulers.Main.executor())
                        val t2 = Futures.Transforms.transform(t1, TaggedWrapper(Ops.ControllerListener(controller), 7), Schedulers.Main.executor())
                        // The final future is stored so the closing branch above can cancel it
                        // later.
                        controller.future = t2
                        // The keys list is shared between the task and the result step, so keys
                        // gathered by the task reach the completion step.
                        t2.addListener(Futures.Step(0, t2, ResultTask(controller, keys, s, 9, false)), Schedulers.Main.executor())
                        controller.running = true
                    }
                }
            }
            7 -> {
                val stream = target as Kit.Stream
                val surfaces = argument as Kit.Surfaces
                val provider = stream.executor
                val releaser = Graphics.SurfaceReleaser(1, stream, surfaces)
                val ready: Boolean
                // Executor, listener and the close flag are handled in one synchronized block, so
                // a close requested before this point is still seen; requestClose itself runs
                // outside the lock.
                synchronized(surfaces.lock) { surfaces.executor = provider; surfaces.listener = releaser; ready = surfaces.closeRequested }
                if (ready) surfaces.requestClose()
                val s = surfaces.surface
                val m = stream.manager
                m.checkReady(true)
                m.activate()
                // An existing registration is kept; only an unknown surface gets the empty output
                // entry.
                if (!m.registered.containsKey(s)) m.registered[s] = Kit.Manager.EMPTY_OUTPUT
                stream.outputs[surfaces] = s
            }
            8 -> {
                val stream = target as Kit.Stream
                // requestCount is incremented before any manager call.
                stream.requestCount++
                val m = stream.manager
                m.checkReady(true)
                m.activate()
                // The texture uses the manager's texture id, and its buffers match the request, so
                // a 1920x1080 request gives 1920x1080 buffers.
                val st = SurfaceTexture(m.textureId)
                val req = argument as SurfaceRequest
                st.setDefaultBufferSize(req.resolution.getWidth(), req.resolution.getHeight())
                val surface = Surface(st)
                val listener = Kit.Binding(stream, st, surface)
                req.provideSurface(surface, stream.executor, listener)
                // The frame listener is attached after the surface is provided, with callbacks on
                // the stream's handler.
                st.setOnFrameAvailableListener(stream, stream.handler)
            }
            // The reference is read when the task runs, so the callback stored most recently is
            // the one used.
            9 -> ((argument as AtomicReference<*>).get() as Callbacks.Accept).accept(Wrapper(target as Kit.Surfaces))
            10 -> (((target as TaggedWrapper).value as Ops.Host).surfaceProvider).onSurfaceRequested(argument as SurfaceRequest)
            11 -> {
                val t = target as Ops.Tracker
                val request = t.request
                // The request is cleared only when the argument is that same object; the task is
                // closed either way.
                if (request != null && request === argument as SurfaceRequest?) { t.request = null; t.requestListener = null }
                t.task?.let { it.close(); t.task = null }
            }
            12 -> Screen.Observer.addObserverForBackInvoker(target as Screen.Observer, argument as Screen.Dispatcher)
            13 -> (target as Fonts.FontCallback).onFontRetrieved(argument as Typeface)
            14 -> {
                val x = argument as Runnable
                val guard = target as Exec.Guard
                // finish() runs even if the wrapped runnable throws, and the exception still
                // propagates.
                try { x.run() } finally { guard.finish() }
            }
            15 -> Filter.a(target as Filter, argument as EthFilter)
            16 -> Async.a(target as CompletableFuture<Any?>, argument as Callable<Any?>)
            17 -> {
                val callbacks = (target as Tracking.Handle).callbacks
                val listeners = callbacks.listeners as HashSet<Any?>
                val callback = argument as Core.Registry
                // The callback is removed from both the listener set and its executor map.
                listeners.remove(callback)
                (callbacks.listenerExecutors as ArrayMap<Any?, Any?>).remove(callback)
            }
            18 -> {
                val handle = target as Tracking.Handle
                // The epoch is taken when the task runs, not when it was created.
                val epoch = handle.currentEpoch()
                val w = Tracking.Work(handle, epoch)
                Futures.Transforms.propagate(true, Jobs.Builder.toFuture(w), argument as Promise.Callback, Schedulers.Main.executor())
            }
            19 -> (target as Core.Registry).onResult(argument as Core.Observer)
            20 -> (target as Core.Registry).onProfile(argument as ProfileCallbacks)
            21 -> {
                val s = target as Tracking.Set
                val removed = HashSet<Tracking.Listener>()
                val added = s.listeners as HashSet<Tracking.Listener>
                // Listeners that return true are collected first and removed after the loop, so
                // the set is not modified while it is iterated.
                for (l in added) if (l.onCaptureResult(argument as TotalCaptureResult)) removed.add(l)
                if (!removed.isEmpty()) added.removeAll(removed)
            }
            22 -> {
                val processor = target as Tracking.Processor
                val active = processor.activeSession
                val cb = argument as Promise.Callback
                // With no active session the callback gets false without consulting the registry.
                if (active == null) cb.complete(false) else cb.complete(processor.registry.isAttached(Tracking.Processor.idOf(active)))
            }
            // The surface is released before the texture that backs it.
            23 -> { (target as Surface).release(); (argument as SurfaceTexture).release() }
            else -> {
                val processor = target as Tracking.Processor
                val name = argument as String
                processor.debugLog("Use case $name INACTIVE", null)
                val counts = processor.registry.useCounts as LinkedHashMap<String, Core.UseCount>
                if (counts.containsKey(name)) {
                    val w = counts[name]!!
                    w.active = false
                    // An entry is removed only when it is neither active nor attached; refresh()
                    // runs even when the name was not present.
                    if (!w.attached) counts.remove(name)
                }
                processor.refresh()
            }
        }
    }
}
