/*
 * Everything is static. out prints to standard output and, when asked, pushes an entry onto the
 * front of a list capped at ten. Banners wait in a first-in queue, and only the head is updated
 * and drawn. update must be called each frame for entries to age and for the queue to advance.
 */
package rtr.console;

import java.util.ArrayList;

import org.newdawn.slick.Graphics;

/**
 * Prints the game's messages, keeps the recent ones as fading on-screen entries for the debug
 * overlay, and shows queued banners one at a time.
 */
public class Console
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static final int					MAX_ENTRIES		= 10;		// Entries kept for the overlay.
	private static final float					ENTRY_FADE		= 20;		// Alpha an entry loses for each newer one.
	private static final int					ENTRY_SPACING	= 8;		// Pixels between entry lines.
	private static ArrayList<ConsoleEntry>		entries			= new ArrayList<ConsoleEntry>();	// Newest first.
	private static ArrayList<ConsoleBanner>		banners			= new ArrayList<ConsoleBanner>();	// Showing first.

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Prints a message, and with onScreen also makes it an entry; older entries fade by one step.
	public static void out(String message, boolean onScreen)
	{
		System.out.println(message);

		if (onScreen)
		{
			// Fading comes before the add, so the newest entry keeps full alpha, and an entry
			// three places back has lost 3 × 20 = 60.
			for (ConsoleEntry e : entries)
				e.decreaseAlpha(ENTRY_FADE);

			entries.add(0, new ConsoleEntry(message));

			// The list grows by at most one per call, so removing index 10 drops just the oldest
			// entry.
			if (entries.size() > MAX_ENTRIES)
				entries.remove(MAX_ENTRIES);
		}
	}

	// Queues a banner, shown once those before it are gone.
	public static void newBanner(String header, String subtitle)
	{
		banners.add(new ConsoleBanner(header, subtitle));
	}

	// Updates the entries and the showing banner, removing the banner once it has faded out.
	public static void update()
	{
		for (ConsoleEntry e : entries)
			e.update();

		if (!banners.isEmpty())
		{
			banners.get(0).update();

			// The head is dropped on the first update its decay tick reads above 0. The next
			// banner is first updated on the following call.
			if (banners.get(0).getDecayTick() > 0)
				banners.remove(0);
		}
	}

	// Renders the showing banner.
	public static void renderBanner(Graphics g)
	{
		if (!banners.isEmpty())
			banners.get(0).render(0, g);
	}

	// Renders the recent entries, newest on top.
	public static void render(int x, int y)
	{
		// Example: each line sits 8 pixels below the one before, so the tenth entry is drawn at y
		// + 72.
		for (int i = 0; i < entries.size(); ++i)
			entries.get(i).render(x, y + i * ENTRY_SPACING);
	}
}
