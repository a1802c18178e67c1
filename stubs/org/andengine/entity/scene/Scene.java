// Stand-in for the AndEngine engine (not served): it draws nothing.
package org.andengine.entity.scene;

public class Scene {
    /**
     * Both do nothing; AndEngine changes touch handling here.
     */
    public void setTouchAreaBindingOnActionDownEnabled(boolean pEnabled) {
    }

    public void setOnAreaTouchTraversalFrontToBack() {
    }
}
