package com.quaranix.his.msgmce.service.component;

import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;
import com.google.common.collect.ImmutableMap;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;
import com.quaranix.his.msgmce.presenter.MsgMcePresenter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutionException;
import java.util.regex.Pattern;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.input.SAXBuilder;

/**
 * Service to query diagnosis/proc/DRG descriptions for list of given codes using the descriptions
 * files and the configured description resources
 */
public class DescriptionsService
{
    /**
     * The names appear in lookup keys (DS in discharge status keys, the request type name in code
     * keys), and the I9_, I10_, MDC and DRG names are matched as strings in queryCodeDescriptions,
     * so renaming a constant changes lookups.
     */
    public static enum DescriptionType { I10_DIAG, I10_PROC, I9_DIAG, I9_PROC, DX_EDIT, SG_EDIT, VERSION_USED,
                                         HAC_STATUS, POA, DRG_RETURN_CODE, PAYER, CLAIM_EDIT, MDC, DRG, I10_DRG, DS, SEX };
    public static enum CodeType { DIAG, PROC };

    /**
     * Applies only to the diagnosis and procedure caches; the grouper cache has no size bound.
     */
    private final long MAXIMUM_CACHE_SIZE = 300000L;
    public static final Pattern LINE_PARSE_PATTERN = Pattern.compile("[,\t ]+");

    /**
     * An entry evicted from the diagnosis or procedure cache forgets which files were loaded, so
     * the next miss reads its file again instead of caching the not-found description.
     */
    private final RemovalListener<String, String> rereadFilesAfterEviction = new RemovalListener<String, String>() {
        @Override
        public void onRemoval(RemovalNotification<String, String> notification) {
            if (notification.wasEvicted()) {
                loadFileList.clear();
            }
        }
    };

    /**
     * Cache for diagnosis code descriptions. Call load method to lookup under a key if not in cache already.
     */
    private LoadingCache<String, String> diagnosisDescriptionCache = CacheBuilder
            .newBuilder()
            .maximumSize(MAXIMUM_CACHE_SIZE)
            .removalListener(rereadFilesAfterEviction)
            .build(
                    new CacheLoader<String, String>() {
                        @Override
                        public String load(String key) throws Exception {
                            // All three loaders share queryCodeDescriptions, which reads the
                            // codeType and grouperVersion fields set just before the cache get.
                            return queryCodeDescriptions(key);
                        }
                    }
            );

    /**
     * Cache for procedure code descriptions. Call load method to lookup under a key if not in cache already.
     */
    private LoadingCache<String, String> procedureDescriptionCache = CacheBuilder
            .newBuilder()
            .maximumSize(MAXIMUM_CACHE_SIZE)
            .removalListener(rereadFilesAfterEviction)
            .build(
                    new CacheLoader<String, String>() {
                        @Override
                        public String load(String key) throws Exception {
                            return queryCodeDescriptions(key);
                        }
                    }
            );

    /**
     * Cache for Grouper code descriptions. Call load method to lookup under a key if not in cache already.
     */
    private LoadingCache<String, String> grouperDescriptionCache = CacheBuilder
            .newBuilder()
            .build(
                    new CacheLoader<String, String>() {
                        @Override
                        public String load(String key) throws Exception {
                            return queryCodeDescriptions(key);
                        }
                    }
            );

    /**
     * Map for unique list of files loaded from name of loaded file
     */
    private Map<String, Boolean> loadFileList = new HashMap<>();

    /**
     * Map of diagnostics edit descriptions and text
     */
    private ImmutableMap<String, String> dxEditDescriptions;

    /**
     * Map of procedure edit descriptions and text
     */
    private ImmutableMap<String, String> sgEditDescriptions;

    /**
     * Grouper version and base version
     */
    private ImmutableMap<String, String> versionUsedDescriptions;

    /**
     * HAC Labels
     */
    private ImmutableMap<String, String> hacStatusDescriptions;

    /**
     * Present on Admission indicators and desc
     */
    private ImmutableMap<String, String> poaDescriptions;

    /**
     * DRG Return codes and descriptions
     */
    private ImmutableMap<String, String> drgReturnCodeDescriptions;

    /**
     * List of payers and descriptions
     */
    private ImmutableMap<String, String> payerDescriptions;

    /**
     * Descriptions of claim edits
     */
    private ImmutableMap<String, String> claimEditDescriptions;

