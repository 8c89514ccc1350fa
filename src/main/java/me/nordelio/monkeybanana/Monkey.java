/*
 * Animates the monkey sprite and slides it back and forth across the screen. The constructor
 * builds three actions from frames that must already be in CCSpriteFrameCache: a looping idle, a
 * one-shot get, and a one-shot fail that ends by rotating the sprite. setAni stops any running
 * action and starts the chosen one, halting movement for get and fail. update shifts the sprite by
 * _v on each call once setMoving has made it non-zero.
 */
package me.nordelio.monkeybanana;

import org.cocos2d.actions.base.CCAction;
import org.cocos2d.actions.base.CCRepeatForever;
import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCAnimate;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCSpriteFrameCache;
import org.cocos2d.types.CGPoint;

public class Monkey extends CCSprite {

	public final static int aniMonkeyIdle 	= 0;
	public final static int aniMonkeyGet 	= 1;
	public final static int aniMonkeyFail 	= 2;
	
	int _ani;
	
	public static final float MONKEY_V = 6.0f;
	float	_v = 0.0f;

	CCAction _aniIdle, _aniGet, _aniFail;
	
	Monkey() {
        CCAnimation anim = CCAnimation.animation("1", 0.25f);

        for (int i = 0; i < 14; i++) {
            String filename = String.format("monkey_idle%d.png", i);
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(filename);
            anim.addFrame(frame);
        }
        
        _aniIdle  = CCRepeatForever.action(CCAnimate.action(anim));

        anim = CCAnimation.animation("2", 0.1f);

        for (int i = 0; i < 16; i++) {
            String filename = String.format("monkey_get%d.png", i);
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(filename);
            anim.addFrame(frame);
        }
        
        _aniGet  = CCAnimate.action(anim);

        anim = CCAnimation.animation("3", 0.1f);
        
        for (int i = 0; i < 6; i++) {
            String filename = String.format("monkey_fail%d.png", i);
            CCSpriteFrame frame = CCSpriteFrameCache.sharedSpriteFrameCache().spriteFrameByName(filename);
            anim.addFrame(frame);
        }
        // CCCallFunc invokes Rot by name after the fail frames, so Rot must stay public with
        // exactly that name.
        _aniFail  =  CCSequence.actions( CCAnimate.action(anim),
        		CCCallFunc.action(this, "Rot"));
	}

	public void Rot()
	{
		setRotation(-90);
	}
	
	void setMoving(boolean b) {
		if (b)
			_v = MONKEY_V / G.g_Rate;
		else 
			_v = 0;
	}
	
	void setAni(int type) {
		stopAllActions();
		
		// Passing -1 keeps the current _ani and restarts its action.
		if (type != -1)
			_ani = type;
		
		switch (_ani) {
			case aniMonkeyIdle:
				this.runAction(_aniIdle);
				break;
			case aniMonkeyGet:
				setMoving(false);
				this.runAction(_aniGet);
				break;
			case aniMonkeyFail:
				setMoving(false);
				this.runAction(_aniFail);
				break;
			default:
				break;
		}
	}
	
	public void update(float delta) {
		if (_v != 0) {
			CGPoint	pos = this.getPosition();
			// Reverses direction once x leaves 0..WIN_W; the step is per call and not scaled by
			// delta.
			if (pos.x < 0 || pos.x > G.WIN_W)
				_v *= -1;
			
			this.setPosition(pos.x + _v, pos.y);
		}
	}
}
