// Stand-in for the AndEngine engine (not served): it draws nothing.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

/** Holds its audio, touch and render options itself: the stand-in plays, reads and renders nothing. */
public class EngineOptions {
    public EngineOptions(boolean pFullscreen, ScreenOrientation pScreenOrientation,
                         RatioResolutionPolicy pResolutionPolicy, Camera pCamera) {
    }

    /**
     * AndEngine returns separate audio, touch and render option objects; here each getter returns
     * this and the setters keep nothing.
     */
    public EngineOptions getAudioOptions() {
        return this;
    }

    public EngineOptions getTouchOptions() {
        return this;
    }

    public EngineOptions getRenderOptions() {
        return this;
    }

    public void setNeedsSound(boolean pNeedsSound) {
    }

    public void setNeedsMusic(boolean pNeedsMusic) {
    }

    public void setNeedsMultiTouch(boolean pNeedsMultiTouch) {
    }

    public void setDithering(boolean pDithering) {
    }

    public void setMultiSampling(boolean pMultiSampling) {
    }
}
