// Stand-in for cocos2d-android's CGRect: only the members Monkey Banana calls.
package org.cocos2d.types;

public class CGRect {
	public CGPoint origin;
	public CGSize size;

	public static CGRect make(float x, float y, float w, float h) {
		CGRect r = new CGRect();
		r.origin = CGPoint.ccp(x, y);
		r.size = CGSize.make(w, h);
		return r;
	}

	public boolean contains(float x, float y) {
		return x >= origin.x && y >= origin.y && x <= origin.x + size.width && y <= origin.y + size.height;
	}
}
