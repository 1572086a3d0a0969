/*
 * Free-kick mode: shows a score and fences the play area with two thin walls at the scene's
 * horizontal bounds, adding each wall both to the scene and to the physics world.
 */
package com.game.kicktheball.gamemodes;

import com.badlogic.gdx.physics.box2d.Contact;
import com.game.kicktheball.GraphicsExternalAccess;
import com.game.kicktheball.physics.PhysicsManager;
import com.game.kicktheball.scenes.GameScene;

import org.andengine.entity.primitive.Rectangle;

public class FreeKick extends BaseMode {

    public FreeKick(PhysicsManager physicsManager, GraphicsExternalAccess scene) {
        super(physicsManager, scene);
        this.mScene.addScore();
        float cameraWidth = this.mScene.getCamera().getWidth();
        float cameraHeight = this.mScene.getCamera().getHeight();
        // Each wall is 2 wide and the camera height plus 1500 tall, centered vertically on the
        // camera and placed at half the camera width plus the scene bound.
        Rectangle leftWall = new Rectangle(cameraWidth * .5f + GameScene.minSceneWidth,
                cameraHeight * .5f, 2f, (cameraHeight + 1500f), this.mScene.getVbom());
        this.mScene.addWall(leftWall.getX(), leftWall.getY(), leftWall.getWidth(), leftWall.getHeight());
        physicsManager.addWall(leftWall);
        Rectangle rightWall = new Rectangle(cameraWidth * .5f + GameScene.maxSceneWidth,
                cameraHeight * .5f, 2f, (cameraHeight + 1500f), this.mScene.getVbom());
        this.mScene.addWall(rightWall.getX(), rightWall.getY(), rightWall.getWidth(), rightWall.getHeight());
        physicsManager.addWall(rightWall);
    }

    @Override
    public void beginCollisionOnGround(Contact contact) {
        mScene.resetScore();
        mScene.addToScore(0);
    }
}
