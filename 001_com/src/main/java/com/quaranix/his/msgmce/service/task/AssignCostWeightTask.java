package com.quaranix.his.msgmce.service.task;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.model.request.AssignCostWeightRequestData;
import com.quaranix.his.msgmce.model.response.AssignCostWeightResponseData;
import com.quaranix.his.msgmce.model.response.ResponseData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/*
 * File: AssignCostWeightTask.java
 *
 * To define the AssignCostWeightTask class used to assign the cost weight and
 * return the assigned weight.
 */

public class AssignCostWeightTask extends Task
{
    private static ImmutableMap<String, String> costWeightsFileMap;
    private static LinkedHashMap<String, String> costWeights;
    private static LinkedHashMap<String, LinkedHashMap<String, String>> costWeightsVersionDrgWeightMap;
    private AssignCostWeightRequestData requestData;

    /** AssignCostWeightTask constructor
     *
     * @param requestData
     */
    public AssignCostWeightTask(AssignCostWeightRequestData requestData)
    {
        this.requestData = requestData;
    }

    @Override
    protected ResponseData process()
    {
        AssignCostWeightResponseData responseData = new AssignCostWeightResponseData();

        // The loaded tables are static and shared by every task instance, so the files are read at
        // most once per class load while this null check keeps passing.
        if(costWeights == null)
        {
            try
            {
                if(costWeightsFileMap == null)
                {
                    costWeightsFileMap = loadCostWeightsMapFromXml("COSTWT_MAP", "filemaps",
                            "val", "txt");
                }

                // After a JDOMException this map stays null, and the lookup below then throws a
                // NullPointerException instead of returning a failure response.
                costWeightsVersionDrgWeightMap = loadCostWeightFromFile(costWeightsFileMap);
            }
            catch(IOException e)
            {
                responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
                responseData.errorMessage = e.getMessage();
                return responseData;
            }
            catch (JDOMException e)
            {
                e.printStackTrace();
            }
        }

        // This replaces the shared static field with the table for the requested version, so the
        // next call skips loading. An unknown grouper version leaves the field as it is and gives a
        // failure response.
        LinkedHashMap<String, String> versionCostWeights = costWeightsVersionDrgWeightMap.get(requestData.grouperVersion);
        if(versionCostWeights == null)
        {
            responseData.setResponseStatus(ResponseData.ResponseStatus.FAILURE);
            responseData.errorMessage = "No cost weights for grouper version " + requestData.grouperVersion;
            return responseData;
        }
        costWeights = versionCostWeights;
        // A DRG that is absent from the version table gives a null cost weight rather than an
        // error.
        responseData.costWeight = costWeights.get(requestData.finalDrg);

        responseData.finalDrg = requestData.finalDrg;

        return responseData;
    }

    @Override
    protected void processPostService(ResponseData response)
    {
    }

    /**
     * Access the filemap.xml file for the properties specified
     * and load the map
     * @param mainProperty COSTWT_MAP
     * @param descriptionProperty filemaps
     * @param keyProperty         val
     * @param getValuesProperty   txt
     * @return Immutable Map
     * @throws IOException and JDOMException
     */
    private ImmutableMap<String, String> loadCostWeightsMapFromXml(String mainProperty, String descriptionProperty,
                                                              String keyProperty, String getValuesProperty)
            throws IOException, JDOMException
    {
        // A LinkedHashMap keeps the document order of the entries, and ImmutableMap.copyOf
        // preserves that order. If a key appears twice, the later entry wins.
        LinkedHashMap<String, String> descriptions = new LinkedHashMap<String, String>();
        Document document;

        //jdk 7 try with resources.  this will auto close the stream regardless of exceptions raised
        SAXBuilder builder = new SAXBuilder();

        String resource = AppController.properties.getProperty("COST_WEIGHT_MAP");
        ClassLoader classLoader = this.getClass().getClassLoader();
        try (InputStream inputStream = classLoader.getResourceAsStream(resource))
        {
            document = builder.build( inputStream );
            Element rootNode = document.getRootElement();
            List<Element> nodes = rootNode.getChildren( mainProperty );
            // Only the first matching main element is read. An empty list throws
            // IndexOutOfBoundsException.
            Element element = nodes.get(0);
            Element descElement = element.getChild( descriptionProperty );
            List<Element> descList = descElement.getChildren();
            for(Element child : descList)
            {
                // Each child supplies its key text and value text. A child lacking either one
                // gives a null, which ImmutableMap.copyOf rejects.
                descriptions.put( child.getChildText( keyProperty), child.getChildText( getValuesProperty) );
            }
        }

        return ImmutableMap.copyOf( descriptions );
    }

    /**
     * Loop through file map Cost weights files and load that information
     * for later use.
     * @param costWeightsFileMap - Map of files to be loaded
     * @return LinkedHashMap
     * @throws IOException
     */
    private LinkedHashMap<String, LinkedHashMap<String,String>> loadCostWeightFromFile(ImmutableMap<String, String> costWeightsFileMap) throws IOException
    {
        LinkedHashMap<String, LinkedHashMap<String,String>> tmp = new LinkedHashMap<String, LinkedHashMap<String, String>>();
        LinkedHashMap<String, String> linkedHashMap;
        InputStream inputStream;
        // The map keys are grouper versions and the values are file names under cost_weights/.
        // Each file becomes one DRG-to-weight table.
        Iterator it = costWeightsFileMap.entrySet().iterator();
        while(it.hasNext())
        {
            Map.Entry<String,String> val = (Map.Entry<String,String>) it.next();
            String resource = "cost_weights/" + val.getValue();
            ClassLoader classLoader = this.getClass().getClassLoader();
            inputStream = classLoader.getResourceAsStream(resource);
            if(inputStream == null)
                throw new RuntimeException( "Failed to load cost weights from resource " + resource);
            linkedHashMap = new LinkedHashMap<String, String>();

            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8")))
            {
                String line;
                int drgIndex = 0;
                DecimalFormat wtFmt = new DecimalFormat("00.0000");
                // The line number is the DRG, so line 1 is DRG "001". Blank lines still advance
                // the counter, which keeps the positions of later DRGs intact.
                while ((line = bufferedReader.readLine()) != null) {
                    drgIndex++;
                    if (Strings.isNullOrEmpty(line))
                        continue;
                    String drg = Strings.padStart(drgIndex+"", 3, '0');
                    // Each line holds the weight times 10000. For example, "12345" becomes 1.2345
                    // and is formatted as "01.2345". Non-numeric text throws
                    // NumberFormatException.
                    Float lineWt = new Float(Double.parseDouble(line)/10000);
                    String costWeight = wtFmt.format(lineWt);
                    if (Strings.isNullOrEmpty(costWeight))
                        continue;
                    else
                        linkedHashMap.put(drg, costWeight);
                }

            }
            tmp.put( val.getKey(), linkedHashMap );
        }
        return tmp;
    }

    /** Setter for request data.
     *
     * @param requestData request data from presenter
     */
    public void setRequestData(AssignCostWeightRequestData requestData)
    {
        this.requestData = requestData;
    }
}
