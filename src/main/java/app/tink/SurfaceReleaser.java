/*
 * Frees surface resources when a result or an output event arrives. The kind field decides what
 * the two object slots hold. Kind 0 releases a Surface and then the SurfaceTexture it came from.
 * Any other kind closes a SurfaceOutput, takes its Surface out of the processor's map and, if one
 * was there, releases it through the processor's renderer.
 */
package app.tink;

import app.core.OutputEvent;
import app.core.SurfaceResult;
import app.function.Listener;
import app.render.GlRenderer;
import app.render.SurfaceOutput;
import app.render.SurfaceProcessor;

import android.graphics.SurfaceTexture;
import android.view.Surface;

public final class SurfaceReleaser implements Listener {
    /**
     * Kind 0 expects a Surface then a SurfaceTexture; every other kind expects a SurfaceProcessor
     * then a SurfaceOutput, whatever the field names suggest.
     */
    public final int kind;
    public final Object texture;
    public final Object surface;

    public SurfaceReleaser(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.texture = obj;
        this.surface = obj2;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                SurfaceResult result = (SurfaceResult) obj;
                ((Surface) this.texture).release();
                ((SurfaceTexture) this.surface).release();
                return;
            default:
                OutputEvent event = (OutputEvent) obj;
                SurfaceProcessor processor = (SurfaceProcessor) this.texture;
                ((SurfaceOutput) this.surface).close();
                // Removing the map entry means a repeated event for the same output gets null here
                // and skips the renderer release.
                Surface surface = (Surface) processor.outputSurfaces.remove((SurfaceOutput) this.surface);
                if (surface != null) {
                    GlRenderer renderer = processor.renderer;
                    // These renderer steps run only for a Surface that was still mapped to this
                    // output; releaseSurface gets true as its second argument.
                    renderer.setCurrent(true);
                    renderer.checkState();
                    renderer.releaseSurface(surface, true);
                    return;
                }
                return;
        }
    }
}
