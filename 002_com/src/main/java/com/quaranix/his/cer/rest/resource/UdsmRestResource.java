/*
 * Exposes the UDSM unit as a JSON POST endpoint at /udsm. The request body is read into a
 * PatientConfigContainer, and its configuration and patient are passed to the inherited execute
 * method. The patient that execute returns is sent back as the entity of a 200 OK response.
 */
package com.quaranix.his.cer.rest.resource;

import com.quaranix.his.cer.udsm.resource.UdsmResourceConfiguration;
import com.quaranix.his.cer.udsm.resource.unit.UdsmUnit;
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
 * RestResource implementation for UDSM.
 */
@Path("/udsm")
public class UdsmRestResource extends UdsmUnit {

	private Logger logger = LoggerFactory.getLogger(UdsmRestResource.class);

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response group(PatientConfigContainer<UdsmResourceConfiguration> pcc) throws GhostRiderException {
		logger.debug("Entered group method in {}", UdsmRestResource.class.getName());
		// execute comes from UdsmUnit; a GhostRiderException it throws leaves this method
		// unhandled.
		Patient patient = execute(pcc.getConfiguration(), pcc.getPatient());
		return Response.ok(patient).build();
	}
}
