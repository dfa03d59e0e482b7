package slick.extended;

import org.newdawn.slick.opengl.TextureImpl;
import org.newdawn.slick.opengl.renderer.SGL;

/**
 * Stand-in for the extended Slick build that the particle code was written against, which cannot be
 * had: Slick 1.0.2's Graphics plus the three members that build one batch of untextured quads.
 */
public class Graphics extends org.newdawn.slick.Graphics
{
	// Begins a batch of untextured quads; each fillRectEmbedded adds one until glEnd.
	public void glBeginQuads()
	{
		setCurrent(this);
		TextureImpl.bindNone();
		GL.glBegin(SGL.GL_QUADS);
	}

	// Ends the batch.
	public void glEnd()
	{
		GL.glEnd();
	}

	// Adds one quad in the current colour (set with setColor) to the open batch.
	public void fillRectEmbedded(float x, float y, float width, float height)
	{
		GL.glVertex2f(x, y);
		GL.glVertex2f(x + width, y);
		GL.glVertex2f(x + width, y + height);
		GL.glVertex2f(x, y + height);
	}
}
