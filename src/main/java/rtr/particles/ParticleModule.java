/*
 * Runs the game's particle system: it keeps live particles in three sets (top, bottom and GUI),
 * recycles dead ones through a pool, and builds per-tile emitters from tile pixel masks. Each
 * update merges particles that changed layer during the previous frame, updates every set on
 * thread pools, fires the emitters near the view, and moves dead particles to the pool. The render
 * methods filter visible particles on a pool, wait for it to finish, then draw everything in one
 * quad batch. Two pixel bitsets record liquid and footprint marks for particles to query.
 */
package rtr.particles;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

import org.newdawn.slick.Color;
import org.newdawn.slick.Image;
import slick.extended.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.SpriteSheet;

import rtr.ModuleBase;
import rtr.SettingsParser;
import rtr.item.ItemBase;
import rtr.particles.templates.ParticleTemplateBase;
import rtr.particles.templates.ParticleTemplateBlood;
import rtr.particles.templates.ParticleTemplateBloodPool;
import rtr.particles.templates.ParticleTemplateCrumb;
import rtr.particles.templates.ParticleTemplateDust;
import rtr.particles.templates.ParticleTemplateFall;
import rtr.particles.templates.ParticleTemplateFallFast;
import rtr.particles.templates.ParticleTemplateFire;
import rtr.particles.templates.ParticleTemplateFlash;
import rtr.particles.templates.ParticleTemplateFlashFast;
import rtr.particles.templates.ParticleTemplateMagicFloat;
import rtr.particles.templates.ParticleTemplateMagicFloatSlow;
import rtr.particles.templates.ParticleTemplateRain;
import rtr.particles.templates.ParticleTemplateSmoke;
import rtr.particles.templates.ParticleTemplateSnow;
import rtr.particles.templates.ParticleTemplateSparkle;
import rtr.particles.templates.ParticleTemplateSpeck;
import rtr.particles.templates.ParticleTemplateWater;
import rtr.particles.templates.ParticleTemplateWaterPool;
import rtr.particles.templates.ParticleTemplateWaterPoolFast;
import rtr.particles.templates.ParticleTemplateWindDust;
import rtr.states.StateBase;
import rtr.system.Game;
import rtr.system.RTRThreadPool;
import rtr.utilities.Utilities;

/**
 * Uses the inherited map and item fields for map size, tile data and item positions, so initModule
 * must run before update, rendering or any map lookup.
 */
public class ParticleModule extends ModuleBase {
	
	//Types of particles
	public static enum ParticleSet {
		/**
		 * Each ID picks a row of the colour sheet in getParticleColor. IDs are not in declaration
		 * order, so use getID() and never ordinal() when indexing colours.
		 */
		BLOOD_RED			(0),
		BLOOD_GREEN			(1),
		WATER				(2),
		
		FIRE_RED			(8),
		FIRE_GREEN			(9),
		FIRE_BLUE			(10),
		FIRE_PURPLE			(11),
		FIRE_YELLOW			(12),
		
		MAGIC_RED			(3),
		MAGIC_GREEN			(4),
		MAGIC_BLUE			(5),
		MAGIC_PURPLE		(6),
		MAGIC_YELLOW		(7),
		
		LIGHT_GRAY			(13),
		GRAY				(14),
		DARK_GRAY			(15),
		BLACK				(16),
		BROWN				(17);
		
		/**
		 * Must be smaller than the sheet's vertical pixel count, or getParticleColor indexes past
		 * the end of a colour column.
		 */
		private final int particleID;

		private ParticleSet(int particleID) {
			this.particleID = particleID;
		}
		
		public int getID() { return particleID; }
	}
	
	//Main emitters
	private ArrayList<ParticleEmitter>[][] particleEmittersMap;
	/**
	 * Keyed by tile ID; each byte[x][y] mask holds one code per pixel of the tile. Zero means no
	 * emitter, and any other code is turned into an emitter by createNewEmitter.
	 */
	private HashMap<Integer, byte[][]> emitterMasks;
	
	/**
	 * Scratch values written by builder: the pixel origin of the tile being processed. Example:
	 * tile (3,2) with 16-pixel tiles gives 48,32.
	 */
	private int tileGlobalX, tileGlobalY;

