// Stand-in for cocos2d-android's CCFiniteTimeAction: an action done when its duration has passed.
package org.cocos2d.actions.base;

import org.cocos2d.nodes.CCNode;

public class CCFiniteTimeAction extends CCAction {
	protected float duration, elapsed;

	protected CCFiniteTimeAction(float d) {
		duration = d;
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		elapsed = 0;
	}

	@Override
	public void step(float dt) {
		elapsed += dt;
	}

	@Override
	public boolean isDone() {
		return elapsed >= duration;
	}
}
