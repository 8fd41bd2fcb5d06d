/*
 * A link that stores INITIAL under the grouping-type key of the shared processing context, where
 * later links can read it, and always returns true.
 */
package gov.syreto.msdrg.logic;

import gov.syreto.msdrg.chain.Link;
import gov.syreto.msdrg.chain.ProcessingContext;
import gov.syreto.msdrg.model.enumeration.MsdrgChainContext;
import gov.syreto.msdrg.model.enumeration.MsdrgMaskBuildingConditions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsdrgInitialGrouping implements Link 
{
	private static final Logger logger = LoggerFactory.getLogger(MsdrgInitialGrouping.class);
	
	@Override
	public boolean execute(ProcessingContext ctx)
	{
		
		ctx.put(MsdrgChainContext.GROUPING_TYPE, MsdrgMaskBuildingConditions.INITIAL);

		return true;
	}

}
