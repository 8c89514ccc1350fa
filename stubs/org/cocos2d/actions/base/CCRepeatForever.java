// Stand-in for cocos2d-android's CCRepeatForever: starts its action over each time it is done.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCRepeatForever extends CCAction {
	private final CCFiniteTimeAction other_;

	protected CCRepeatForever(CCFiniteTimeAction action) {
		other_ = action;
	}

	public static CCRepeatForever action(CCFiniteTimeAction action) {
		return new CCRepeatForever(action);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		other_.start(aTarget);
	}

	@Override
	public void step(float dt) {
		other_.step(dt);
		if (other_.isDone())
			other_.start(target);
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