    /**
     * Discharge status list for all versions of CMS grouper and description for each grouper version
     */
    private ImmutableMap<String, String> dischargeStatusDescriptions;

    /**
     * Sex codes and descriptions
     */
    private Map<String, String> sexDescriptions;

    /**
     * Set by getDescriptionFromCache right before each cache lookup and read by the loader; both
     * run under the queryDescriptions lock.
     */
    private String codeType;

    /**
     * Held with its prefix, e.g. "GrouperVersion=371".
     */
    private String grouperVersion;

    /**
     * Loads all descriptions; exceptions while parsing the xml files are logged.
     */
    @SuppressWarnings("unchecked")
    public DescriptionsService()
    {
        try
        {
            // Maps load in this order. If one throws a JDOM or IO exception it is logged, and that
            // map and every later one stay null. ImmutableMap.copyOf rejects null keys and values,
            // so an entry missing its key or value element throws a NullPointerException that is
            // not caught here.
            dxEditDescriptions      = ImmutableMap.copyOf(loadDescriptionsFromXml("DX_EDIT", "descriptions", "edit", "text"));
            sgEditDescriptions      = ImmutableMap.copyOf(loadDescriptionsFromXml("SG_EDIT", "descriptions", "edit", "text"));
            versionUsedDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("VER_USED", "descriptions", "ver", "base"));
            hacStatusDescriptions   = ImmutableMap.copyOf(loadDescriptionsFromXml("HAC_LABEL", "descriptions", "val", "txt"));
            poaDescriptions         = ImmutableMap.copyOf(loadDescriptionsFromXml("POA", "descriptions", "val", "txt"));
            drgReturnCodeDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("DRG_RC", "descriptions", "val", "txt"));
            payerDescriptions       = ImmutableMap.copyOf(loadDescriptionsFromXml("PAYER", "descriptions", "val", "txt"));
            claimEditDescriptions   = ImmutableMap.copyOf(loadDescriptionsFromXml("CLAIM_EDIT", "descriptions", "val", "txt"));
            dischargeStatusDescriptions = ImmutableMap.copyOf(loadDischargeStatusDescriptions());
            // Kept as the LinkedHashMap itself, so unlike the maps above it accepts null keys or
            // values from the XML.
            sexDescriptions         = loadDescriptionsFromXml("SEX", "descriptions", "val", "txt");
        }
        catch (JDOMException | IOException e)
        {
            MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
        }
    }

    /**
     * Load descriptions from the descriptions xml resource for the given element names.
     * @param mainChildName The main child element name that contains the descriptions
     * @param firstChildName The first child element name that contains the descriptions
     * @param keyText name of the child element holding the descriptions key
     * @param valueText name of the child element holding the value for descriptions key/value pairs
     * @return map of the descriptions for keys
     * @throws IOException Should there be problems when reading from input steams.
     * @throws JDOMException Should the XML be invalid.
     */
    private Map<String, String> loadDescriptionsFromXml(String mainChildName, String firstChildName, String keyText,
                                                        String valueText) throws IOException, JDOMException
    {
        LinkedHashMap<String, String> descriptions = new LinkedHashMap<>();
        SAXBuilder builder = new SAXBuilder();
        // Each call reparses the whole descriptions resource; the constructor does so nine times.
        String resource = AppController.properties.getProperty("DESCRIPTIONS_FILE");
        ClassLoader classLoader = DescriptionsService.class.getClassLoader();

        // Open resource, parse the XML, put key/value pairs into Map
        try(InputStream inputStream = classLoader.getResourceAsStream(resource))
        {
            Document document = builder.build(inputStream);
            Element rootNode = document.getRootElement();

            // Get descriptions element
            List<Element> nodes = rootNode.getChildren(mainChildName);
            // Only the first element named mainChildName is used. If there is none, get(0) throws
            // IndexOutOfBoundsException, which the constructor does not catch.
            Element element = nodes.get(0);

            // Get first child element containing descriptions
            Element descElement = element.getChild(firstChildName);

            // Get all descriptions under this element
            for (Element current : descElement.getChildren())
            {
                // A repeated key keeps its first position but takes the later value. getChildText
                // yields null for a missing child element.
                descriptions.put(current.getChildText(keyText), current.getChildText(valueText));
            }
        }
        return descriptions;
    }

    /**
     * Loads discharge status descriptions keyed by the grouper version (without "CMS"),
     * followed by "DS" and the discharge status code.
     *
     * @return map of CMS grouper discharge status descriptions with expected key string and description desc
     * @throws JDOMException Should the XML not be able to be converted to a JDOM document.
     * @throws IOException Input and output streams not found as appropriate.
     */
    private Map<String, String> loadDischargeStatusDescriptions() throws JDOMException, IOException
    {
        LinkedHashMap<String, String> descriptions = new LinkedHashMap<>();
        SAXBuilder builder = new SAXBuilder();
        String resource = AppController.properties.getProperty("DISCHARGE_STATUS_FILE");
        ClassLoader classLoader = getClass().getClassLoader();

        // Open file, iterate over attr values and build string representing key.
        InputStream inputStream = classLoader.getResourceAsStream(resource);
        Document document = builder.build(inputStream);
        Element rootNode = document.getRootElement();

        // Get all grouper versions
        List nodes = rootNode.getChildren("grouper");

        // for each grouper element
        for (Object node : nodes)
        {

            Element element = (Element)node;
            // Each grouper element needs an id attribute; otherwise getAttribute returns null and
            // getValue throws.
            String grouperId = element.getAttribute("id").getValue();
            // loop over all child keys
            for (Element child : element.getChildren())
            {
                String code = child.getChildText("code");
                String description = child.getChildText("description");
                // Children with a missing or empty code or description are skipped.
                if (!Strings.isNullOrEmpty(code) && !Strings.isNullOrEmpty(description))
                {
                    // Parse out "CMS" from grouperId attribute to get grouper version
                    // as part of the key
                    String grouperVersion = grouperId.replace("CMS", "");
                    // Every "CMS" is removed from the id, so id "CMS400" with code "01" gives
                    // "400DS01". This matches the key queryDescriptions builds for grouper version
                    // 400.
                    descriptions.put(grouperVersion + DescriptionType.DS + code, description);
                }
            }
        }
        return descriptions;
    }

    /**
     * Query method to build keys for description caches & trigger code descriptions loading as required
     * @param key Key passed in by callers to Guava cache loader
     * @return The found descriptions if any, otherwise default message describing nothing was found
     */
    private String queryCodeDescriptions(String key) {
        // Returned, and then cached by the loader, when the code is not in its file or the file
        // was already read by an earlier load.
        String foundDescription = "No description found";
        LoadingCache<String, String> curCache = null;

        // Strips both prefixes to recover the code, e.g. "GrouperVersion=371I10_DRG123" gives
        // "123".
        String codeValue = key.replace(grouperVersion, "").replace(codeType, "");

        // A non-numeric grouper version throws NumberFormatException. Guava surfaces it as an
        // UncheckedExecutionException, which getDescriptionFromCache does not catch.
        int grouperVersionNumber = Integer.parseInt(grouperVersion.replace("GrouperVersion=", ""));
        // Fall back to the install descriptions path if the configured path does not exist
        String basePath = AppController.properties.getProperty("CODE_GROUPER_DESCRIPTIONS_PATH");
        File f = new File(basePath);
        if (!(f.exists() && f.isDirectory()))
        {
            basePath = AppController.properties.getProperty("INSTALL_DESCRIPTIONS_PATH");
        }
        String fileName = "";

        // Build extension name
        String fileExtension = ".v" + grouperVersionNumber;
        // remove 0 at end of old version models
        if (grouperVersionNumber < 400 && grouperVersionNumber%10 == 0) {
            // For example, 250 gives ".v25", while 371 stays ".v371" and 400 stays ".v400".
            fileExtension = fileExtension.substring(0, fileExtension.length()-1);
        }
        // DX/PROC/GRP description files are expected to be in an intermediate folder
        // Build the middle path used for the file location
        String midPath = "";
        // Only types that reach a cache lookup are listed; any other type leaves curCache null and
        // fileName empty.
        switch (codeType) {

            case "I9_DIAG": //diagnosis
                midPath = "legacy/";
                fileName = "icd9dx";
                curCache = diagnosisDescriptionCache;
                break;
            case "I10_DIAG": //diagnosis
                midPath = "DX/";
                fileName = "icd10dx";
                curCache = diagnosisDescriptionCache;
                break;
            case "I9_PROC": //proc
                midPath = "legacy/";
                fileName = "icd9sg";
                curCache = procedureDescriptionCache;
                break;
            case "I10_PROC": //proc
                midPath = "SG/";
                fileName = "icd10sg";
                curCache = procedureDescriptionCache;
                break;
            case "MDC": //MDC
                // For example, version 250 reads legacy/hfmdc.v25 and version 371 reads
                // MDC/msmdc.v371.
                if(grouperVersionNumber <=  251) {
                    midPath = "legacy/";
                    fileName = "hfmdc";
                } else {
                    midPath = "MDC/";
                    fileName = "msmdc";
                }
                curCache = grouperDescriptionCache;
                break;
            case "DRG": //DRG
                midPath = "legacy/";
                // The code length picks the file. Version 250 with code "123" reads
                // legacy/hfdrg.v25; version 300 with "0123" reads legacy/icd9msdrg4.v30.
                fileName = (grouperVersionNumber <= 251 && codeValue.length() == 3) ? "hfdrg" : "icd9msdrg" + codeValue.length();
                curCache = grouperDescriptionCache;
                break;
            case "I10_DRG": //DRG
                midPath = "DRG/";
                // Codes of each length live in their own file, e.g. "123" at version 371 reads
                // DRG/icd10msdrg3.v371.
                fileName = "icd10msdrg" + codeValue.length();
                curCache = grouperDescriptionCache;
                break;
            default:
                break;
        }

        // basePath is a plain prefix, so the configured directory must end with a separator.
        String path = basePath + midPath + fileName + fileExtension;
        File file = new File(path);

        //Load map if file path was not already loaded.
        if (loadFileList.get(path) == null) {
            loadFileList.put(path, true); //Mark the file as loaded before reading it so it is not read again until an entry is evicted.
            // Every key from this file shares the grouper version and code type prefix; only the
            // code part is rewritten for each line.
            StringBuilder keyBuffer = new StringBuilder(grouperVersion);
            keyBuffer.append(codeType);
            int bufLength = keyBuffer.length();
            try {
                BufferedReader reader =
                        new BufferedReader(new FileReader(file));

                while (reader.ready()) {
                    String line = reader.readLine().trim();
                    // The limit of 2 splits only at the first run of separators, so the rest of
                    // the line, spaces included, becomes the description. Blank lines and lines
                    // without a separator give one piece and are skipped.
                    String[] splitLine = LINE_PARSE_PATTERN.split(line, 2);
                    if (splitLine.length == 2) {
                        keyBuffer.setLength(bufLength);
                        keyBuffer.append(splitLine[0]);
                        // Entries go straight into the cache, so one miss loads the whole file.
                        // The diagnosis and procedure caches may evict them once they pass 300000
                        // entries.
                        curCache.put(keyBuffer.toString(), splitLine[1].trim());
                    }
                }
            } catch (FileNotFoundException e) {
                //Do nothing since we avoid reloading the same files.
            } catch (IOException e) {
            }

            //Code descriptions are always added together for a given file when it is read, but the file
            // is not re-read with each call, therefore get the full map not the single value
            ConcurrentMap<String, String> newMap = curCache.asMap();
            // Read through asMap, which never triggers a load; calling get on the cache for the
            // key being loaded would re-enter this loader.
            String desc = newMap.get(key);

            if (desc != null)
                foundDescription = desc;

        }

        return foundDescription;
    }

    /**
     * Main method to query descriptions for a set of codes and code types.
     * The method returns a map which keys are the items sent in the requestData object and values
     * are their descriptions.
     * @param requestData The request data sent in from the user.  The object must contend the items sent in for service.
     * @return Map of the items and their descriptions
     */
    public synchronized Map<String, String> queryDescriptions(DescriptionsRequestData requestData)
    {
        // Synchronized because cache lookups pass through the shared codeType and grouperVersion
        // fields and the unsynchronized loadFileList map. A repeated item yields a single entry,
        // kept at its first position with the last description.
        Map<String, String> descriptions = new LinkedHashMap<>();

        // Query descriptions for all the items passed in
        for (String item : requestData.items) {
            // Add single or multiple descriptions under key for the current requestData.descriptionType
            switch (requestData.descriptionType) {
                case DX_EDIT:
                    descriptions.put(item, getEditDescription(dxEditDescriptions, item, requestData.icdVersionIndicator));
                    break;
                case SG_EDIT:
                    descriptions.put(item, getEditDescription(sgEditDescriptions, item, requestData.icdVersionIndicator));
                    break;
                case VERSION_USED:
                    descriptions.put(item, getDescriptionFromMap(versionUsedDescriptions, item));
                    break;
                case HAC_STATUS:
                    descriptions.put(item, getDescriptionFromMap(hacStatusDescriptions, item));
                    break;
                case POA:
                    descriptions.put(item, getDescriptionFromMap(poaDescriptions, item));
                    break;
                case DRG_RETURN_CODE:
                    descriptions.put(item, getDescriptionFromMap(drgReturnCodeDescriptions, item));
                    break;
                case PAYER:
                    descriptions.put(item, getDescriptionFromMap(payerDescriptions, item));
                    break;
                case CLAIM_EDIT:
                    descriptions.put(item, getDescriptionFromMap(claimEditDescriptions, item));
                    break;
                case I10_DIAG:
                case I9_DIAG:
                    descriptions.put(item, getDescriptionFromCache(diagnosisDescriptionCache, requestData, item));
                    break;
                case I10_PROC:
                case I9_PROC:
                    descriptions.put(item, getDescriptionFromCache(procedureDescriptionCache, requestData, item));
                    break;
                case MDC:
                case DRG:
                case I10_DRG:
                    descriptions.put(item, getDescriptionFromCache(grouperDescriptionCache, requestData, item));
                    break;
                case DS:
                    // Cap the grouper version at the default discharge status grouper version
                    int grouperVersion = Integer.parseInt(requestData.grouperVersion);
                    // A request above DEFAULT_DISCHARGE_GROUPER_VERSION is looked up under that
                    // default. Parsing also drops leading zeros, so "0371" looks up "371DS" plus
                    // the item. Non-numeric versions throw NumberFormatException.
                    if (grouperVersion > Integer.parseInt(MsgMcePresenter.DEFAULT_DISCHARGE_GROUPER_VERSION)) {
                        grouperVersion = Integer.parseInt(MsgMcePresenter.DEFAULT_DISCHARGE_GROUPER_VERSION);
                    }
                    descriptions.put(item, getDescriptionFromMap(dischargeStatusDescriptions, String.valueOf(grouperVersion) +
                                                                 DescriptionType.DS + item));
                    break;
                case SEX:
                    descriptions.put(item, getDescriptionFromMap(sexDescriptions, item));
                    break;
                default:
                    descriptions.put(item, "");
                    break;
            }
        }

        return descriptions;
    }

    /**
     * Get descriptions from the cache for items in the request object
     * @param descriptionCache check the cache for item descriptions from the request
     * @param requestData request data passed by user
     * @param item requested code to add descriptions to map
     * @return description found in cache
     */
    private String getDescriptionFromCache(LoadingCache<String, String> descriptionCache,
                                           DescriptionsRequestData requestData, String item)
    {
        String description = "";
        // The cache loader reads these fields, so they must be set before the get below and stay
        // unchanged until it returns.
        codeType = requestData.descriptionType.toString();
        grouperVersion = "GrouperVersion=" + requestData.grouperVersion;
        try
        {
            // The key uses the trimmed item, while queryDescriptions stores the result under the
            // untrimmed item.
            description = descriptionCache.get(grouperVersion + codeType + item.trim());
        }
        catch (ExecutionException e)
        {
            // Checked loader failures are logged and return "", but unchecked ones escape as
            // UncheckedExecutionException.
            MsgMceLogger.logErrorWithoutPatientName("Unable to retrieve description from cache key: (" + grouperVersion +
                                                    codeType + item.trim() + ")");
            MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
        }
        return description;
    }

    /**
     * Get descriptions from the maps for items in the request object
     * @param loadedDescriptions map of previously loaded descriptions.
     * @param item requested code to add to the returned descriptions
     * @return The description. This will be blank if nothing has been loaded for the request.
     */
    private String getDescriptionFromMap(Map<String, String> loadedDescriptions, String item)
    {
        String description = "";
        // A missing key gives an empty string rather than null.
        if (loadedDescriptions.containsKey(item)) {
            description = loadedDescriptions.get(item);
        }
        return description;
    }

    /**
     * Look up an edit description, mapping the ICD-10 specific edit positions 05, 30 and 31
     * to the description keys 55, 99 and 100 respectively, and replacing the ICD tokens.
     * @param editDescriptions the edit descriptions to look in
     * @param editPosition  the edit position code to look up
     * @param icdVersionIndicator 0 = ICD-10, anything else is ICD-9
     * @return description catching the deviation cases from what the descriptions file contains.
     */
    private String getEditDescription(Map<String, String> editDescriptions, String editPosition, int icdVersionIndicator)
    {
        String description;
        // The ICD-10 special positions are checked first; any other case uses the position itself
        // as the key.
        if (editIsI10ECodePdx(editPosition, icdVersionIndicator))
        {
            String i10EcodeAsPdxKey = "55";
            description = getDescriptionFromMap(editDescriptions, i10EcodeAsPdxKey);
        }
        else if (editIsI10LimitedCoverage(editPosition, icdVersionIndicator))
        {
            String i10LimitedCoverageAsPdxKey = "99";
            description = getDescriptionFromMap(editDescriptions, i10LimitedCoverageAsPdxKey);
        }
        else if (editIsI10QuestionableOBAdm(editPosition, icdVersionIndicator))
        {
            String i10QuestionableOBAdmitKey= "100";
            description = getDescriptionFromMap(editDescriptions, i10QuestionableOBAdmitKey);
        }
        else
            description = getDescriptionFromMap(editDescriptions, editPosition);

        //Look for ICD$ token to replace with grouper info
        description = replaceIcdTokenInDescription(icdVersionIndicator, description);
        return description;
    }

    /**
     * Determine if the current edit position is the icd-10-specific questionable obstetric admit edit
     * @param editPosition edit position code to test
     * @param icd 0 for icd 10, anything else is icd-9
     * @return true if the position is 31 and the claim is icd-10
     */
    private boolean editIsI10QuestionableOBAdm(String editPosition, int icd) {
        if (Strings.isNullOrEmpty(editPosition)) return false;
        return editPosition.equals("31") && icd == 0;
    }

    /**
     * Determine if the current edit position is the icd-10-specific limited coverage edit
     * @param editPosition edit position code to test
     * @param icdVersionIndicator 0 for icd 10, anything else is icd-9
     * @return true if the position is 30 and the claim is icd-10
     */
    private boolean editIsI10LimitedCoverage(String editPosition, int icdVersionIndicator) {
        if (Strings.isNullOrEmpty(editPosition)) return false;
        int icd10 = 0; //Anything other than 0 is icd-9
        return editPosition.equals("30") && icdVersionIndicator == icd10;
    }

    /**
     * Determine if the current edit position is the icd-10-specific E code as PDx edit
     * @param item edit position code to test
     * @param icdVersionIndicator 0 for icd 10, anything else is icd-9
     * @return true if the position is 05 and the claim is icd-10
     */
    private boolean editIsI10ECodePdx(String item, int icdVersionIndicator)
    {
        if (Strings.isNullOrEmpty(item)) return false;
        int icd10 = 0; //Anything other than 0 is icd-9
        // Exact match only, so "5" or " 05" does not count.
        return item.equals("05") && icdVersionIndicator == icd10;
    }

    /**
     * Given a description and the icdVersionIndicator, replace the $ICD$ token with "10" or "9" as required,
     * and the $PCS$ token with "PCS" or "CM".
     * @param icdVersionIndicator 0 for icd-10, else icd-9
     * @param description The description containing the $ICD$ token to replace.
     * @return The parameter description with token replaced by the ICD info.
     */
    private String replaceIcdTokenInDescription(int icdVersionIndicator, String description)
    {
        String icdVersionToken = "$ICD$";
        String icdCodingSystemToken = "$PCS$";
        // A null description is returned unchanged.
        if (description != null)
        {
            // $PCS$ is replaced only when $ICD$ is also present. "ICD-$ICD$-$PCS$" becomes
            // "ICD-10-PCS" for indicator 0 and "ICD-9-CM" for any other value.
            if (description.contains(icdVersionToken))
            {
                int icd10 = 0; //Anything other than 0 is icd-9
                if (icdVersionIndicator == icd10) {
                    description = description.replace(icdVersionToken, "10");

                    if (description.contains(icdCodingSystemToken))
                        description = description.replace(icdCodingSystemToken, "PCS");
                } else {
                    description = description.replace(icdVersionToken, "9");

                    if (description.contains(icdCodingSystemToken))
                        description = description.replace(icdCodingSystemToken, "CM");
                }
            }
        }

        return description;
    }
}
