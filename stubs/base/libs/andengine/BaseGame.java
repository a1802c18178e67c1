// Stand-in for the AndEngine engine (not served): it draws nothing. It runs the engine's order:
// options, engine, content view, then, once the surface has its renderer, resources and scene.
package base.libs.andengine;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

public class BaseGame extends FragmentActivity implements RenderSurfaceView.IRendererListener {
    protected Engine mEngine;
    protected EngineOptions mEngineOptions;
    protected Camera mCamera;
    protected HUD mHud;
    protected Scene mainScene;
    protected RenderSurfaceView mRenderSurfaceView;
    protected boolean isMultiTouch;

    @Override
    protected void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
    }

    @Override
    public void onSurfaceCreated() {
        onCreateResources();
        mEngine.setScene(onCreateScene());
    }

    public EngineOptions onCreateEngineOptions() {
        return mEngineOptions;
    }

    public void setMultiTouch(boolean pMultiTouch) {
        isMultiTouch = pMultiTouch;
    }

    protected void onSetContentView() {
    }

    protected void onCreateResources() {
    }

    protected Scene onCreateScene() {
        mainScene = new Scene();
        return mainScene;
    }
}
