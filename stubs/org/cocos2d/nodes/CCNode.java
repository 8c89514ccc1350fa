// Stand-in for cocos2d-android's CCNode, written from Monkey Banana's calls: a node tree with
// position, anchor, size, scale, rotation and visibility, its actions and its scheduled selectors.
// It draws nothing; CCDirector ticks it while it is in the running scene.
package org.cocos2d.nodes;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;

public class CCNode {
	protected boolean visible_ = true;
	protected CGPoint position_ = CGPoint.zero();
	protected CGPoint anchorPoint_ = CGPoint.zero();
	protected CGSize contentSize_ = CGSize.make(0, 0);
	protected float rotation_;
	protected float scale_ = 1;
	protected int zOrder_;
	protected CCNode parent_;
	protected final ArrayList<CCNode> children_ = new ArrayList<CCNode>();
	private final ArrayList<CCAction> actions_ = new ArrayList<CCAction>();
	private final ArrayList<String> selectors_ = new ArrayList<String>();

	public void addChild(CCNode child) {
		addChild(child, 0);
	}

	public void addChild(CCNode child, int z) {
		int i = 0;
		while (i < children_.size() && children_.get(i).zOrder_ <= z)
			i++;
		children_.add(i, child);
		child.zOrder_ = z;
		child.parent_ = this;
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (children_.remove(child)) {
			child.parent_ = null;
			if (cleanup) {
				child.stopAllActions();
				child.unscheduleAllSelectors();
			}
		}
	}

	public ArrayList<CCNode> getChildren() {
		return children_;
	}

	public void setPosition(CGPoint p) {
		setPosition(p.x, p.y);
	}

	public void setPosition(float x, float y) {
		position_ = CGPoint.ccp(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.ccp(position_.x, position_.y);
	}

	public void setRotation(float rotation) {
		rotation_ = rotation;
	}

	public void setScale(float scale) {
		scale_ = scale;
	}

	public float getScale() {
		return scale_;
	}

	public void setVisible(boolean visible) {
		visible_ = visible;
	}

	public boolean getVisible() {
		return visible_;
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint_ = CGPoint.ccp(x, y);
	}

	public void setContentSize(CGSize size) {
		contentSize_ = CGSize.make(size.width, size.height);
	}

	public CGSize getContentSize() {
		return contentSize_;
	}

	/** The node's rect in its parent's space (rotation is not taken in). */
	public CGRect getBoundingBox() {
		float w = contentSize_.width * scale_, h = contentSize_.height * scale_;
		return CGRect.make(position_.x - anchorPoint_.x * w, position_.y - anchorPoint_.y * h, w, h);
	}

	/** A point of the scene's space in this node's own space, where (0, 0) is its lower left corner. */
	public CGPoint convertToNodeSpace(CGPoint p) {
		// Ignores rotation, unlike cocos2d, which applies each node's full transform.
		if (parent_ != null)
			p = parent_.convertToNodeSpace(p);
		return CGPoint.ccp((p.x - position_.x) / scale_ + anchorPoint_.x * contentSize_.width,
				(p.y - position_.y) / scale_ + anchorPoint_.y * contentSize_.height);
	}

	/** Starts the action over on this node. */
	public void runAction(CCAction action) {
		actions_.remove(action);
		action.start(this);
		actions_.add(action);
	}

	public void stopAllActions() {
		actions_.clear();
	}

	/** Calls this node's public method of that name with the frame's time step, each frame. */
	public void schedule(String selector) {
		if (!selectors_.contains(selector))
			selectors_.add(selector);
	}

	public void unschedule(String selector) {
		selectors_.remove(selector);
	}

	public void unscheduleAllSelectors() {
		selectors_.clear();
	}

	void collect(ArrayList<CCNode> nodes) {
		nodes.add(this);
		for (CCNode child : children_)
			child.collect(nodes);
	}

	void tick(float dt) {
		for (CCAction action : new ArrayList<CCAction>(actions_)) {
			if (!actions_.contains(action))
				continue;
			action.step(dt);
			if (action.isDone())
				actions_.remove(action);
		}
		for (String selector : new ArrayList<String>(selectors_))
			if (selectors_.contains(selector))
				perform(this, selector, dt);
	}

	/** Calls target's public method named selector with args, as cocos2d's selectors do. */
	public static void perform(Object target, String selector, Object... args) {
		try {
			for (Method m : target.getClass().getMethods())
				if (m.getName().equals(selector) && m.getParameterTypes().length == args.length) {
					m.invoke(target, args);
					return;
				}
			throw new NoSuchMethodException(target.getClass().getName() + "." + selector);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
