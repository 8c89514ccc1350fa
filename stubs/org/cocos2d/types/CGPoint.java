// Stand-in for cocos2d-android's CGPoint: only the members Monkey Banana calls.
package org.cocos2d.types;

public class CGPoint {
	public float x, y;

	public static CGPoint ccp(float x, float y) {
		CGPoint p = new CGPoint();
		p.x = x;
		p.y = y;
		return p;
	}

	public static CGPoint zero() {
		return new CGPoint();
	}

	public static float ccpLength(CGPoint v) {
		return (float) Math.hypot(v.x, v.y);
	}

	public static float ccpDistance(CGPoint a, CGPoint b) {
		return (float) Math.hypot(a.x - b.x, a.y - b.y);
	}
}
