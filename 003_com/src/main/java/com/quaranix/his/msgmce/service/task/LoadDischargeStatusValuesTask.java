/*
 * Resolves the discharge-status code list that applies to a request's discharge date. On first
 * use, it reads an XML resource named by the DISCHARGE_STATUS_FILE property into one model per
 * grouper element. Each model holds the grouper id, its effective and termination dates, and a
 * list of "code description" strings. The models are cached in a static map shared by all
 * instances. Each request then picks the model whose date range contains the discharge date, or
 * falls back to the default grouper id.
 */
package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.model.DischargeStatusModel;
import com.quaranix.his.msgmce.model.request.DischargeStatusRequestData;
import com.quaranix.his.msgmce.model.response.DischargeStatusResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData.ResponseStatus;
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

    /**
     * Built once and kept for the life of the class; the map is immutable once assigned.
     */
    private static ImmutableMap<String, DischargeStatusModel> dischargeStatusModels;
    private DischargeStatusRequestData requestData;

    public LoadDischargeStatusValuesTask(DischargeStatusRequestData requestData) {
        this.requestData = requestData;
    }

    @Override
    protected ResponseData process() {

        // Only the first successful load fills the cache; later calls skip straight to the date
        // lookup.
        if (dischargeStatusModels == null) {
            Hashtable<String, DischargeStatusModel> hashTable =
                    new Hashtable<String, DischargeStatusModel>();

            try {
                loadDischargeStatusModels(hashTable);
            } catch (JDOMException |IOException e) {
                DischargeStatusResponseData responseData =
                        new DischargeStatusResponseData(ResponseStatus.FAILURE, null);
                responseData.errorMessage = e.getMessage();
                return responseData;
            }

            dischargeStatusModels = ImmutableMap.copyOf(hashTable);
        }

        String dischargeDate;
        // A blank or whitespace-only date falls back to the presenter's default effective date.
        if (Strings.isNullOrEmpty(requestData.dischargeDate.trim())) {
            dischargeDate = InteractivePresenterImpl.DEFAULT_EFFECTIVE_DATE;
        } else {
            dischargeDate = requestData.dischargeDate;
        }
        String grouperId = mapDateToGrouperId(dischargeDate);

        DischargeStatusResponseData responseData = new DischargeStatusResponseData(ResponseStatus.SUCCESS,
                dischargeStatusModels.get(grouperId));

        return responseData;
    }

    @Override
    protected void processPostService(ResponseData response) {
    }

    @SuppressWarnings("unchecked")
    private synchronized Hashtable<String, DischargeStatusModel> loadDischargeStatusModels(Hashtable<String,
            DischargeStatusModel> hashTable)
            throws JDOMException, IOException {

        SAXBuilder builder = new SAXBuilder();
        String resource = AppController.properties.getProperty("DISCHARGE_STATUS_FILE");

        // Get a ClassLoader this Class
        ClassLoader classLoader = this.getClass().getClassLoader();

        // Get input stream for resource
        InputStream inputStream;
        inputStream = classLoader.getResourceAsStream(resource);

        Document doc = builder.build(inputStream);
        Element rootNode = doc.getRootElement();

        List nodes = rootNode.getChildren("grouper");

        for (Object node : nodes) {
            Element element = (Element) node;

            DischargeStatusModel dischargeStatusModel = new DischargeStatusModel();
            dischargeStatusModel.grouperId = element.getAttribute("id").getValue();
            dischargeStatusModel.setEffectiveDate(element.getChildText("effectiveDate"));
            dischargeStatusModel.setTerminationDate(element.getChildText("terminationDate"));

            // Every child of a grouper element is scanned, but only children with both a non-empty
            // code and a non-empty description contribute. Children such as effectiveDate have no
            // code child and are skipped.
            for (Element child : element.getChildren()) {
                String code = child.getChildText("code");
                String description = child.getChildText("description");
                if (!Strings.isNullOrEmpty(code) && !Strings.isNullOrEmpty
                        (description)) {
                    // Stored as one string, for example code "01" with description "Home" becomes
                    // "01 Home".
                    dischargeStatusModel.codeDescriptions.add(code + " " + description);
                }
            }
            hashTable.put(dischargeStatusModel.grouperId, dischargeStatusModel);
        }
        return hashTable;
    }

    /**
     * Maps a discharge date to the id of the grouper whose effective period contains it.
     *
     * @param dischargeDate the discharge date in MM/dd/yyyy format
     * @return the matching grouper id, or the default grouper id if none matches
     */
    private String mapDateToGrouperId(String dischargeDate) {

        // The default id is the product type followed by the default grouper version; it is
        // returned when parsing fails or no range matches.
        String grouperId = MsgMcePresenter.PRODUCT_TYPE + MsgMcePresenter.DEFAULT_GROUPER_VERSION;

        DateTime dischargeDateTime;
        try {
            dischargeDateTime = DateTimeFormat.forPattern("MM/dd/yyyy").
                    parseDateTime(dischargeDate);
        } catch (IllegalArgumentException e) {
            return grouperId;
        }

        // Picks the first model, in the map's iteration order, whose range contains the date.
        final Iterator<DischargeStatusModel> iterator = dischargeStatusModels.values().iterator();

        while (iterator.hasNext()) {
            final DischargeStatusModel model = iterator.next();

            // A Joda Interval excludes its end, so adding one day makes the termination date
            // inclusive. For example, a termination of 09/30 gives an end of 10/01 00:00, which
            // still covers a discharge on 09/30.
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
