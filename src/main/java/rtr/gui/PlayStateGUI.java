/*
 * Draws the play-state status display along the bottom-left of the screen: one red marker per hero
 * hit point, fixed green hunger and energy bars, and the turn count, all in font index 0.
 */
package rtr.gui;

import rtr.TurnControlModule;
import rtr.font.FontModule;
import rtr.map.MapModule;
import rtr.mobs.MobModule;
import rtr.particles.ParticleModule;
import rtr.states.StateBase;
import rtr.system.ScaleControl;

public class PlayStateGUI
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private MapModule				map					= StateBase.getMapModule();
	/**
	 * Module references are read from StateBase once, when this object is constructed.
	 */
	private MobModule				mob					= StateBase.getMobModule();
	private FontModule				font				= StateBase.getFontModule();
	private TurnControlModule		turnControl			= StateBase.getTurnControlModule();
	private ParticleModule			particle			= StateBase.getParticleModule();

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public PlayStateGUI()
	{
		
	}
	
	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Renders the interface.
	public void render()
	{
		// Rows sit 40, 32, 24 and 16 pixels above the scaled screen height, stacking 8 pixels
		// apart.
		int displayHeight = ScaleControl.getHeight();
		
		// Hit points.
		int hitPoints = mob.getHero().getHitPoints();
		// Each hit point shifts its marker 6 pixels right, so 3 hit points draw at x 10, 16 and
		// 22; zero draws nothing.
		for (int i = 0; i < hitPoints; ++i)
			font.drawString(10 + i * 6, displayHeight - 40, "$RED1[]", 0);
		
		// Hunger, energy and turn count.
		font.drawString(10, displayHeight - 32, "$GRE1Hunger: []" + "[]" + "[]" + "[]" + "[]", 0);
		font.drawString(10, displayHeight - 24, "$GRE1Energy: []" + "[]" + "[]" + "[]" + "[]", 0);
		// The "$GRE1" prefix is a five-character color code that FontModule strips, turning the
		// rest of the line green.
		font.drawString(10, displayHeight - 16, "$GRE1Turns: " + turnControl.getTurnCount(), 0);
	}
}