	//List of particles
	public static enum ParticleType {
		/**
		 * Each constant holds a single template instance, so every particle of one type shares the
		 * same template object.
		 */
		BLOOD				(new ParticleTemplateBlood()),
		BLOOD_POOL			(new ParticleTemplateBloodPool()),
		WATER				(new ParticleTemplateWater()),
		WATER_POOL			(new ParticleTemplateWaterPool()),
		WATER_POOL_FAST		(new ParticleTemplateWaterPoolFast()),
		RAIN				(new ParticleTemplateRain()),
		SPARKLE				(new ParticleTemplateSparkle()),
		FIRE				(new ParticleTemplateFire()),
		FLASH				(new ParticleTemplateFlash()),
		FLASH_FAST			(new ParticleTemplateFlashFast()),
		MAGIC_FLOAT			(new ParticleTemplateMagicFloat()),
		MAGIC_FLOAT_SLOW	(new ParticleTemplateMagicFloatSlow()),
		FALL				(new ParticleTemplateFall()),
		FALL_FAST			(new ParticleTemplateFallFast()),
		SMOKE				(new ParticleTemplateSmoke()),
		SPECK				(new ParticleTemplateSpeck()),
		DUST				(new ParticleTemplateDust()),
		CRUMB				(new ParticleTemplateCrumb()),
		SNOW				(new ParticleTemplateSnow()),
		WIND_DUST			(new ParticleTemplateWindDust());

		/**
		 * Passed to Particle.configure, and reloaded every frame in debug mode by update.
		 */
		private final ParticleTemplateBase template;
		
		private ParticleType(ParticleTemplateBase particleTemplate) {
			this.template = particleTemplate;
		}
		
		public ParticleTemplateBase getTemplate() { return template; }
	}
	
	//Current particles
	private Deque<Particle> particleStorage = new ArrayDeque<Particle>(70000);
	/**
	 * Particles drawn by renderTop; update moves a particle between this set and
	 * particleArrayBottom when its isTop() result changes.
	 */
	private HashSet<Particle> particleArrayTop = new HashSet<Particle>();
	private HashSet<Particle> particleArrayBottom = new HashSet<Particle>();
	private HashSet<Particle> particleArrayGUI = new HashSet<Particle>();
	/**
	 * Synchronized because render methods fill it from parallel streams. It is cleared and reused
	 * on each render call, so the draw order follows whatever order the threads added particles
	 * in.
	 */
	private List<Particle> particleArrayOut = Collections.synchronizedList(new ArrayList<Particle>());
	
	//Filled from parallel streams, so these must be thread safe
	private Set<Particle> particleArrayTopAdd = Collections.synchronizedSet(new HashSet<Particle>());
	/**
	 * Filled during update with particles that should move to the bottom set; merged at the start
	 * of the next update.
	 */
	private Set<Particle> particleArrayBottomAdd = Collections.synchronizedSet(new HashSet<Particle>());
	private Set<Particle> particleArrayGUIAdd = Collections.synchronizedSet(new HashSet<Particle>());
	
	/**
	 * Dead particles collected during the parallel updates. update removes them from their sets
	 * and pushes them into particleStorage.
	 */
	private Set<Particle> particleArrayTopRemove = Collections.synchronizedSet(new HashSet<Particle>());
	private Set<Particle> particleArrayBottomRemove = Collections.synchronizedSet(new HashSet<Particle>());
	private Set<Particle> particleArrayGUIRemove = Collections.synchronizedSet(new HashSet<Particle>());
	
	/**
	 * One bit per map pixel, indexed x + y * getMapFullWidth(); it is sized in initModule.
	 */
	private BitSet particleLiquidMap;
	private BitSet particleFootPrintMap;

	/**
	 * Indexed [column][row]. The column is a random colour variation and the row is a ParticleSet
	 * ID, both read from one pixel of the particle sheet.
	 */
	private Color[][] particleColors;
	
	/**
	 * Builds the colour table and the tile masks only once, since they are kept when non-null, but
	 * the emitter grid and both bitsets are recreated on each call so that they match the current
	 * map's size.
	 */
	@Override
	public void initModule(StateBase cS) throws SlickException {
		super.initModule(cS);
		
		//Build master particle color variations list
    	if(particleColors == null) {
    		// A 1x1 tile size makes every sprite a single pixel, so getColor(0, 0) reads exactly
    		// one palette entry.
    		SpriteSheet particleSheet = new SpriteSheet("res/particles.png", 1, 1);
    		particleSheet.setFilter(Image.FILTER_NEAREST);
    		
    		// The sheet's width gives the number of variations per set, and its height gives the
    		// number of set rows.
    		particleColors = new Color[particleSheet.getHorizontalCount()][particleSheet.getVerticalCount()];
    		
    		for(int x = 0; x < particleSheet.getHorizontalCount(); x++) {
    			for(int y = 0; y < particleSheet.getVerticalCount(); y++) {
    				particleColors[x][y] = particleSheet.getSprite(x, y).getColor(0, 0);
    			}
    		}

    		// The pixel data can be dropped once every colour has been copied into particleColors.
    		particleSheet.flushPixelData();
    	}
    	
    	//Arrays for particles
    	particleEmittersMap = new ArrayList[map.getMapWidth()][map.getMapHeight()];
    	// Sized to full map pixels, not tiles. Example: a map 1600 pixels wide and 1200 high gives
    	// 1,920,000 bits.
    	particleLiquidMap = new BitSet(map.getMapFullWidth() * map.getMapFullHeight());
    	particleFootPrintMap = new BitSet(map.getMapFullWidth() * map.getMapFullHeight());
    	
    	//Load map tile particle properties
    	if(emitterMasks == null) { emitterMasks = map.getMapTileLoader().getParticleTiles(); }
    	
    	initLoad();
	}
	
