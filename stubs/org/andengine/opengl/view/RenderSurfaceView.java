// Stand-in for the AndEngine engine (not served): it draws nothing.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.andengine.engine.Engine;

public class RenderSurfaceView extends View {
    public RenderSurfaceView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    /** The surface is ready at once: the listener creates its resources and scene. */
    public void setRenderer(Engine pEngine, IRendererListener pListener) {
        // Runs on the caller's thread; AndEngine calls it later from its GL thread.
        pListener.onSurfaceCreated();
    }

    public interface IRendererListener {
        void onSurfaceCreated();
    }
}
