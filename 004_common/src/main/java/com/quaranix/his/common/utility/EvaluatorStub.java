package com.quaranix.his.common.utility;

/**
 * Fixed evaluator whose eval always returns Integer 0.
 */
class EvaluatorStub implements Evaluator {

	/**
	 * Performs an evaluation and returns an object
	 * 
	 * @return object
	 */
	public Object eval() {
		return (new Integer(0));
	}
}
