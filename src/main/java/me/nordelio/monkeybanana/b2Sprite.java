/*
 * Serves as the base for sprites backed by a Box2D body. It converts between screen pixels and
 * world metres at 32 pixels per metre and keeps the sprite at its body's position and angle.
 */
package me.nordelio.monkeybanana;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class b2Sprite extends CCSprite
{
	float	PTM_RATIO = 32.0f;
	GameLayer 			_game;		
	Body 	_body;

	b2Sprite(GameLayer game){
		super();
		_game = game;
	}

	void setSpritePosition(CGPoint position)
	{
		setPosition(position);
		if(_body != null){
			// Pixels to metres: (320, 160) becomes (10, 5); the body keeps its angle.
			_body.setTransform(new Vector2(position.x  / PTM_RATIO, position.y / PTM_RATIO), _body.getAngle() );
		}
	}
	
	void setSpriteAngle(float angle)
	{
		// The angle is in radians; cocos2d rotates clockwise and Box2D counter-clockwise, hence
		// the sign.
		setRotation((float) (-1 * Math.toDegrees(angle)));
		if(_body != null) {
			_body.setTransform( _body.getPosition(), angle);
		}
	}

	void update(float dt){
		// Hidden sprites are not moved.
		if(_body != null && visible_) {
			setPosition(_body.getPosition().x * PTM_RATIO, _body.getPosition().y * PTM_RATIO);
			setRotation( (float)Math.toDegrees(-1 * _body.getAngle()));
		}
	}
	
	void reset()
	{
	}

	void hide()
	{
		if(_body != null){
			// Parks the body at the origin and puts it to sleep without destroying it.
			_body.setTransform( new Vector2(0, 0), 0);
			_body.setAwake( false);
		}
	}
}
