// Stand-in for cocos2d-android's CCSprite, written from Monkey Banana's calls: a node showing a
// texture's rect or a sprite frame. It draws nothing; its size is the rect's.
package org.cocos2d.nodes;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;

public class CCSprite extends CCNode {
	protected CCTexture2D texture_;
	protected int opacity_ = 255;

	public CCSprite() {
		setAnchorPoint(0.5f, 0.5f);
	}

	public static CCSprite sprite(String filepath) {
		CCSprite sprite = new CCSprite();
		CCTexture2D texture = CCTextureCache.sharedTextureCache().addImage(filepath);
		sprite.init(texture, CGRect.make(0, 0, texture.getContentSize().width, texture.getContentSize().height));
		return sprite;
	}

	public static CCSprite sprite(CCSpriteFrame frame) {
		CCSprite sprite = new CCSprite();
		sprite.init(frame);
		return sprite;
	}

	public void init(CCTexture2D texture, CGRect rect) {
		setTexture(texture);
		setTextureRect(rect);
	}

	public void init(CCSpriteFrame frame) {
		setDisplayFrame(frame);
	}

	public void setTexture(CCTexture2D texture) {
		texture_ = texture;
	}

	public CCTexture2D getTexture() {
		return texture_;
	}

	public void setTextureRect(CGRect rect) {
		setContentSize(rect.size);
	}

	public void setDisplayFrame(CCSpriteFrame frame) {
		init(frame.getTexture(), frame.rect_);
	}

	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}
}
