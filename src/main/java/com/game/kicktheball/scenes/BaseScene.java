/*
 * Base for the game's scenes. The constructor copies the shared engine, activity, vertex buffer
 * manager and camera from the ResourcesManager singleton into protected fields, then calls
 * createScene. Subclasses supply scene creation, back-key handling, the scene type and disposal.
 * The menu-load, pause and resume hooks do nothing unless a subclass overrides them.
 */
package com.game.kicktheball.scenes;

import android.app.Activity;

import com.game.kicktheball.ResourcesManager;
import com.game.kicktheball.utils.AdjustableCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
    //---------------------------------------------
    // VARIABLES
    //---------------------------------------------
	
    protected ResourcesManager resourcesManager;
    protected Engine engine;
    protected Activity activity;
    protected VertexBufferObjectManager vbom;
    protected AdjustableCamera camera;
     
    //---------------------------------------------
    // CONSTRUCTOR
    //---------------------------------------------
     
    public BaseScene()
    {
        // The manager's fields are read only once here, so a scene keeps whatever values the
        // manager held when the scene was constructed.
        this.resourcesManager = ResourcesManager.getInstance();
        this.engine = resourcesManager.engine;
        this.activity = resourcesManager.activity;
        this.vbom = resourcesManager.vbom;
        this.camera = resourcesManager.camera;
        // createScene runs inside this constructor, before any subclass field initializers or
        // constructor body have run, so it can safely rely only on the fields assigned above.
        createScene();
    }
    
    public void onLoadMenuScene() {}
    
    //---------------------------------------------
    // ABSTRACTION
    //---------------------------------------------
     
    public abstract void createScene();
         
    public abstract void onBackKeyPressed();
     
    public abstract SceneManager.SceneType getSceneType();
     
    public abstract void disposeScene();
     
    //---------------------------------------------
    // CLASS LOGIC
    //---------------------------------------------
    
    public void _onPause(){}
    
    public void _onResume(){}
     
}
