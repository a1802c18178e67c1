// Stand-in for the AndEngine engine (not served): it draws nothing.
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
    public Engine(EngineOptions pEngineOptions) {
    }

    /**
     * Ignores the scene, which AndEngine would update and draw.
     */
    public void setScene(Scene pScene) {
    }
}
