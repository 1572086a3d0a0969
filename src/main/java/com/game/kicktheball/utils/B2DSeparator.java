package com.game.kicktheball.utils;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Splits a simple polygon (body-local metres) into convex counter-clockwise pieces of at most
 * eight vertices, Box2D's limit, and adds one fixture per piece: ear clipping into triangles,
 * then neighbouring pieces merged while they stay convex.
 */
public class B2DSeparator {

	private static final int MAX_VERTICES = 8;

	public void separate(Body body, FixtureDef fixtureDef, Vector2[] vertices) {
		for (List<Vector2> piece : pieces(vertices)) {
			PolygonShape shape = new PolygonShape();
			shape.set(piece.toArray(new Vector2[piece.size()]));
			fixtureDef.shape = shape;
			body.createFixture(fixtureDef);
			shape.dispose();
		}
	}

	private List<List<Vector2>> pieces(Vector2[] vertices) {
		List<Vector2> polygon = new ArrayList<Vector2>();
		Collections.addAll(polygon, vertices);
		float area = 0;
		for (int i = 0; i < polygon.size(); i++) {
			area += polygon.get(i).crs(polygon.get((i + 1) % polygon.size()));
		}
		if (area < 0) {
			Collections.reverse(polygon);
		}
		List<List<Vector2>> pieces = new ArrayList<List<Vector2>>();
		if (polygon.size() <= MAX_VERTICES && isConvex(polygon)) {
			pieces.add(polygon);
			return pieces;
		}
		// ear clipping
		while (polygon.size() > 3) {
			int n = polygon.size();
			for (int i = 0; i < n; i++) {
				Vector2 a = polygon.get((i + n - 1) % n), b = polygon.get(i), c = polygon.get((i + 1) % n);
				if (cross(a, b, c) > 0 && !containsOther(polygon, a, b, c)) {
					pieces.add(triangle(a, b, c));
					polygon.remove(i);
					break;
				}
			}
			if (polygon.size() == n) {
				throw new IllegalArgumentException("not a simple polygon");
			}
		}
		pieces.add(polygon);
		// merge pieces that share an edge while the union stays convex
		for (boolean merged = true; merged;) {
			merged = false;
			for (int i = 0; i < pieces.size() && !merged; i++) {
				for (int j = i + 1; j < pieces.size() && !merged; j++) {
					List<Vector2> union = merge(pieces.get(i), pieces.get(j));
					if (union != null && union.size() <= MAX_VERTICES && isConvex(union)) {
						pieces.set(i, union);
						pieces.remove(j);
						merged = true;
					}
				}
			}
		}
		return pieces;
	}

	private static List<Vector2> triangle(Vector2 a, Vector2 b, Vector2 c) {
		List<Vector2> t = new ArrayList<Vector2>();
		Collections.addAll(t, a, b, c);
		return t;
	}

	/**
	 * The two pieces joined along the edge p-q that runs p to q in one and q to p in the other,
	 * or null when they share no edge.
	 */
	private static List<Vector2> merge(List<Vector2> first, List<Vector2> second) {
		int n = first.size(), m = second.size();
		for (int i = 0; i < n; i++) {
			Vector2 p = first.get(i), q = first.get((i + 1) % n);
			for (int j = 0; j < m; j++) {
				if (second.get(j) == q && second.get((j + 1) % m) == p) {
					List<Vector2> union = new ArrayList<Vector2>();
					for (int k = 1; k <= n; k++) {
						union.add(first.get((i + k) % n));
					}
					for (int k = 2; k < m; k++) {
						union.add(second.get((j + k) % m));
					}
					return union;
				}
			}
		}
		return null;
	}

	private static boolean isConvex(List<Vector2> polygon) {
		int n = polygon.size();
		for (int i = 0; i < n; i++) {
			if (cross(polygon.get(i), polygon.get((i + 1) % n), polygon.get((i + 2) % n)) < 0) {
				return false;
			}
		}
		return true;
	}

	private static boolean containsOther(List<Vector2> polygon, Vector2 a, Vector2 b, Vector2 c) {
		for (Vector2 p : polygon) {
			if (p != a && p != b && p != c && cross(a, b, p) >= 0 && cross(b, c, p) >= 0 && cross(c, a, p) >= 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Positive when a, b, c turn counter-clockwise.
	 */
	private static float cross(Vector2 a, Vector2 b, Vector2 c) {
		return (b.x - a.x) * (c.y - b.y) - (b.y - a.y) * (c.x - b.x);
	}
}