	/**
	 * Clears the live and pending-add sets and the tile scratch origin. The emitter grid is
	 * rebuilt by buildFullEmitterMap when a new or loaded game starts.
	 */
	@Override
	public void resetModule() throws SlickException {		
		super.resetModule();

		tileGlobalX = 0;
		tileGlobalY = 0;
		
		particleArrayTop.clear();
		particleArrayBottom.clear();
		particleArrayTopAdd.clear();
		particleArrayBottomAdd.clear();
		particleArrayGUI.clear();
		particleArrayGUIAdd.clear();
	}

    /**
     * Loading a game rebuilds emitters from the map tiles in the same way as a new game. Saved
     * particles come back through newParticle(String[]).
     */
    @Override
    protected void loadPlay() throws SlickException {
    	newPlay();
    }
    
    @Override
    protected void newPlay() throws SlickException {
    	buildFullEmitterMap();
    }
    
    /**
     * Numbers saveable particles in one sequence across the top set and then the bottom set. GUI
     * particles are never written. Example: 3 saveable top particles and 2 bottom ones get IDs 0
     * to 4, and particleCount is 5.
     */
    public Properties getPlayProperties() {
    	int particleID = 0;
    	
    	Properties properties = new Properties();
    	// Written alongside the particle entries, so the saved data carries the game's version
    	// string.
    	properties.setProperty("version", Game.getVersion());
		
		for(Particle p : particleArrayTop) {
			if (p.canSave()) {
				properties.putAll(p.getPlayProperties(particleID));
				particleID++;
			}
		}
		
		for(Particle p : particleArrayBottom) {
			if (p.canSave()) {
				properties.putAll(p.getPlayProperties(particleID));
				particleID++;
			}
		}
		
		// Set to the number of particles written, which may be fewer than the particles held,
		// because canSave() filters them.
		properties.setProperty("particleCount", Integer.toString(particleID));
		
		return properties;
    }
	
	/**
	 * Filters visible bottom particles on a pool, spins until the pool is quiescent so that
	 * particleArrayOut is complete, then draws the list on the calling thread.
	 */
	public void renderBottom() { 
		particleArrayOut.clear();
		
		ForkJoinPool activePool = RTRThreadPool.getThreadPool(1);
		activePool.submit(() -> 
    		particleArrayBottom.parallelStream().forEach((p) -> {
    			if(p.canRender()) {
    				particleArrayOut.add(p);
    			}
    		}));
		
		while(!(activePool == null) && !activePool.isQuiescent());
		
		// Every particle draws between this single glBeginQuads and glEnd pair, so Particle.render
		// must emit only quad vertices.
		Graphics g = new Graphics();
		g.glBeginQuads();
		
		for(Particle p : particleArrayOut) {
			p.render(g);
		}
		
		g.glEnd();
	}
	
	/**
	 * Same filter, wait and draw sequence as renderBottom, but it picks a pool based on the size
	 * of the top set.
	 */
	public void renderTop() { 
		particleArrayOut.clear();
		
		ForkJoinPool activePool = null;
		
		// Above 20000 particles, getThreadPool(8) is used instead of getThreadPool(4). update uses
		// the same threshold.
		if(particleArrayTop.size() > 20000) {
			activePool = RTRThreadPool.getThreadPool(8);
		} else {
			activePool = RTRThreadPool.getThreadPool(4);
		}

		activePool.submit(() -> 
    		particleArrayTop.parallelStream().forEach((p) -> {
    			if(p.canRender()) {
    				particleArrayOut.add(p);
    			}
    		}));
		
		while(!(activePool == null) && !activePool.isQuiescent());
		
		Graphics g = new Graphics();
		g.glBeginQuads();
		for(Particle p : particleArrayOut) {
			p.render(g);
		}
		g.glEnd();
	}
	
