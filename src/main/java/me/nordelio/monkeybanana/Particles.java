/*
 * Configures a one-shot burst from the window centre. A quad particle system emits its whole pool
 * within 0.1 seconds and sends particles in every direction with no gravity. Each particle shrinks
 * and fades out over up to two seconds, textured from fire.png.
 */
package me.nordelio.monkeybanana;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.particlesystem.CCQuadParticleSystem;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class Particles extends CCQuadParticleSystem
{
	public Particles(int numberOfParticles){
		super(numberOfParticles);
		// The emission rate below is totalParticles divided by this duration, so the whole pool
		// leaves in the burst: 50 particles over 0.1 s gives 500 per second.
		duration=0.1f;
		setEmitterMode(kCCParticleModeGravity);
		setGravity(CGPoint.ccp(0,0));
		setSpeed(70);
		setSpeedVar(40);
		setRadialAccel(0);
		setRadialAccelVar(0);
		setTangentialAccel(0);
		setTangentialAccelVar(0);
		angle=90;
		// A variance of 360 around 90 degrees lets particles leave in any direction.
		angleVar=360;

		CGSize winSize = CCDirector.sharedDirector().winSize();
		setPosition( CGPoint.ccp(winSize.width/2, winSize.height/2) );

		posVar = CGPoint.zero();

		// life of particles
		life=1;
		// Each particle lives 1 ± 1 seconds, so from 0 to 2 seconds.
		lifeVar=1;

		// size, in pixels
		setStartSize(15);
		setStartSizeVar(10);
		setEndSize(0);

		// emission rate
		emissionRate=totalParticles/duration;

		// color of particles
		startColor.r=0.7f;
		startColor.g=0.1f;
		startColor.b=0.2f;
		startColor.a=1.0f;
		startColorVar.r=0.5f;
		startColorVar.g=0.5f;
		startColorVar.b=0.5f;
		startColorVar.a=0.0f;
		// End alpha 0 with no variance makes every particle fade to transparent.
		endColor.r=0.5f;
		endColor.g=0.5f;
		endColor.b=0.5f;
		endColor.a=0.0f;
		endColorVar.r=0.5f;
		endColorVar.g=0.5f;
		endColorVar.b=0.5f;
		endColorVar.a=0.0f;

		setTexture(CCTextureCache.sharedTextureCache().addImage("fire.png"));
		setBlendAdditive(false);
	}
}
