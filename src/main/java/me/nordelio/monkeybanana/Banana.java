/*
 * Pairs a banana sprite with a dynamic Box2D body in the GameLayer world and lets it switch
 * between a normal and a bubble look. The constructor creates the body and its circle fixture,
 * loads both frames and shows the normal one. setBubble records the state and swaps the frame, and
 * reset restores a visible, unrotated, motionless normal banana at its current position.
 */
package me.nordelio.monkeybanana;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.cocos2d.nodes.CCSpriteFrame;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Banana extends b2Sprite {

	public CCSpriteFrame _normalFrame;
	public CCSpriteFrame _bubbleFrame;

	public boolean _isBubble;
	
	Banana(GameLayer game) {
		super(game);

		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.DynamicBody;
		_body = _game.getWorld().createBody(bodyDef);
		bodyDef.allowSleep = true;

		CircleShape circle = new CircleShape();
	    // Radius is 43 pixels divided by g_Rate, then converted through PTM_RATIO; 43/G.g_Rate is
	    // integer division, so g_Rate 2 gives 21.
	    circle.setRadius(43/G.g_Rate/PTM_RATIO);

	    FixtureDef fd = new FixtureDef();

	    fd.shape = circle;
	    fd.density = 1.0f;
	    fd.friction = 0.5f;
	    fd.restitution = 0.2f;  

        // A mask of 0 means this fixture collides with no other fixture.
        fd.filter.maskBits = 0;
	    
	    _body.createFixture(fd);
	    
        // Lets code holding the body get back to this sprite.
        _body.setUserData(this);

		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("image/play/banana.png");
		CCTexture2D tex2 = CCTextureCache.sharedTextureCache().addImage("image/play/banana_b.png");

    	_normalFrame = CCSpriteFrame.frame(tex,  CGRect.make(0, 0, 121/G.g_Rate, 121/G.g_Rate), CGPoint.zero());
    	_bubbleFrame = CCSpriteFrame.frame(tex2,  CGRect.make(0, 0, 103/G.g_Rate, 103/G.g_Rate), CGPoint.zero());

		init(_normalFrame);
	}
	
	void setBubble(boolean f) {
		_isBubble = f;
		if (_isBubble)
			setDisplayFrame(_bubbleFrame);
		else 
			setDisplayFrame(_normalFrame);
	}

	boolean isBubble () {
		return _isBubble;
	}
	
	Banana create(GameLayer game) {
		Banana	tw = new Banana(game);
		if( null == tw )
			return null;


		return tw;
	}
	
	void reset() {
		setVisible(true);
		setBubble(false);
		
		_body.setAngularVelocity(0);
		_body.setLinearVelocity(new Vector2(0,0));
		_body.setTransform(_body.getPosition(), 0);
	}
}
