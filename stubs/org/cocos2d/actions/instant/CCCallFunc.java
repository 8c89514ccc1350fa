// Stand-in for cocos2d-android's CCCallFunc: calls its target's public method of that name, once.
package org.cocos2d.actions.instant;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCCallFunc extends CCFiniteTimeAction {
	private final Object target_;
	private final String selector_;

	protected CCCallFunc(Object target, String selector) {
		super(0);
		target_ = target;
		selector_ = selector;
	}

	public static CCCallFunc action(Object target, String selector) {
		return new CCCallFunc(target, selector);
	}

	@Override
	public void step(float dt) {
		// Calls on its first step; cocos2d calls on start.
		CCNode.perform(target_, selector_);
	}
}
