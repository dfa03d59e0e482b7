package rtr.console;

import org.newdawn.slick.Color;
import org.newdawn.slick.Graphics;

import rtr.font.FontModule;
import rtr.states.StateBase;
import rtr.system.ScaleControl;

public class ConsoleBanner
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private FontModule			font		= StateBase.getFontModule();

	private float				alpha		= 0;			// Current alpha level for fading in/out.
	private String				header;						// Header text.
	private String				subtitle;					// Subtitle text.
	private boolean				fadeIn		= true;			// Whether the banner is fading in.
	private int					decayTick;					// How long the banner has decayed.
	private int					fadeTick;					// How long the banner has finished fading in.
	private float				xShift		= -100;			// Horizontal shift of the banner graphic.

	/////////////////////////////
	// CONSTRUCTORS
	/////////////////////////////
	public ConsoleBanner(String h, String s)
	{
		header = h;
		subtitle = s;
	}
	
	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Renders the banner and text.
	public void render(float yOffset, Graphics g)
	{
		// alpha tops out at 255, so alpha / 800 caps the backdrop at about 0.32 opacity, and it
		// fades along with the text.
		g.setColor(new Color(0, 0, 0, alpha / 800));
		g.fillRect(-10, 290 + yOffset, ScaleControl.getWidth() + 20, 66);
		g.setColor(new Color(0, 0, .2f, alpha / 800));
		g.fillRect(-10, 330 + yOffset, ScaleControl.getWidth() + 20, 22);
		// This runs once per render call, not per update, so the drift speed follows the frame
		// rate. The header moves right and the subtitle left by the same amount.
		xShift += .3f;
		// The header uses alpha * 2, and drawString draws anything at 255 or above fully opaque.
		// So the header stays solid until alpha falls below 128.
		font.drawString(ScaleControl.getWidth() / 2 + xShift, 292 + yOffset, header, (int) alpha * 2, 3, true);
		font.drawString(ScaleControl.getWidth() / 2 - xShift, 330 + yOffset, subtitle, (int) alpha, 2, true);
	}
	
	// Updates the banner.
	public void update()
	{
		// Alpha rises 10 per update and reaches 255 within 26 updates. It is then held for 351
		// more updates and drops 5 per update, hitting exactly 0 after 51. After that only
		// decayTick grows.
		if (fadeIn)
		{
			alpha += 10;
			if (alpha >= 255)
			{
				++fadeTick;
				alpha = 255;
				if (fadeTick > 350)
					fadeIn = false;
			}
		}
		else
		{
			if (alpha > 0)
				alpha -= 5;
			else
				++decayTick;
		}
	}
	
	// Returns the decay tick for removing the banner.
	public int getDecayTick()
	{
		// This stays 0 while the banner is visible and counts updates once it has fully faded out.
		return decayTick;
	}
}