	/**
	 * Draws GUI particles from a toArray snapshot, so the loop does not use the set's iterator.
	 */
	public void renderGUI() throws SlickException { 
		Graphics g = new Graphics();
		
		g.glBeginQuads();
		Object[] ArrayGUILoop = particleArrayGUI.toArray();
		for(int i = 0; i < ArrayGUILoop.length; i++) {
			Particle p = (Particle) ArrayGUILoop[i];
			p.renderGUI(g);
		}
		g.glEnd();
	}
	
	/**
	 * Draws bottom particles before top particles, so top particles end up over bottom ones on the
	 * world map.
	 */
	public void renderWorldMap(float mapX, float mapY) throws SlickException { 
		Graphics g = new Graphics();
		
		g.glBeginQuads();
		Object[] ArrayBottomLoop = particleArrayBottom.toArray();
		for(int i = 0; i < ArrayBottomLoop.length; i++) {
			Particle p = (Particle) ArrayBottomLoop[i];
			p.renderWorldMap(g, mapX, mapY);
		}
		
		Object[] ArrayTopLoop = particleArrayTop.toArray();
		for(int i = 0; i < ArrayTopLoop.length; i++) {
			Particle p = (Particle) ArrayTopLoop[i];
			p.renderWorldMap(g, mapX, mapY);
		}
		g.glEnd();
	}
	
	/**
	 * Draws the GUI set in exactly the same way as renderGUI.
	 */
	public void renderSplash() throws SlickException { 
		Graphics g = new Graphics();
		
		g.glBeginQuads();
		Object[] ArrayGUILoop = particleArrayGUI.toArray();
		for(int i = 0; i < ArrayGUILoop.length; i++) {
			Particle p = (Particle) ArrayGUILoop[i];
			p.renderGUI(g);
		}
		g.glEnd();
	}
	
