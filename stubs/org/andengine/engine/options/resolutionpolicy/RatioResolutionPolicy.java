// Stand-in for the AndEngine engine (not served): it draws nothing.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    /**
     * Ignores the ratio AndEngine fits the view to.
     */
    public RatioResolutionPolicy(float pRatioWidth, float pRatioHeight) {
    }
}
