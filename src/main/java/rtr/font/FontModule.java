package rtr.font;

import java.util.ArrayList;
import java.util.HashMap;

import org.newdawn.slick.AngelCodeFont;
import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import rtr.ImageLoader;
import rtr.ModuleBase;
import rtr.states.StateBase;

/**
 * Holds four bitmap fonts, addressed by index as the "size" argument, and a table of four-letter
 * colour codes that text selects inline with "$CODE".
 */
public class FontModule extends ModuleBase
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private HashMap<String, Color>		fontColors				= new HashMap<String, Color>();
	private boolean						fontsLoaded;									// Whether fonts are loaded or not.
	private ArrayList<AngelCodeFont>	fonts					= new ArrayList<AngelCodeFont>();

	// Image and font values.
	private AngelCodeFont				fontSmall;
	private AngelCodeFont				fontMedium;
	private AngelCodeFont				fontLarge;
	private AngelCodeFont				fontHeader;
	private Image						fontImageSmall;
	private Image						fontImageMedium;
	private Image						fontImageLarge;
	private Image						fontImageHeader;

	// General values.
	private ArrayList<ArrayList<String>>	outputTexts			= new ArrayList<ArrayList<String>>();
	private ArrayList<ArrayList<Color>>		outputColors		= new ArrayList<ArrayList<Color>>();

	/////////////////////////////
	// CONSTRUCTORS
	////////////////////////////
	public FontModule()
	{
		
	}
	
	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Initializes the font module.
	public void initModule(StateBase state) throws SlickException
	{
		// Initialize the base class.
		super.initModule(state);
		
		// This guard makes repeated init calls keep the loaded fonts, so the fonts list never
		// grows past four entries.
		if (!fontsLoaded)
		{
			// Initialize font color values.
			fontColors.put("WHI0", new Color(250, 250, 250));	// White 0
			fontColors.put("YEL0", new Color(250, 250, 200));	// Yellow 0
			fontColors.put("YEL1", new Color(250, 255, 100));	// Yellow 1
			fontColors.put("YEL2", new Color(150, 150, 0));		// Yellow 2
			fontColors.put("RED0", new Color(250, 200, 200));	// Red 0
			fontColors.put("RED1", new Color(250, 100, 100));	// Red 1
			fontColors.put("RED2", new Color(150, 0, 0));		// Red 2
			fontColors.put("GRE0", new Color(100, 250, 200));	// Green 0
			fontColors.put("GRE1", new Color(100, 250, 100));	// Green 1
			fontColors.put("GRE2", new Color(0, 150, 0));		// Green 2
			fontColors.put("BLU0", new Color(200, 200, 250));	// Blue 0
			fontColors.put("BLU1", new Color(100, 100, 250));	// Blue 1
			fontColors.put("BLU2", new Color(0, 0, 150));		// Blue 2
			fontColors.put("BLA0", new Color(0, 0, 0));			// Black 0
			fontColors.put("BLA1", new Color(50, 50, 50));		// Black 1
			fontColors.put("BLA2", new Color(100, 100, 100));	// Black 2
			fontColors.put("CYA0", new Color(200, 250, 250));	// Cyan 0
			fontColors.put("CYA1", new Color(100, 250, 250));	// Cyan 1
			fontColors.put("CYA2", new Color(0, 150, 150));		// Cyan 2
			fontColors.put("PIN0", new Color(255, 170, 215));	// Pink 0
			fontColors.put("PIN1", new Color(255, 115, 190));	// Pink 1
			fontColors.put("PIN2", new Color(190, 70, 130));	// Pink 2
			fontColors.put("ORA0", new Color(235, 170, 100));	// Orange 0
			fontColors.put("ORA1", new Color(235, 135, 40));	// Orange 1
			fontColors.put("ORA2", new Color(180, 105, 30));	// Orange 2
			fontColors.put("MAG0", new Color(214, 141, 210));	// Magenta 0
			fontColors.put("MAG1", new Color(215, 80, 205));	// Magenta 1
			fontColors.put("MAG2", new Color(150, 55, 150));	// Magenta 2

			// Initialize font images.
			fontImageSmall = ImageLoader.getImage("res/font/fontSmall.png");
			fontImageMedium = ImageLoader.getImage("res/font/fontMedium.png");
			fontImageLarge = ImageLoader.getImage("res/font/fontLarge.png");
			fontImageHeader = ImageLoader.getImage("res/font/fontHeader.png");
			
			// Initialize bitmap fonts.
			fontSmall = new AngelCodeFont("res/font/fontSmall.fnt", fontImageSmall);
			// The order of these adds sets the size index: 0 small, 1 medium, 2 large, 3 header.
			fonts.add(fontSmall);
			fontMedium = new AngelCodeFont("res/font/fontMedium.fnt", fontImageMedium);
			fonts.add(fontMedium);
			fontLarge = new AngelCodeFont("res/font/fontLarge.fnt", fontImageLarge);
			fonts.add(fontLarge);
			fontHeader = new AngelCodeFont("res/font/fontHeader.fnt", fontImageHeader);
			fonts.add(fontHeader);
			
			// Indicate that the fonts are loaded.
			fontsLoaded = true;
		}
	}

	// Resets the font module.
	public void resetModule() throws SlickException
	{
		// Reset the base class.
		super.resetModule();
	}

	// Renders the font module.
	public void render()
	{
		
	}

	// Updates the font module.
	public void update()
	{
		
	}
	
	// Draws a line of text in an image font to the screen.
	public void drawString(float x, float y, String text, int size)
	{
		drawString(x, y, text, 255, size, false);
	}
	
	// Draws a line of text in an image font to the screen.
	public void drawString(float x, float y, String text, int size, boolean centered)
	{
		drawString(x, y, text, 255, size, centered);
	}

	// Draws a line of text in an image font to the screen with a transparency.
	public void drawString(float x, float y, String text, int alpha, int size, boolean centered)
	{
		// Reset output arrays.
		outputTexts.clear();
		// These are shared fields refilled on every call. Nothing from an earlier call survives.
		outputColors.clear();
		
		// Text is WHI0 until the first "$" code. An unknown code leaves the previous colour in
		// effect.
		Color outputColor = fontColors.get("WHI0");		// Color of the current output text.
		int start = 0;									// Starting location of current output text.
		int stop = 0;									// Ending location of current output text.
		// Only the count of pieces is used. split drops trailing empty strings, so a trailing "~"
		// adds no line.
		String[] outputLines = text.split("~");			// Splits input text by lines.

		// Initialize output text and color arrays.
		for (int l = 0; l < outputLines.length; ++l)
		{
			outputTexts.add(new ArrayList<String>());
			outputColors.add(new ArrayList<Color>());
		}

		// Loop through lines and parse the input text.
		for (int l = 0; l < outputLines.length; ++l)
		{
			// Loop through characters in the string and split into different colors.
			for (int t = start; t < text.length(); ++t)
			{
				if (text.charAt(t) == '$') // Character is a change of color command.
				{
					stop = t; // Change current section ending.

					// Do not add as output if the text is empty.
					if (start != stop)
					{
						outputTexts.get(l).add(text.substring(start, stop));
						outputColors.get(l).add(outputColor);
					}

					// A code is "$" plus four characters. For example, "$RED1Hi" yields the
					// section "Hi" in RED1, beginning at t + 5.
					start = stop + 5; // Five ahead to skip past color designator.

					// Loop through possible colors and find which color to use.
					for (String colorName : fontColors.keySet())
						if (colorName.equals(text.substring(t + 1, t + 5)))
							outputColor = fontColors.get(colorName);
				}

				if (t == text.length() - 1) // Character is the end of the string.
				{
					outputTexts.get(l).add(text.substring(start, text.length()));
					outputColors.get(l).add(outputColor);
				}
				else if (text.charAt(t) == '~') // Character is a new line.
				{
					stop = t; // Change current section ending.
					// A section ending at "~" is added even when empty, unlike the "$" case above.
					outputTexts.get(l).add(text.substring(start, stop));
					outputColors.get(l).add(outputColor);
					start = t + 1;
					break;
				}
			}
		}

		// Declare and initialize final string size.
		int stringHeight = 0;
		
		// For each line, render each section of the string with it's color.
		for (int l = 0; l < outputLines.length; ++l)
		{
			// Initialize size of strings with all previous render elements included.
			int stringLength = 0;

			for (int t = 0; t < outputTexts.get(l).size(); ++t)
			{
				Color finalColor;		// Final color of the font to be rendered to the screen.
				Color shadowColor;		// Color of the text shadow.

				// Set color based on alpha.
				if (alpha < 255)
				{
					finalColor = new Color(outputColors.get(l).get(t).getRed(), outputColors.get(l).get(t).getGreen(),
							outputColors.get(l).get(t).getBlue(), alpha);
					shadowColor = new Color(fontColors.get("BLA0").getRed(), fontColors.get("BLA0").getGreen(),
							fontColors.get("BLA0").getBlue(), alpha);
				}
				else
				{
					finalColor = outputColors.get(l).get(t);
					shadowColor = fontColors.get("BLA0");
				}

				// Render text and shadow.
				if (centered)
				{
					// Sum all the pre and post string widths(for position adjustment).
					int stringLengthLeft = 0;
					int stringLengthRight = 0;

					// Each section is shifted by half the difference between the widths to its
					// left and right, which centres the whole line on x. With widths 40 and 20,
					// the first section starts at x - 30 and the second at x + 10, spanning x - 30
					// to x + 30.
					for (int c = 0; c < outputTexts.get(l).size(); ++c)
						if (c < t)
							stringLengthLeft += fonts.get(size).getWidth(outputTexts.get(l).get(c));
						else if (c > t)
							stringLengthRight += fonts.get(size).getWidth(outputTexts.get(l).get(c));

					// Adjust string to be the correct length.
					int stringAdjustmentFinal = (stringLengthLeft - stringLengthRight) / 2;

					// Render shadow and actual text.
					fonts.get(size).drawString(
							x + stringAdjustmentFinal - fonts.get(size).getWidth(outputTexts.get(l).get(t)) / 2 + 1,
							y + stringHeight + 1, outputTexts.get(l).get(t), shadowColor);
					fonts.get(size).drawString(x + stringAdjustmentFinal - fonts.get(size).getWidth(outputTexts.get(l).get(t)) / 2,
							y + stringHeight, outputTexts.get(l).get(t), finalColor);
				}
				else
				{
					// Render shadow and actual text.
					fonts.get(size).drawString(x + 1 + stringLength, y + 1 + stringHeight, outputTexts.get(l).get(t), shadowColor);
					fonts.get(size).drawString(x + stringLength, y + stringHeight, outputTexts.get(l).get(t), finalColor);
					stringLength += fonts.get(size).getWidth(outputTexts.get(l).get(t));
				}
			}
			
			// Increase Y for the next line.
			stringHeight += fonts.get(size).getLineHeight();
		}
	}
	
	// Returns the height of a font string.
	public int getHeight(String text, int size)
	{
		return fonts.get(size).getHeight(text);
	}
	
	// Returns the width of a font string.
	public int getWidth(String text, int size)
	{
		return fonts.get(size).getWidth(text);
	}
	
	// Returns a font.
	public AngelCodeFont getFont(int size)
	{
		// size indexes the fonts list, so only 0 to 3 are valid.
		return fonts.get(size);
	}
}