	/**
	 * Order per frame: item water, debug template reload, merge of layer changes, parallel
	 * updates, emitters, then removal of dead particles. Particles that changed layer stay in
	 * their old set until the next call merges them.
	 */
	public void update() throws SlickException {
		//Test for item water particles
		for(ItemBase i : item.getItems()) {
			// Each item has a one-in-ten chance per frame to spawn a water particle at angle 90.
			// The position uses a fixed 16 pixels per tile with a small random offset. Example:
			// tile (5,3) gives about 80,48.
			if(Utilities.randomInt(10) == 0) { newParticle(i.getTileX() * 16 + Utilities.randomInt(-2, 2), i.getTileY() * 16 + Utilities.randomInt(-2, 2), 90.0f, ParticleType.WATER, ParticleSet.WATER); }
		}
		
		//Load all particle image data if in debug
		if(SettingsParser.getDebug()) {
			// In debug mode every template's load() runs each frame, so image changes show without
			// a restart.
			for(ParticleType type : ParticleType.values()) {
				type.getTemplate().load();
			}
		}
		
		//Move particles to proper array
		particleArrayTop.removeAll(particleArrayBottomAdd);
    	// removeAll comes before addAll in each pair, so a particle listed for the other layer
    	// leaves this set before the new arrivals are added.
    	particleArrayTop.addAll(particleArrayTopAdd);
    	
    	particleArrayBottom.removeAll(particleArrayTopAdd);
    	particleArrayBottom.addAll(particleArrayBottomAdd);
    	
    	// Only particleArrayGUIAdd feeds the GUI set here; the GUI update step never adds to it.
    	particleArrayGUI.addAll(particleArrayGUIAdd);
    	
    	// The pending sets are cleared before the parallel updates, because those updates refill
    	// them for the next frame.
    	particleArrayTopAdd.clear();
    	particleArrayBottomAdd.clear();
    	particleArrayGUIAdd.clear();

    	// The three pools are submitted back to back, so all three sets update concurrently. Only
    	// thread-safe sets may be written inside the lambdas.
    	ForkJoinPool activePoolTop = null;
    	ForkJoinPool activePoolBot = null;
    	ForkJoinPool activePoolGUI = null;
    	
    	if(particleArrayTop.size() > 20000) {
			activePoolTop = RTRThreadPool.getThreadPool(8);
		} else {
			activePoolTop = RTRThreadPool.getThreadPool(4);
		}
    	
    	//Update particles
    	activePoolTop.submit(() -> 
    		particleArrayTop.parallelStream().forEach((p) -> {
    			// Runs on pool threads. A particle is in only one set, so it is updated once per
    			// frame.
    			p.update();
    			
    	    	// A particle whose duration has run out is only queued for removal, not moved to
    	    	// the other layer. A live particle whose isTop() no longer matches this set is
    	    	// queued for the bottom set.
    	    	if(p.getDuration() <= 0) {
    	    		particleArrayTopRemove.add(p);
    	    	} else if(!p.isTop()) {
    	    		particleArrayBottomAdd.add(p);
    	    	}
    		}));
    	
    	if(particleArrayBottom.size() > 20000) {
			activePoolBot = RTRThreadPool.getThreadPool(8);
		} else {
			activePoolBot = RTRThreadPool.getThreadPool(4);
		}
    	
    	activePoolBot.submit(() ->
    		particleArrayBottom.parallelStream().forEach((p) -> {
    			p.update();

    	    	if(p.getDuration() <= 0) {
    	    		particleArrayBottomRemove.add(p);
    	    	} else if(p.isTop()) {
    	    		// The mirror of the top-set case: a live bottom particle that reports isTop()
    	    		// is queued to move up.
    	    		particleArrayTopAdd.add(p);   				    				
    	    	}
    		}));
    	
    	if(particleArrayGUI.size() > 20000) {
			activePoolGUI = RTRThreadPool.getThreadPool(8);
		} else {
			activePoolGUI = RTRThreadPool.getThreadPool(4);
		}
    	
    	activePoolGUI.submit(() ->
    		particleArrayGUI.parallelStream().forEach((p) -> {
    			p.update();

    	    	// GUI particles never change layer; they only expire.
    	    	if(p.getDuration() <= 0) { particleArrayGUIRemove.add(p); }
    		}));
    	
    	while((activePoolTop != null && !activePoolTop.isQuiescent()) || (activePoolBot != null &&!activePoolBot.isQuiescent()) || (activePoolGUI != null && !activePoolGUI.isQuiescent()));
    	
    	//Map particle needed parameters
    	int startX, startY, endX, endY;
    	
    	// The rendered tile range is widened by 2 tiles on each side, and the end bound is
    	// exclusive. Example: view tiles 10 to 30 give x from 8 to 31.
    	startX = map.getMapRenderTileTopLeftX() - 2;
    	startY = map.getMapRenderTileTopLeftY() - 2;

    	endX = map.getMapRenderTileBottomRightX() + 2;
    	endY = map.getMapRenderTileBottomRightY() + 2;
    	
    	for(int	x = startX; x < endX; x++) {
    		for(int y = startY; y < endY; y++) {

    			// The widened range can run off the map, so out-of-range tiles are skipped before
    			// the array is indexed.
    			if(x < 0 || x > map.getMapWidth()-1 || y < 0 || y > map.getMapHeight()-1) { continue; }
    		
    			// Tiles without particle masks keep a null entry, so the null check is needed.
    			ArrayList<ParticleEmitter> emitOut = particleEmittersMap[x][y];
    			
    			if(emitOut != null) {
        			for(ParticleEmitter e : emitOut) {
        				// Runs on the calling thread after all pools are quiescent, not inside the
        				// parallel updates.
        				e.emit();
        			}
    			}
    		}
    	}
    	
    	//Remove decayed particles
    	particleArrayTop.removeAll(particleArrayTopRemove);
    	// Dead particles go back to the pool for newParticle to reuse, and the remove sets are
    	// cleared so they start empty next frame.
    	particleStorage.addAll(particleArrayTopRemove);
		particleArrayTopRemove.clear();
    	
		particleArrayBottom.removeAll(particleArrayBottomRemove);
		particleStorage.addAll(particleArrayBottomRemove);
		particleArrayBottomRemove.clear();
		
		particleArrayGUI.removeAll(particleArrayGUIRemove);
		particleStorage.addAll(particleArrayGUIRemove);
		particleArrayGUIRemove.clear();
	}
	
	/**
	 * Visits every tile on every layer. A tile ID of 0 means an empty cell and is skipped.
	 */
	private void buildFullEmitterMap() throws SlickException {	
    	int tileID[] = new int[map.getMapLayers()];
    	
		for(int x = 0; x < map.getMapWidth();x++) {
			for(int y = 0; y < map.getMapHeight(); y++) {
				for(int l = 0; l < tileID.length; l++) {
					tileID[l] = map.getTileId(x, y, l);
					
					if(tileID[l] != 0) { builder(x, y, l, tileID[l]); }
				}
			}
		}
    }

