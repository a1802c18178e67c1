// Stand-in for the AndEngine engine (not served): it draws nothing.
package org.andengine.engine.camera.hud;

public class HUD {
}
