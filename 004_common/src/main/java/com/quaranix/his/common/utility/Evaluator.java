package com.quaranix.his.common.utility;

/**
 * Implement this interface to create a method which performs an evaluation to
 * retrieve an return object.
 * 
 */
public interface Evaluator
{
	/**
	 * Performs an evaluation and returns an object
	 * 
	 * @return object
	 */
	Object eval();
}