    /**
     * When every mask byte equals the first one, the mask counts as full and only one emitter is
     * made, at the first non-zero pixel, with isFull set. Otherwise there is one emitter per
     * non-zero pixel. An all-zero mask also counts as full but creates nothing.
     */
    private void builder(int tileX, int tileY, int layer, int tileID) throws SlickException {
    	if(!map.getMapTileLoader().isTileParticles(tileID)) { return; } 
    	
    	// The mask must be at least the tile's width by height in pixels, because the loop below
    	// indexes it by tile pixel.
    	tileGlobalX = tileX * map.getTileWidth();
    	tileGlobalY = tileY * map.getTileHeight();
    	
    	byte[][] emitterTile = emitterMasks.get(tileID);
    	
    	boolean isFull = true;
    	// Example: a mask of all 3s stays full, giving one code-3 emitter at the tile's origin
    	// pixel. A mask with two pixels set to 1 and the rest 0 is not full, giving two emitters.
    	int start = emitterTile[0][0];

    	for(int x = 0; x < emitterTile.length; x++) {
    		for(int y = 0; y < emitterTile[x].length; y++) {
    			if(emitterTile[x][y] != start) { isFull = false; }
    		}
    	}

    	ParticleEmitter emitter;
    	int pixelX;
    	int pixelY;
    	
    	for(int x = 0; x < map.getTileWidth(); x++) {
    		for(int y = 0; y < map.getTileHeight(); y++) {
    			
        		//Pixel base particle coords
    			pixelX = tileGlobalX + x;
    			pixelY = tileGlobalY + y;
        		
    			if(emitterTile[x][y] != 0) {
    				// The list is created lazily, so tiles with no emitters keep null in the grid.
    				if(particleEmittersMap[tileX][tileY] == null) { particleEmittersMap[tileX][tileY] = new ArrayList<ParticleEmitter>(); }
    				
    				emitter = createNewEmitter(emitterTile[x][y], pixelX, pixelY, isFull);
    				particleEmittersMap[tileX][tileY].add(emitter);
    				
    				// When the mask is full, the method returns after the first emitter, which
    				// stops both loops.
    				if(isFull) { return; }
    			}
        	}
    	}
    }
    
    /**
     * Maps mask codes 1 to 54 to a particle type, a colour set and a rate value. Within each
     * group, the value falls as the code rises (for example 400, 200, 60, 20 for codes 1 to 4).
     * Unknown codes return null.
     */
    private ParticleEmitter createNewEmitter(byte emitterNumber, int pixelX, int pixelY, boolean isFull) {
    	switch(emitterNumber) {
    	case 1:
			return new ParticleEmitter(pixelX, pixelY, 400, ParticleType.FIRE, ParticleSet.FIRE_RED, isFull);
		case 2:
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleType.FIRE, ParticleSet.FIRE_RED, isFull);
		case 3:
			return new ParticleEmitter(pixelX, pixelY, 60, ParticleType.FIRE, ParticleSet.FIRE_RED, isFull);
		case 4:
			return new ParticleEmitter(pixelX, pixelY, 20, ParticleType.FIRE, ParticleSet.FIRE_RED, isFull);
			
		case 5:
			return new ParticleEmitter(pixelX, pixelY, 400, ParticleType.FIRE, ParticleSet.FIRE_YELLOW, isFull);
		case 6:
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleType.FIRE, ParticleSet.FIRE_YELLOW, isFull);
		case 7:
			return new ParticleEmitter(pixelX, pixelY, 60, ParticleType.FIRE, ParticleSet.FIRE_YELLOW, isFull);
		case 8:
			return new ParticleEmitter(pixelX, pixelY, 20, ParticleType.FIRE, ParticleSet.FIRE_YELLOW, isFull);
			
