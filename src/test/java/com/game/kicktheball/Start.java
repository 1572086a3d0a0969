/*
 * Launches the game, prints the scene type right away and again after 2.5 s, then prints what the
 * current scene holds. Each direct child is printed with its position. The child scene follows one
 * indent deeper and is printed the same way, recursively. Menu items appear as their id, texts as
 * their string and anonymous classes as their superclass's name. Sprites add the texture region
 * they show.
 */
package com.game.kicktheball;

import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.text.Text;
import org.junit.Test;

/**
 * The README's start command: launches the game, lets it run past the splash and prints what the
 * screen holds.
 */
public class Start extends GameTestBase {

	@Test
	public void start() {
		controller = org.robolectric.Robolectric.buildActivity(KickTheBall.class).setup();
		activity = controller.get();
		System.out.println("Launched: " + scene().getSceneType());
		run(2.5f);
		System.out.println("Now showing: " + scene().getSceneType() + " (" + scene().getClass().getSimpleName() + ")");
		print(scene(), "  ");
	}

	private static void print(Scene scene, String indent) {
		for (int i = 0; i < scene.getChildCount(); i++) {
			print(scene.getChildByIndex(i), indent);
		}
		// A scene's own children are printed before its child scene.
		if (scene.hasChildScene()) {
			System.out.println(indent + "menu " + scene.getChildScene().getClass().getSimpleName() + ":");
			print(scene.getChildScene(), indent + "  ");
		}
	}

	private static void print(IEntity entity, String indent) {
		// An anonymous class has an empty simple name, so its superclass's name is printed
		// instead.
		String what = entity instanceof IMenuItem ? "item " + ((IMenuItem) entity).getID()
				: entity instanceof Text ? "text \"" + ((Text) entity).getText() + "\"" : entity.getClass().isAnonymousClass() ? entity.getClass().getSuperclass().getSimpleName() : entity.getClass().getSimpleName();
		// %.0f rounds the coordinates to whole units.
		System.out.println(String.format("%s%s at (%.0f, %.0f)%s", indent, what, entity.getX(), entity.getY(),
				entity instanceof org.andengine.entity.sprite.Sprite ? " showing " + ((org.andengine.entity.sprite.Sprite) entity).getTextureRegion() : ""));
	}
}
