// Stand-in for cocos2d-android's CCSequence: runs its actions one after another.
package org.cocos2d.actions.interval;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.nodes.CCNode;

public class CCSequence extends CCFiniteTimeAction {
	private final CCFiniteTimeAction[] actions_;
	private int current_;

	protected CCSequence(CCFiniteTimeAction[] actions) {
		super(0);
		actions_ = actions;
	}

	public static CCSequence actions(CCFiniteTimeAction... actions) {
		return new CCSequence(actions);
	}

	@Override
	public void start(CCNode aTarget) {
		super.start(aTarget);
		current_ = 0;
		actions_[0].start(aTarget);
	}

	@Override
	public void step(float dt) {
		while (current_ < actions_.length) {
			actions_[current_].step(dt);
			if (!actions_[current_].isDone())
				return;
			// Leftover time is dropped for the next action, whereas cocos2d-android's CCSequence
			// carries it over.
			dt = 0;
			if (++current_ < actions_.length)
				actions_[current_].start(target);
		}
	}

	@Override
	public boolean isDone() {
		return current_ >= actions_.length;
	}
}
