package gov.syreto.msdrg.chain;

/**
 * One step of the grouping chain. It reads and writes the shared values through the context.
 */
public interface Link {

	/**
	 * @return true if the chain goes on to the next link
	 */
	boolean execute(ProcessingContext ctx);
}
