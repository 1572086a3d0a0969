// Stand-in for AndEngine (not served here): plain code written from the game's callers, no rendering.
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2D;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.andengine.engine.handler.IUpdateHandler;

/** A libGDX Box2D World; each update steps it (8 velocity, 8 position iterations), then the connectors. */
public class PhysicsWorld implements IUpdateHandler {

	static {
		Box2D.init();
	}

	private final World world;
	private final ArrayList<PhysicsConnector> physicsConnectors = new ArrayList<PhysicsConnector>();

	public PhysicsWorld(Vector2 pGravity, boolean pAllowSleep) {
		this.world = new World(pGravity, pAllowSleep);
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		world.step(pSecondsElapsed, 8, 8);
		for (PhysicsConnector connector : new ArrayList<PhysicsConnector>(physicsConnectors)) {
			if (physicsConnectors.contains(connector)) {
				connector.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
	}

	public Body createBody(BodyDef pBodyDef) { return world.createBody(pBodyDef); }
	public Joint createJoint(JointDef pJointDef) { return world.createJoint(pJointDef); }
	public void destroyBody(Body pBody) { world.destroyBody(pBody); }
	public void setGravity(Vector2 pGravity) { world.setGravity(pGravity); }
	public void setContactListener(ContactListener pListener) { world.setContactListener(pListener); }
	public void registerPhysicsConnector(PhysicsConnector pPhysicsConnector) { physicsConnectors.add(pPhysicsConnector); }
	public List<PhysicsConnector> getPhysicsConnectorManager() { return physicsConnectors; }
	public void dispose() { world.dispose(); }

	/** Over a copy, so bodies can be destroyed while iterating. */
	public Iterator<Body> getBodies() {
		Array<Body> bodies = new Array<Body>();
		world.getBodies(bodies);
		ArrayList<Body> copy = new ArrayList<Body>();
		for (Body body : bodies) {
			copy.add(body);
		}
		return copy.iterator();
	}
}
