/*
 * Keeps one static map from path string to loaded Slick Image, shared by every caller. The first
 * request for a path loads the image, and later requests return that same object. Entries are
 * never removed.
 */
package rtr;

import java.util.HashMap;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

/**
 * Loads each image from the classpath once and hands the same one out after that.
 */
public class ImageLoader
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static HashMap<String, Image>	images		= new HashMap<String, Image>();

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Returns the image at the path, unfiltered so that pixels stay sharp when scaled.
	public static Image getImage(String path) throws SlickException
	{
		// The key is the exact path string, so two different spellings of one file load it twice.
		Image image = images.get(path);

		if (image == null)
		{
			image = new Image(path, false, Image.FILTER_NEAREST);
			images.put(path, image);
		}

		return image;
	}
}
