// Stand-in for cocos2d-android's CCMenuItem: when activated, calls its target's method with itself as sender.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;

public class CCMenuItem extends CCNode {
	protected Object target_;
	protected String selector_;

	protected CCMenuItem(Object target, String selector) {
		target_ = target;
		selector_ = selector;
		setAnchorPoint(0.5f, 0.5f);
	}

	public void activate() {
		if (target_ != null)
			perform(target_, selector_, this);
	}
}
