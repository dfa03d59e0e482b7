package rtr.console;

import rtr.font.FontModule;
import rtr.states.StateBase;

public class ConsoleEntry
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private FontModule			font			= StateBase.getFontModule();

	private float				alphaCurrent	= 0;		// Current alpha level for fading in.
	private float				alphaMax		= 255;		// Max alpha level for the entry.
	private String				message;					// Message displayed by the entry.
	private boolean				fadeIn			= true;		// Whether the entry is currently fading in.

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public ConsoleEntry(String m)
	{
		message = m;
	}
	
	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Renders the entry.
	public void render(int x, int y)
	{
		font.drawString(x, y, message, (int) alphaCurrent, 1, false);
	}
	
	// Updates the entry.
	public void update()
	{
		// alphaCurrent can pass alphaMax by up to 10 (ending at 260 with the default maximum). The
		// drawn value is not clamped.
		if (fadeIn)
		{
			alphaCurrent += 10;
			if (alphaCurrent > alphaMax)
				fadeIn = false;
		}
	}
	
	// Reduces the entry's alpha.
	public void decreaseAlpha(float a)
	{
		// Both values drop by the same amount, so an entry still fading in stops at the lowered
		// maximum. Neither value has a floor.
		alphaMax -= a;
		alphaCurrent -= a;
	}
}
