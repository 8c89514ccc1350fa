/*
 * Makes one rope segment: a dynamic Box2D box of NODE_W by NODE_H pixels, scaled by G.g_Rate, that
 * collides with nothing. Its sprite is kept in step by b2Sprite.update.
 */
package me.nordelio.monkeybanana;

import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.cocos2d.types.CGPoint;

public class RopeNode extends b2Sprite
{
	static public final float 	NODE_W = 16f;
	static public final float 	NODE_H = 10f;
	
	RopeNode(GameLayer game){
		super(game);
		BodyDef bd = new BodyDef();
		bd.type = BodyDef.BodyType.DynamicBody;
		_body = _game.getWorld().createBody(bd);

		PolygonShape shape = new PolygonShape();
    	// setAsBox takes half sizes in metres: with g_Rate 1 the 16 by 10 pixel node gives half
    	// extents of 0.25 and 0.15625.
    	shape.setAsBox(NODE_W/2/G.g_Rate/PTM_RATIO, NODE_H/2/G.g_Rate/PTM_RATIO);
        FixtureDef fd = new FixtureDef();
        fd.shape = shape;
        // Low density keeps the chain light.
        fd.density = 0.05f;
        fd.filter.maskBits = 0; // node doesn't collide with anything
        _body.createFixture(fd);
        // Lets code holding the body find its sprite.
        _body.setUserData( this);
	}
	static RopeNode create(GameLayer game, CGPoint position, float angle)
    {
		RopeNode node = new RopeNode(game);
        if( node != null ) {
        	// Position is in pixels and angle in radians, both applied to the sprite and the body.
        	node.setSpritePosition(position); 
        	node.setSpriteAngle(angle);
        } else{
            node = null;
        }
        return node;		
    }
}
