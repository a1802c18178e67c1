// Stand-in for the AndEngine engine (not served): it draws nothing.
package org.andengine.engine.camera;

public class Camera {
    /**
     * Stores no bounds, unlike AndEngine's Camera.
     */
    public Camera(float pX, float pY, float pWidth, float pHeight) {
    }
}
