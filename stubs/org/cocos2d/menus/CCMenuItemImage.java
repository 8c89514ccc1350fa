// Stand-in for cocos2d-android's CCMenuItemImage: a button of the normal image's size.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
	protected CCSprite normalImage_, selectedImage_;

	protected CCMenuItemImage(String normal, String selected, Object target, String selector) {
		super(target, selector);
		normalImage_ = CCSprite.sprite(normal);
		// This stub never shows the selected image; cocos2d-android shows it while pressed.
		selectedImage_ = CCSprite.sprite(selected);
		setContentSize(normalImage_.getContentSize());
	}

	public static CCMenuItemImage item(String normal, String selected) {
		return new CCMenuItemImage(normal, selected, null, null);
	}

	public static CCMenuItemImage item(String normal, String selected, Object target, String selector) {
		return new CCMenuItemImage(normal, selected, target, selector);
	}
}
