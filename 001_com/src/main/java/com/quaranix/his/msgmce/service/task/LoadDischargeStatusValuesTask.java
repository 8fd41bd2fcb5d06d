/*
 * Answers a discharge-status request with the discharge status codes and descriptions that apply
 * to the request's discharge date. On the first call, process reads every grouper element of an
 * XML resource into models keyed by grouper id. It keeps them in a static immutable map that every
 * later instance reuses. Each request then turns its date into a grouper id by finding the model
 * whose effective-to-termination range holds it, and returns that model.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.model.DischargeStatusModel;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;
import com.quaranix.his.msgmce.presenter.MsgMcePresenter;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;
import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;

public class LoadDischargeStatusValuesTask extends Task {

	private DischargeStatusRequestData requestData;
	/**
	 * Shared by all instances; it stays null until a load succeeds, so a failed load is tried
	 * again by the next request.
	 */
	private static ImmutableMap<String, DischargeStatusModel> dischargeStatusModels;

	public LoadDischargeStatusValuesTask(
			DischargeStatusRequestData requestData) {
		this.requestData = requestData;
	}

	@Override
	protected ResponseData process() {

		// the models are loaded once and then cached for all later requests
		if (dischargeStatusModels == null) {

			// Filled completely before it is copied, so the static map is only ever set to a fully
			// loaded result.
			Hashtable<String, DischargeStatusModel> hashTable = new Hashtable<String, DischargeStatusModel>();

			try {
				// A parse or read failure returns a FAILURE response with the exception's message
				// and a null model, and leaves the static map unset.
				loadDischargeStatusModels(hashTable);
			} catch (JDOMException | IOException e) {
				DischargeStatusResponseData responseData = new DischargeStatusResponseData(
						ResponseData.ResponseStatus.FAILURE, null);
				responseData.errorMessage = e.getMessage();
				return responseData;
			}
			dischargeStatusModels = ImmutableMap.copyOf(hashTable);
		}
		String dischargeDate;
		// A null, empty or whitespace-only date falls back to the presenter's default effective
		// date.
		if (Strings.isNullOrEmpty(requestData.dischargeDate)
				|| requestData.dischargeDate.trim().isEmpty())
			dischargeDate = InteractivePresenterImpl.DEFAULT_EFFECTIVE_DATE;
		else
			dischargeDate = requestData.dischargeDate;

		String grouperId = mapDateToGrouperId(dischargeDate);

		// ImmutableMap.get returns null for an id it lacks, so a default grouper id that is not in
		// the file yields a SUCCESS response with a null model.
		DischargeStatusResponseData responseData = new DischargeStatusResponseData(
				ResponseData.ResponseStatus.SUCCESS, dischargeStatusModels.get(grouperId));
		return responseData;

	}

	/**
	 * Reads the resource named by the DISCHARGE_STATUS_FILE property from the class path and adds
	 * one model per grouper element, keyed by its id attribute; a later element with the same id
	 * replaces the earlier one.
	 */
	private synchronized Hashtable<String, DischargeStatusModel> loadDischargeStatusModels(
			Hashtable<String, DischargeStatusModel> hashTable)
			throws JDOMException, IOException {

		// open the discharge status xml file
		SAXBuilder builder = new SAXBuilder();
		String resource = AppController.properties
				.getProperty("DISCHARGE_STATUS_FILE");
		ClassLoader classLoader = getClass().getClassLoader();
		InputStream inputStream = classLoader.getResourceAsStream(resource);
		Document document = builder.build(inputStream);
		Element rootNode = document.getRootElement();
		List<?> nodes = rootNode.getChildren("grouper");

		// Stays an empty model until the element whose id is the product type plus the default
		// discharge grouper version has been read, so only groupers read after that one start from
		// its codes.
		DischargeStatusModel cacheModel = new DischargeStatusModel();

		for (Object node : nodes) {
			Element element = (Element) node;
			DischargeStatusModel dischargeStatusModel = new DischargeStatusModel();
			dischargeStatusModel.grouperId = element.getAttribute("id")
					.getValue();
			dischargeStatusModel.setEffectiveDate(element
					.getChildText("effectiveDate"));
			dischargeStatusModel.setTerminationDate(element
					.getChildText("terminationDate"));

			// The characters after the first three of the id are the version; for example, a
			// suffix of "392" gives 392. A suffix that is not a number throws
			// NumberFormatException, which the catch in process does not handle.
			String versionString = dischargeStatusModel.grouperId.substring(3);
			int grouperVersion = Integer.parseInt(versionString);

			// look to the cache if this is greater than 391
			if (grouperVersion > 391) {
				dischargeStatusModel.setCodeDescriptionsMap(cacheModel
						.getCodeDescriptionsMap());
			}

			// All children are visited, including effectiveDate and terminationDate; those have no
			// code child, so the check below skips them.
			List<Element> grouperCodes = element.getChildren();

			for (Element codeElement : grouperCodes) {
				String discValue = codeElement.getChildText("code");
				String discDesc = codeElement.getChildText("description");
				// An entry needs both a non-empty code and a non-empty description; a repeated
				// code overwrites the earlier description.
				if ((!Strings.isNullOrEmpty(discValue))
						&& (!Strings.isNullOrEmpty(discDesc))) {
					dischargeStatusModel.getCodeDescriptionsMap().put(
							discValue, discDesc);
				}
			}

			// check if we are at the default discharge grouper version
			if (dischargeStatusModel.grouperId
					.equals(MsgMcePresenter.PRODUCT_TYPE
							+ MsgMcePresenter.DEFAULT_DISCHARGE_GROUPER_VERSION)) {
				cacheModel = dischargeStatusModel;
			}

			hashTable.put(dischargeStatusModel.grouperId, dischargeStatusModel);
		}

		return hashTable;

	}

	@Override
	protected void processPostService(ResponseData response) {

	}

	/**
	 * Falls back to the product type plus the default grouper version when the date does not parse
	 * as MM/dd/yyyy, or when no model's range holds it; otherwise the first matching model in the
	 * map's iteration order wins.
	 */
	private String mapDateToGrouperId(String dischargeDate) {
		String grouperId = MsgMcePresenter.PRODUCT_TYPE
				+ MsgMcePresenter.DEFAULT_GROUPER_VERSION;
		DateTime dischargeDateTime;
		try {
			dischargeDateTime = DateTimeFormat.forPattern(
					"MM/dd/yyyy").parseDateTime(
					dischargeDate);
		} catch (IllegalArgumentException e) {
			return grouperId;
		}
		Iterator<DischargeStatusModel> iterator = dischargeStatusModels
				.values().iterator();
		while (iterator.hasNext()) {
			DischargeStatusModel model = iterator.next();
			// The interval's end is exclusive, so without the extra day a discharge on the
			// termination date itself would match no grouper; with it, the whole termination day
			// counts and the day after does not.
			Interval grouperVersionInterval = new Interval(
					model.getEffectiveDate(),
					model.getTerminationDate().plusDays(1));
			if (grouperVersionInterval.contains(dischargeDateTime)) {
				grouperId = model.grouperId;
				break;
			}

		}
		return grouperId;
	}
}
