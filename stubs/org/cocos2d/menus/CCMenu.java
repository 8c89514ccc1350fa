// Stand-in for cocos2d-android's CCMenu: a touch-enabled layer of menu items. A touch that begins
// on an item is the menu's; ending on that same item activates it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCMenu extends CCLayer {
	private CCMenuItem selectedItem_;

	protected CCMenu(CCMenuItem[] items) {
		isTouchEnabled_ = true;
		for (CCMenuItem item : items)
			addChild(item);
	}

	public static CCMenu menu(CCMenuItem... items) {
		return new CCMenu(items);
	}

	private CCMenuItem itemForTouch(MotionEvent event) {
		CGPoint point = CCDirector.sharedDirector().convertToGL(CGPoint.ccp(event.getX(), event.getY()));
		for (int i = children_.size() - 1; i >= 0; i--) {
			CCNode item = children_.get(i);
			CGPoint local = item.convertToNodeSpace(point);
			if (item instanceof CCMenuItem && item.getVisible() && CGRect.make(0, 0,
					item.getContentSize().width, item.getContentSize().height).contains(local.x, local.y))
				return (CCMenuItem) item;
		}
		return null;
	}

	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		selectedItem_ = itemForTouch(event);
		return selectedItem_ != null;
	}

	/**
	 * Unlike cocos2d-android's CCMenu, which moves the highlight to the item under a moving touch,
	 * this stub keeps the first item and highlights nothing.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		return selectedItem_ != null;
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCMenuItem item = selectedItem_;
		selectedItem_ = null;
		if (item == null)
			return false;
		if (item == itemForTouch(event))
			item.activate();
		return true;
	}
}
