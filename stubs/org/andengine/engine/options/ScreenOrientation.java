// Stand-in for the AndEngine engine (not served): it draws nothing.
package org.andengine.engine.options;

public enum ScreenOrientation {
    /**
     * AndEngine also has landscape and sensor values.
     */
    PORTRAIT_FIXED
}
