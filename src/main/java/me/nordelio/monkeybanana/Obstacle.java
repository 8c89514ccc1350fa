/*
 * Moves an obstacle sprite back and forth along a line. setMoving splits the path into steps of
 * OBSTACLE_V / g_Rate pixels, and update advances one step per call, reversing after _cycle steps.
 */
package me.nordelio.monkeybanana;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Obstacle extends CCSprite {

	CGPoint _v = new CGPoint();
	int _cur, _cycle;

	float OBSTACLE_V = 5.0f;
	
	Obstacle() {
        CCTexture2D tex2D = CCTextureCache.sharedTextureCache().addImage("image/play/obstacle.png");
        this.init(tex2D, CGRect.make(0, 0, tex2D.getContentSize().width, tex2D.getContentSize().height));
	}
	
	void setMoving(CGPoint ptStart, CGPoint ptEnd) {
		setPosition(ptStart);

		float distance = CGPoint.ccpDistance(ptEnd, ptStart);

		// For example, 100 pixels at speed 5 gives 20 steps of 5; a path shorter than one step
		// gives 0, and update then leaves the sprite still.
		_cycle = (int)(distance / (OBSTACLE_V/G.g_Rate));

		_v.x = (ptEnd.x - ptStart.x) / _cycle;
		_v.y = (ptEnd.y - ptStart.y) / _cycle;
		_cur = 0;
	}
	
	public void update(float delta) {
		if (_cycle !=0) {
			setPosition(this.getPosition().x + _v.x, this.getPosition().y + _v.y);
			
			_cur++;
			
			if (_cur == _cycle) {
				_v.x = _v.x * -1;
				_v.y = _v.y * -1;
				_cur = 0;
			}
		}
	}
	
	Obstacle create() {
		Obstacle	tw = new Obstacle();
		if( null == tw )
			return null;

		return tw;		
	}
}
