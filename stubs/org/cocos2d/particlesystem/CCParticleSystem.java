// Stand-in for cocos2d-android's CCParticleSystem: keeps the emitter's settings; draws nothing.
package org.cocos2d.particlesystem;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4F;

/**
 * The setters only store values; unlike cocos2d-android, no particle is ever emitted or moved, so
 * these settings change nothing.
 */
public class CCParticleSystem extends CCNode {
	public static final int kCCParticleModeGravity = 0;
	protected int totalParticles, emitterMode;
	protected float duration, life, lifeVar, angle, angleVar, emissionRate;
	protected float speed, speedVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
	protected float startSize, startSizeVar, endSize;
	protected CGPoint gravity, posVar;
	protected ccColor4F startColor = new ccColor4F(), startColorVar = new ccColor4F();
	protected ccColor4F endColor = new ccColor4F(), endColorVar = new ccColor4F();
	protected CCTexture2D texture;
	protected boolean blendAdditive;

	protected CCParticleSystem(int numberOfParticles) {
		totalParticles = numberOfParticles;
	}

	public void setEmitterMode(int mode) { emitterMode = mode; }
	public void setGravity(CGPoint g) { gravity = g; }
	public void setSpeed(float s) { speed = s; }
	public void setSpeedVar(float s) { speedVar = s; }
	public void setRadialAccel(float a) { radialAccel = a; }
	public void setRadialAccelVar(float a) { radialAccelVar = a; }
	public void setTangentialAccel(float a) { tangentialAccel = a; }
	public void setTangentialAccelVar(float a) { tangentialAccelVar = a; }
	public void setStartSize(float s) { startSize = s; }
	public void setStartSizeVar(float s) { startSizeVar = s; }
	public void setEndSize(float s) { endSize = s; }
	public void setTexture(CCTexture2D t) { texture = t; }
	public void setBlendAdditive(boolean b) { blendAdditive = b; }
}