		case 9:
			return new ParticleEmitter(pixelX, pixelY, 400, ParticleType.FIRE, ParticleSet.FIRE_GREEN, isFull);
		case 10:
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleType.FIRE, ParticleSet.FIRE_GREEN, isFull);
		case 11:
			return new ParticleEmitter(pixelX, pixelY, 60, ParticleType.FIRE, ParticleSet.FIRE_GREEN, isFull);
		case 12:
			return new ParticleEmitter(pixelX, pixelY, 20, ParticleType.FIRE, ParticleSet.FIRE_GREEN, isFull);
			
		case 13:
			return new ParticleEmitter(pixelX, pixelY, 400, ParticleType.FIRE, ParticleSet.FIRE_BLUE, isFull);
		case 14:
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleType.FIRE, ParticleSet.FIRE_BLUE, isFull);
		case 15:
			return new ParticleEmitter(pixelX, pixelY, 60, ParticleType.FIRE, ParticleSet.FIRE_BLUE, isFull);
		case 16:
			return new ParticleEmitter(pixelX, pixelY, 20, ParticleType.FIRE, ParticleSet.FIRE_BLUE, isFull);
			
		case 17:
			return new ParticleEmitter(pixelX, pixelY, 350, ParticleType.SMOKE, ParticleSet.GRAY, isFull);
		case 18:
			return new ParticleEmitter(pixelX, pixelY, 110, ParticleType.SMOKE, ParticleSet.GRAY, isFull);
		case 19:
			return new ParticleEmitter(pixelX, pixelY, 40, ParticleType.SMOKE, ParticleSet.GRAY, isFull);
			
		case 20:
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleType.SPARKLE, ParticleSet.MAGIC_RED, isFull);
		case 21:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleType.SPARKLE, ParticleSet.MAGIC_RED, isFull);
		case 22:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleType.SPARKLE, ParticleSet.MAGIC_RED, isFull);
		case 23:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleType.SPARKLE, ParticleSet.MAGIC_RED, isFull);
			
		case 24:
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleType.SPARKLE, ParticleSet.MAGIC_GREEN, isFull);
		case 25:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleType.SPARKLE, ParticleSet.MAGIC_GREEN, isFull);
		case 26:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleType.SPARKLE, ParticleSet.MAGIC_GREEN, isFull);
		case 27:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleType.SPARKLE, ParticleSet.MAGIC_GREEN, isFull);
			
		case 28:
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleType.SPARKLE, ParticleSet.MAGIC_BLUE, isFull);
		case 29:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleType.SPARKLE, ParticleSet.MAGIC_BLUE, isFull);
		case 30:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleType.SPARKLE, ParticleSet.MAGIC_BLUE, isFull);
		case 31:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleType.SPARKLE, ParticleSet.MAGIC_BLUE, isFull);
			
		case 32:
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_RED, isFull);
		case 33:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_RED, isFull);
		case 34:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_RED, isFull);
			
		case 35:
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_YELLOW, isFull);
		case 36:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_YELLOW, isFull);
		case 37:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_YELLOW, isFull);
			
		case 38:
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_GREEN, isFull);
		case 39:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_GREEN, isFull);
		case 40:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_GREEN, isFull);
			
		case 41:
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_BLUE, isFull);
		case 42:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_BLUE, isFull);
		case 43:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_BLUE, isFull);
			
		case 44:
			return new ParticleEmitter(pixelX, pixelY, 12000, ParticleType.SPARKLE, ParticleSet.MAGIC_PURPLE, isFull);
		case 45:
			return new ParticleEmitter(pixelX, pixelY, 6000, ParticleType.SPARKLE, ParticleSet.MAGIC_PURPLE, isFull);
		case 46:
			return new ParticleEmitter(pixelX, pixelY, 3000, ParticleType.SPARKLE, ParticleSet.MAGIC_PURPLE, isFull);
		case 47:
			return new ParticleEmitter(pixelX, pixelY, 1500, ParticleType.SPARKLE, ParticleSet.MAGIC_PURPLE, isFull);
    	
			
		case 48:
			return new ParticleEmitter(pixelX, pixelY, 400, ParticleType.FIRE, ParticleSet.FIRE_PURPLE, isFull);
		case 49:
			return new ParticleEmitter(pixelX, pixelY, 200, ParticleType.FIRE, ParticleSet.FIRE_PURPLE, isFull);
		case 50:
			return new ParticleEmitter(pixelX, pixelY, 60, ParticleType.FIRE, ParticleSet.FIRE_PURPLE, isFull);
		case 51:
			return new ParticleEmitter(pixelX, pixelY, 20, ParticleType.FIRE, ParticleSet.FIRE_PURPLE, isFull);
			
		case 52:
			return new ParticleEmitter(pixelX, pixelY, 1000, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_PURPLE, isFull);
		case 53:
			return new ParticleEmitter(pixelX, pixelY, 500, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_PURPLE, isFull);
		case 54:
			return new ParticleEmitter(pixelX, pixelY, 100, ParticleType.MAGIC_FLOAT, ParticleSet.MAGIC_PURPLE, isFull);
			
		// Codes 0 and above 54 reach this branch.
		default:
			return null;
    	}
    }
    
    /**
     * Rebuilds one tile's emitters after its layers change. The tile's list is emptied first, so
     * repeated calls do not stack duplicate emitters.
     */
    public void updateParticleMap(int x, int y) throws SlickException {
		if(particleEmittersMap[x][y] != null) { particleEmittersMap[x][y].clear(); }
				
    	int tileID[] = new int[map.getMapLayers()];
    	
		for(int l = 0; l < tileID.length; l++) {
			tileID[l] = map.getTileId(x, y, l);
				
			if(tileID[l] != 0) { builder(x, y, l, tileID[l]); }
		}
    }
    
    /**
     * Restores a saved particle straight into the top or bottom set. It skips the particle-amount
     * settings and the recycling pool.
     */
    public void newParticle(String[] propertiesString) {		
		Particle p = new Particle(propertiesString);
		
		if(p.isTop()) {
			particleArrayTop.add(p);
		} else {
			particleArrayBottom.add(p);
		}
	}
    
    /**
     * An angle of -1.0f is what these shorter overloads pass to the full method when no direction
     * is given.
     */
    public void newParticle(float x, float y, ParticleType type, ParticleSet set) { newParticle(x, y, -1.0f, type, set, false); }
    
    public void newParticle(float x, float y, float angle, ParticleType type, ParticleSet set) { newParticle(x, y, angle, type, set, false); }
    
    public void newParticle(float x, float y, ParticleType type, ParticleSet set, boolean guiParticle) { newParticle(x, y,  -1.0f, type, set, guiParticle);  }
    
    /**
     * Applies the amount setting before any work is done. REDUCED drops a particle when
     * randomInt(2) returns 0. MINIMAL keeps one only when randomInt(3) returns 0, and always drops
     * the listed small types.
     */
    public void newParticle(float x, float y, float angle, ParticleType type, ParticleSet set, boolean guiParticle) {
    	//Particles particle amount settings
		if(SettingsParser.getParticleAmount() == SettingsParser.ParticleAmount.REDUCED) {
			if(Utilities.randomInt(2) == 0) { return; }
		}
		
		if(SettingsParser.getParticleAmount() == SettingsParser.ParticleAmount.MINIMAL) {
			if(Utilities.randomInt(3) != 0) { return; }
		}
		
		if(SettingsParser.getParticleAmount() == SettingsParser.ParticleAmount.MINIMAL) {
			if(type == ParticleType.BLOOD || type == ParticleType.BLOOD_POOL || type == ParticleType.CRUMB || type == ParticleType.DUST || type == ParticleType.SPARKLE || type == ParticleType.SPECK || type == ParticleType.WATER || type == ParticleType.WATER_POOL || type == ParticleType.WATER_POOL_FAST || type == ParticleType.WIND_DUST) { return; }
		}
    	
    	Particle p;
    	
    	// Reuses a dead particle from the pool when one is available. configure then overwrites
    	// its position, template, set and angle.
    	if(particleStorage.size() > 0) {
    		p = particleStorage.removeFirst();
    	} else {
    		p = new Particle();
    	}

    	if(p != null) {
    		p.configure(x, y, type.getTemplate(), set, angle);
    		
	    	// GUI particles go only to the GUI set, so they never switch layers and are not saved.
	    	// Other particles are placed by their current isTop().
	    	if(guiParticle) {
	    		particleArrayGUI.add(p);
	    	} else {
	    		if(p.isTop()) {
	    			particleArrayTop.add(p);
	    		} else {
	    			particleArrayBottom.add(p);
	    		}
	    	}
    	}
    }
    
    /**
     * Uses the same x + y * fullWidth index as the bitset's sizing. Example: with a width of 1600,
     * pixel (3,2) is bit 3203. An x beyond the width falls into the next row.
     */
    public boolean checkLiquidMap(int x, int y) {
    	return particleLiquidMap.get(x + y * map.getMapFullWidth());
    }
    
    /**
     * BitSet.set grows the set if the index is past its size, but throws IndexOutOfBoundsException
     * on a negative index.
     */
    public void addLiquidMap(int x, int y) {
    	particleLiquidMap.set(x + y * map.getMapFullWidth(), true);
    }
    
    public void removeLiquidMap(int x, int y) {
    	particleLiquidMap.set(x + y * map.getMapFullWidth(), false);
    }
    
    /**
     * Uses the same per-pixel indexing as the liquid map, on a separate bitset.
     */
    public boolean checkFootPrintMap(int x, int y) {
    	return particleFootPrintMap.get(x + y * map.getMapFullWidth());
    }
    
    public void addFootPrintMap(int x, int y) {
    	particleFootPrintMap.set(x + y * map.getMapFullWidth(), true);
    }
    
    public void removeFootPrintMap(int x, int y) {
    	particleFootPrintMap.set(x + y * map.getMapFullWidth(), false);
    }
    
    /**
     * Counts only live particles in the three main sets. Pending moves and pooled particles are
     * not included.
     */
    public int getParticleCount() {
    	return particleArrayTop.size() + particleArrayBottom.size() + particleArrayGUI.size();
    }
    
    /**
     * Picks a random variation column and the set's row, then returns a new Color object, so
     * callers can change it without altering the palette.
     */
    public Color getParticleColor(ParticleSet set) {
    	Color randomColor = particleColors[Utilities.randomInt(particleColors.length)][set.getID()];
		return new Color(randomColor.r, randomColor.g, randomColor.b);
    }
}
