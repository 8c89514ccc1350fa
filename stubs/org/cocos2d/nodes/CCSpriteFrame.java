// Stand-in for cocos2d-android's CCSpriteFrame: a rect of a texture.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCSpriteFrame {
	final CCTexture2D texture_;
	final CGRect rect_;

	CCSpriteFrame(CCTexture2D texture, CGRect rect) {
		texture_ = texture;
		rect_ = rect;
	}

	/** The offset only moves what is drawn, and nothing is. */
	public static CCSpriteFrame frame(CCTexture2D texture, CGRect rect, CGPoint offset) {
		return new CCSpriteFrame(texture, rect);
	}

	public CCTexture2D getTexture() {
		return texture_;
	}
}
