/*
 * Builds a physical rope from a pin to the banana: a static pin body, a rope joint capping the
 * banana's distance, and a chain of RopeNode bodies linked by revolute joints. update drives each
 * node's sprite from its body. cutRope reports whether a point lies near any node, and remove
 * destroys the nodes and the pin body.
 */
package me.nordelio.monkeybanana;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.badlogic.gdx.physics.box2d.joints.RopeJointDef;

import java.util.ArrayList;

import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class Rope extends b2Sprite
{
	/**
	 * Holds RopeNode objects in order from pin to banana.
	 */
	ArrayList 			_nodes = new ArrayList();
	@Override
	void update(float dt){
		for(int i=0; i<_nodes.size(); i++)
		{
			RopeNode rn = (RopeNode)_nodes.get(i);
			rn.update(dt);
		}
	}	
		
	public Rope(GameLayer game, CGPoint pos) {
		super(game);
		_game = game;
		BodyDef pinBodyDef = new BodyDef();
		// A default BodyDef is static, so the pin stays fixed.
		_body = _game.getWorld().createBody(pinBodyDef);

		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("image/play/pin.png");
		init(tex, CGRect.make(0, 0, tex.getContentSize().width,tex.getContentSize().height));
		setSpritePosition(pos);
		_game.addChild(this,2);
		makeRope();
	}
		
	void makeRope()
	{
		Banana banana = _game.getBanana();

		// Points from the pin to a spot 43/G.g_Rate above the banana's centre, the same point as
		// localAnchorB below, there given in metres.
		CGPoint vector = CGPoint.ccp( 
			banana.getPosition().x - getPosition().x, 
			banana.getPosition().y - getPosition().y + 43 / G.g_Rate);
				
    	// rope joint limits the banana's distance from the pin
    	RopeJointDef ropeJointDef = new RopeJointDef();
    	ropeJointDef.bodyA = _body;
    	ropeJointDef.bodyB = banana._body;
    	ropeJointDef.localAnchorA.set(0, 0);
    	ropeJointDef.localAnchorB.set(0, 43 / G.g_Rate/PTM_RATIO);
    	// Box2D keeps that banana anchor no farther from the pin than the starting distance.
    	ropeJointDef.maxLength = CGPoint.ccpLength(vector) / PTM_RATIO;
    	_game.getWorld().createJoint(ropeJointDef);
    	
    	float angle = G.watchAngle(CGPoint.zero(), vector) *(float) Math.PI / 180.0f;

    	float nodeLen = RopeNode.NODE_W/G.g_Rate*0.9f;
    	// The count keeps whole nodes only: a 200-pixel span with nodeLen 14.4 (g_Rate 1) gives 13
    	// nodes, and vector then becomes one step, 1/13 of the span.
    	int   nodeCount = (int)(CGPoint.ccpLength(vector) / nodeLen);    	
    	// determine distance between nodes
   		vector.x /= nodeCount;
   		vector.y /= nodeCount;

    	Body prev = _body;
		RopeNode rn;
		RevoluteJointDef jd = new RevoluteJointDef();
		jd.collideConnected = false;
		
    	for(int i=0; i<nodeCount; i++)
    	{
    		CGPoint np = new CGPoint();
    		// Node i is centred half a step into segment i, so the nodes tile the span.
    		np.x = getPosition().x + vector.x * (i+0.5f);
    		np.y = getPosition().y + vector.y * (i+0.5f);
    		    		
    		rn = RopeNode.create( _game, np, angle);   

    		CCTexture2D tex = _game._ropeContainer.getTexture();
        	rn.setTexture(tex);
        	rn.setTextureRect(CGRect.make(0, 0, tex.getContentSize().width, tex.getContentSize().height));

    		_game._ropeContainer.addChild(rn);
    		_nodes.add( rn);
    		
    		// np minus half a step is the joint between this node and the previous body, which is
    		// the pin when i is 0.
    		Vector2 anchor = new Vector2(
    				(np.x-vector.x/2) / PTM_RATIO, 
    				(np.y-vector.y/2) / PTM_RATIO);
        	jd.initialize(prev, rn._body, anchor);
        	_game.getWorld().createJoint(jd);
        	
    		prev  = rn._body;
    	}
		    	
		// Half a step past the last node's centre is the far end of the span, where the last joint
		// ties the chain to the banana.
		Vector2 anchor = new Vector2(
				prev.getPosition().x + vector.x / 2.0f / PTM_RATIO,
				prev.getPosition().y + vector.y / 2.0f / PTM_RATIO);
		jd.initialize(prev, banana._body, anchor);
		_game.getWorld().createJoint(jd);		
	}

	boolean cutRope(CGPoint position)
	{
		for(int i=0; i<_nodes.size(); i++)
		{	
			RopeNode rn = (RopeNode)_nodes.get(i);
			// Any node within 30 pixels of the point counts; the rope itself is not changed here.
			if( CGPoint.ccpDistance(rn.getPosition(), position) <  30 ){
				return true;				
			}
		}
		return false;
	}	


	void remove()
	{// remove nodes
		for(int i=0; i<_nodes.size(); i++)
		{	
			RopeNode rn = (RopeNode)_nodes.get(i);
			// Box2D destroys the joints attached to a body along with it.
			_game.getWorld().destroyBody(rn._body);
			_game._ropeContainer.removeChild(rn, true);
			
		}
		_nodes.clear();
		// _body is nulled so a second remove skips the pin.
		if(_body != null) {
			_game.getWorld().destroyBody(_body);
			_body = null;
		}	
	}

    Rope create( GameLayer game, CGPoint position)
    {
    	Rope node = new Rope( game, position);
        if( node == null ) {
            node = null;
        }
        return node;		
    }
}
