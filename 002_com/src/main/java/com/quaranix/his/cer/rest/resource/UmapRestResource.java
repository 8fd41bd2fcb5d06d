package com.quaranix.his.cer.rest.resource;

import com.quaranix.his.cer.umap.resource.UmapResourceConfiguration;
import com.quaranix.his.cer.umap.resource.unit.UmapUnit;
import com.quaranix.his.cer.utility.dataformat.Patient;
import com.quaranix.his.cer.utility.resource.GhostRiderException;
import com.quaranix.his.cer.utility.resource.PatientConfigContainer;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RestResource implementation for the UmapUnit.
 */
@Path("/umap")
public class UmapRestResource extends UmapUnit {

	private Logger logger = LoggerFactory.getLogger(UmapRestResource.class);

	/**
	 * <p>
	 * The group method executes the unit with the resource
	 * configuration and the patient taken from the input
	 * container.
	 * </p>
	 * @param pcc container holding the patient and the resource configuration
	 * @return Response - Returns Response entity 
	 * @throws GhostRiderException
	 */
	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response group(PatientConfigContainer<UmapResourceConfiguration> pcc) throws GhostRiderException {
		// Only the configuration and patient are taken from the container. A null container throws
		// a NullPointerException here.
		logger.debug("Entered group method in {}", UmapRestResource.class.getName());
		Patient patient = execute(pcc.getConfiguration(), pcc.getPatient());
		// The body is the patient returned by execute, not the input patient.
		return Response.ok(patient).build();
	}
}
