/*
 * Caches one ForkJoinPool per parallelism value, made on first request and never shut down, so
 * later requests for the same value share it.
 */
package rtr.system;

import java.util.HashMap;
import java.util.concurrent.ForkJoinPool;

/**
 * Thread pools for the particle passes, one per parallelism, each made the first time it is asked
 * for and kept for the rest of the run.
 */
public class RTRThreadPool
{
	/////////////////////////////
	// VARIABLES
	/////////////////////////////
	private static HashMap<Integer, ForkJoinPool>	pools		= new HashMap<Integer, ForkJoinPool>();

	/////////////////////////////
	// METHODS
	/////////////////////////////
	// Returns the pool of the given parallelism.
	public static synchronized ForkJoinPool getThreadPool(int parallelism)
	{
		// Synchronization keeps two threads from each building a pool for the same value. A
		// parallelism below 1 makes the ForkJoinPool constructor throw.
		return pools.computeIfAbsent(parallelism, ForkJoinPool::new);
	}
}
