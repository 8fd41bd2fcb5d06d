package com.quaranix.his.msgmce.service.component;

import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;
import com.quaranix.his.msgmce.AppController;
import com.quaranix.his.msgmce.MsgMceLogger;
import com.quaranix.his.msgmce.model.request.DescriptionsRequestData;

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
 * Descriptions Service
 * <p>
 * The DescriptionsService will be used by the GUI Controllers to query and
 * store descriptions from various 'description' data files needed by the GUI.
 */
public class DescriptionsService {
    public static final Pattern LINE_PARSE_PATTERN = Pattern.compile("[,\t ]+");

    public enum DescriptionType {
        I10_DIAG, I10_PROC, I9_DIAG, I9_PROC,
        DX_EDIT, SG_EDIT, VERSION_USED, HAC_STATUS,
        AFFECTS_GROUPER, POA, DRG_RETURN_CODE,
        PAYER, CLAIM_EDIT, MDC, DRG, I10_DRG,
        DS, SEX
    }

    public enum CodeType {
        DIAG, PROC
    }

    /**
     * The three caches have no size or expiry limits. Every loaded file stays in memory for the
     * life of the service.
     */
    private LoadingCache<String, String> diagnosisDescriptionCache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, String>() {
                @Override
                public String load(String codes) throws Exception {
                    return queryCodeDescriptions(codes);
                }
            });
    private LoadingCache<String, String> procedureDescriptionCache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, String>() {
                @Override
                public String load(String codes) throws Exception {
                    return queryCodeDescriptions(codes);
                }
            });
    private LoadingCache<String, String> grouperDescriptionCache = CacheBuilder.newBuilder()
            .build(new CacheLoader<String, String>() {
                @Override
                public String load(String codes) throws Exception {
                    return queryCodeDescriptions(codes);
                }
            });

    private Map<String, Boolean> loadFileList = new HashMap<>();
    private ImmutableMap<String, String> dxEditDescriptions;
    private ImmutableMap<String, String> sgEditDescriptions;
    private ImmutableMap<String, String> versionUsedDescriptions;
    private ImmutableMap<String, String> hacStatusDescriptions;
    private ImmutableMap<String, String> affectGrouperDescriptions;
    private ImmutableMap<String, String> poaDescriptions;
    private ImmutableMap<String, String> drgReturnCodeDescriptions;
    private ImmutableMap<String, String> payerDescriptions;
    private ImmutableMap<String, String> claimEditDescriptions;
    private ImmutableMap<String, String> dischargeStatusDescriptions;
    private Map<String, String> sexDescriptions;
    private String codeType;
    private String grouperVersion;

    /**
     * The Constructor.
     */
    public DescriptionsService() {
        // A failure in any file stops all the loads after it. Those maps stay null, and querying
        // their types will then throw NullPointerException.
        try {
            dxEditDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("DX_EDIT", "descriptions", "edit", "text"));
            sgEditDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("SG_EDIT", "descriptions", "edit", "text"));
            versionUsedDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("VER_USED", "descriptions", "ver", "base"));
            affectGrouperDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("AFFECT_GROUPER", "descriptions", "val", "txt"));
            hacStatusDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("HAC_LABEL", "descriptions", "val", "txt"));
            poaDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("POA", "descriptions", "val", "txt"));
            drgReturnCodeDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("DRG_RC", "descriptions", "val", "txt"));
            payerDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("PAYER", "descriptions", "val", "txt"));
            claimEditDescriptions = ImmutableMap.copyOf(loadDescriptionsFromXml("CLAIM_EDIT", "descriptions", "val", "txt"));
            dischargeStatusDescriptions = ImmutableMap.copyOf(loadDischargeStatusDescriptions());
            // Not wrapped as immutable, unlike the other maps.
            sexDescriptions = loadDescriptionsFromXml("SEX", "descriptions", "val", "txt");
        } catch (JDOMException | IOException e) {
            MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
        }
    }

    /**
     * This method loads description data from an XML document.
     *
     * @param mainChildName       - Name of the primary XML node
     * @param firstChildName      - Name of the secondary XML node
     * @param keyElementName      - Element name to use for Map keys
     * @param valueElementName    - Element name to use for Map values
     * @return Map<String, String> of descriptions
     * @throws IOException   -
     * @throws JDOMException -
     */
    private Map<String, String> loadDescriptionsFromXml(String mainChildName, String firstChildName, String keyElementName,
                                                               String valueElementName) throws IOException, JDOMException {
        LinkedHashMap<String, String> descriptions = new LinkedHashMap<>();
        SAXBuilder builder = new SAXBuilder();
        String resource = AppController.properties.getProperty("DESCRIPTIONS_FILE");
        ClassLoader classLoader = DescriptionsService.class.getClassLoader();
        try (InputStream inputStream = classLoader.getResourceAsStream(resource)) {
            Document document = builder.build(inputStream);
            Element rootNode = document.getRootElement();
            List<Element> nodes = rootNode.getChildren(mainChildName);
            // Only the first node with the given name is used. If there is none, this throws
            // IndexOutOfBoundsException.
            Element element = nodes.get(0);
            Element descElement = element.getChild(firstChildName);
            for (Element child : descElement.getChildren()) {
                // If a key appears more than once, the later entry replaces the earlier one, but
                // the first insertion order is kept.
                descriptions.put(child.getChildText(keyElementName), child.getChildText(valueElementName));
            }
        }

        return descriptions;
    }

    /**
     * This method builds a Map of Discharge Status Descriptions from an XML document.
     * The map keys are a concatenation of the grouper version number (the grouper id without 'CMS'), the code
     * type 'DS' and the DS value.  An example would be 28DS29.
     *
     * @return Map<String, String> of discharge status code descriptions
     * @throws JDOMException -
     * @throws IOException   -
     */
    private Map<String, String> loadDischargeStatusDescriptions() throws JDOMException, IOException {
        LinkedHashMap<String, String> descriptions = new LinkedHashMap<>();
        SAXBuilder builder = new SAXBuilder();
        String resource = AppController.properties.getProperty("DISCHARGE_STATUS_FILE");
        ClassLoader classLoader = getClass().getClassLoader();
        // This stream is never closed. If the resource is missing, the stream is null and build
        // fails.
        InputStream inputStream = classLoader.getResourceAsStream(resource);
        Document document = builder.build(inputStream);
        Element rootNode = document.getRootElement();
        List nodes = rootNode.getChildren("grouper");
        for (Object node : nodes) {
            Element element = (Element) node;
            String grouperId = element.getAttribute("id").getValue();
            for (Element child : element.getChildren()) {
                String code = child.getChildText("code");
                String description = child.getChildText("description");
                if (!Strings.isNullOrEmpty(code) && !Strings.isNullOrEmpty(description)) {
                    // Removes "CMS" from the id to get the version, so "CMS28" with code 29 gives
                    // the key "28DS29". Entries with an empty code or description are skipped.
                    String grouperVersion = grouperId.replace("CMS", "");
                    descriptions.put(grouperVersion + DescriptionType.DS + code, description);
                }
            }
        }
        return descriptions;
    }

    /**
     * Look up a code description in the code files and load the file's descriptions into the cache.
     *
     * @param key
     * @return String description - "No description found" if no description found
     */
    private String queryCodeDescriptions(final String key) {
        // The loader never returns null, because Guava caches reject null. A miss yields this
        // text, and the cache stores it for that key.
        String foundDescription = "No description found";
        LoadingCache<String, String> curCache = null;

        // Strips the "GrouperVersion=" prefix and the code type from the key to get the bare code.
        // For example, "GrouperVersion=36I10_DIAGA000" with type I10_DIAG gives "A000".
        String codeValue = key.replace(grouperVersion, "").replace(codeType, "");
        // Relies on grouperVersion and codeType having been set by getDescriptionFromCache just
        // before the cache load. Calls are serialized by queryDescriptions.
        int grouperVersionNumber = Integer.parseInt(grouperVersion.replace("GrouperVersion=", ""));

        String basePath = AppController.properties.getProperty("CODE_GROUPER_DESCRIPTIONS_PATH");
        File f = new File(basePath);
        if (!f.exists() || !f.isDirectory()) {
            basePath = AppController.properties.getProperty("INSTALL_DESCRIPTIONS_PATH");
        }

        String fileName = "";
        String fileExtension = ".v" + grouperVersionNumber;
        // Versions that end in zero drop their trailing digit. For example, 360 gives ".v36" and
        // 361 gives ".v361".
        if (grouperVersionNumber % 10 == 0) {
            fileExtension = fileExtension.substring(0, fileExtension.length() - 1);
        }

        switch (codeType) {
            case "I9_DIAG":
                fileName = "icd9dx";
                curCache = diagnosisDescriptionCache;
                break;
            case "I10_DIAG":
                fileName = "icd10dx";
                curCache = diagnosisDescriptionCache;
                break;
            case "I9_PROC":
                fileName = "icd9sg";
                curCache = procedureDescriptionCache;
                break;
            case "I10_PROC":
                fileName = "icd10sg";
                curCache = procedureDescriptionCache;
                break;
            case "MDC":
                // The MDC file name depends on the version: 251 and below use one file, later
                // versions use the other.
                fileName = grouperVersionNumber <= 251 ? "hfmdc" : "msmdc";
                curCache = grouperDescriptionCache;
                break;
            case "DRG":
                // Only a 3-character code at version 251 or below uses hfdrg. Otherwise the code
                // length is part of the file name, for example "icd9msdrg3".
                fileName = grouperVersionNumber <= 251 && codeValue.length() == 3 ? "hfdrg"
                        : "icd9msdrg" + codeValue.length();
                curCache = grouperDescriptionCache;
                break;
            case "I10_DRG":
                fileName = "icd10msdrg" + codeValue.length();
                curCache = grouperDescriptionCache;
                break;
            default:
                // An unknown type leaves curCache null. That only fails later, when a line is
                // parsed or the cache is read.
                break;
        }

        // Simple concatenation, so basePath must end with a path separator.
        String path = basePath + fileName + fileExtension;
        File file = new File(path);

        // Each file is read at most once per service. It is marked as read before reading, so a
        // missing or unreadable file is never retried.
        if (loadFileList.get(path) == null) {
            loadFileList.put(path, Boolean.TRUE);

            // The key prefix is built once. Only the code part after bufLength is replaced for
            // each line, so every entry shares the same version+type prefix.
            StringBuilder keyBuffer = new StringBuilder(grouperVersion);
            keyBuffer.append(codeType);
            int bufLength = keyBuffer.length();

            try {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                while (reader.ready()) {
                    String line = reader.readLine().trim();
                    // Splits only at the first run of comma, tab or space, so the description
                    // keeps its own spaces. Lines without a separator are skipped.
                    String[] splitLine = LINE_PARSE_PATTERN.split(line, 2);
                    if (splitLine.length == 2) {
                        keyBuffer.setLength(bufLength);
                        keyBuffer.append(splitLine[0]);
                        // Writes straight into the shared cache, so codes from the same file are
                        // later served without any load call.
                        curCache.put(keyBuffer.toString(), splitLine[1].trim());
                    }
                }
            } catch (FileNotFoundException e) {
                // File not found. No descriptions are loaded from it.
            } catch (IOException e) {
                // Error reading file. Only the lines read so far are loaded.
            }

            // Only the first query for a file gets a real lookup here. Later misses for an
            // already-read file return the default text.
            ConcurrentMap<String, String> newMap = curCache.asMap();
            String desc = newMap.get(key);
            if (desc != null) {
                foundDescription = desc;
            }
        }

        return foundDescription;
    }

    /**
     * This is the public method exposed by the DescriptionsService for use by the GUI Controller classes.
     * It receives a DescriptionsRequestData object and returns a map of descriptions associated with multiple
     * 'item' Strings sent as part of the DescriptionsRequestData.
     *
     * @param requestData
     * @return Map<String, String>
     */
    public synchronized Map<String, String> queryDescriptions(DescriptionsRequestData requestData) {
        Map<String, String> descriptions = new LinkedHashMap<>();
        for (String item : requestData.items) {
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
                case AFFECTS_GROUPER:
                    descriptions.put(item, getDescriptionFromMap(affectGrouperDescriptions, item));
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
                    descriptions.put(item,
                            getDescriptionFromMap(dischargeStatusDescriptions, requestData.grouperVersion + DescriptionType.DS + item));
                    break;
                case SEX:
                    descriptions.put(item, getDescriptionFromMap(sexDescriptions, item));
                    break;
                default:
                    // Unreachable for the current enum values. It returns an empty string for any
                    // type added later.
                    descriptions.put(item, "");
            }
        }
        return descriptions;
    }

    /**
     * This method retrieves a description from the LoadingCaches that hold diagnosis, procedure and grouper descriptions.
     *
     * @param descriptionCache
     * @param requestData
     * @param item
     * @return a description as String
     */
    private String getDescriptionFromCache(LoadingCache<String, String> descriptionCache, DescriptionsRequestData requestData, String item) {
        String description = "";

        // These fields hand the request context to the cache loader, which only receives the key.
        codeType = requestData.descriptionType.toString();
        grouperVersion = "GrouperVersion=" + requestData.grouperVersion;

        try {
            // The item is trimmed before use, so padded codes share one cache entry.
            description = descriptionCache.get(grouperVersion + codeType + item.trim());
        } catch (ExecutionException e) {
            MsgMceLogger.logErrorWithoutPatientName(e.getMessage(), e);
        }

        return description;
    }

    /**
     * This method retrieves a description from a Map.
     *
     * @param loadedDescriptions
     * @param item
     * @return a description as String
     */
    private String getDescriptionFromMap(Map<String, String> loadedDescriptions, String item) {
        String description = "";
        // A missing key gives an empty string. A null map throws NullPointerException.
        if (loadedDescriptions.containsKey(item)) {
            description = loadedDescriptions.get(item);
        }
        return description;
    }

    /**
     * This method retrieves an edit description from a Map.  In the case where the ICD Version is ICD10 and
     * the edit number matches one of 3 specific edit numbers, the 'unique' description for the ICD10 edit is
     * used instead of the ICD9 edit value.  In all cases the description is then run through
     * replaceIcdTokenInDescription which will replace '$ICD$' in the description with '9' or '10' based on the
     * ICD Version, or possibly '$PCS$' with 'CM' or 'PCS'.
     *
     * @param editDescriptions
     * @param item
     * @param icdVersionIndicator
     * @return a description as String
     */
    private String getEditDescription(Map<String, String> editDescriptions, String item, int icdVersionIndicator) {
        String description;
        // When the indicator is 0, edits 05, 30 and 31 are redirected to the ICD-10 keys 55, 99
        // and 100. Any other indicator uses the item as given.
        if (editIsI10ECodePdx(item, icdVersionIndicator)) {
            String i10EcodeAsPdxKey = "55";
            description = getDescriptionFromMap(editDescriptions, i10EcodeAsPdxKey);
        } else if (editIsI10LimitedCoverage(item, icdVersionIndicator)) {
            String i10LimitedCoverageAsPdxKey = "99";
            description = getDescriptionFromMap(editDescriptions, i10LimitedCoverageAsPdxKey);
        } else if (editIsI10QuestionableOBAdm(item, icdVersionIndicator)) {
            String i10QuestionableOBAdmitKey = "100";
            description = getDescriptionFromMap(editDescriptions, i10QuestionableOBAdmitKey);
        } else {
            description = getDescriptionFromMap(editDescriptions, item);
        }

        description = replaceIcdTokenInDescription(icdVersionIndicator, description);

        return description;
    }

    /**
     * Checks an item number and an icdVersionIndicator to determine whether an I10 Questionable ob admission
     * edit is indicated.
     *
     * @param editPosition
     * @param icd
     * @return boolean
     */
    private boolean editIsI10QuestionableOBAdm(String editPosition, int icd) {
        if (Strings.isNullOrEmpty(editPosition)) {
            return false;
        }
        return editPosition.equals("31") && icd == 0;
    }

    /**
     * Checks an item number and an icdVersionIndicator to determine whether an I10 Limited Coverage edit is indicated.
     *
     * @param editPosition
     * @param icdVersionIndicator
     * @return boolean
     */
    private boolean editIsI10LimitedCoverage(String editPosition, int icdVersionIndicator) {
        if (Strings.isNullOrEmpty(editPosition)) {
            return false;
        }
        final int icd10 = 0;
        return editPosition.equals("30") && icdVersionIndicator == icd10;
    }

    /**
     * Checks an item number and an icdVersionIndicator to determine whether an I10 Ec-code-pdx edit is indicated.
     *
     * @param item
     * @param icdVersionIndicator
     * @return boolean
     */
    private boolean editIsI10ECodePdx(String item, int icdVersionIndicator) {
        if (Strings.isNullOrEmpty(item)) {
            return false;
        }
        final int icd10 = 0;
        return item.equals("05") && icdVersionIndicator == icd10;
    }

    /**
     * Replaces the token '$ICD$' in a description with '10' when the icdVersionIndicator is 0, otherwise with '9'.
     * This method also replaces the token '$PCS$' with 'PCS' or 'CM' based on the ICD Version.
     *
     * @param icdVersionIndicator
     * @param description
     * @return A description as String
     */
    private String replaceIcdTokenInDescription(int icdVersionIndicator, String description) {
        final String icdVersionToken = "$ICD$";
        final String icdCodingSystemToken = "$PCS$";
        // $PCS$ is replaced only in descriptions that also contain $ICD$. An indicator of 0 gives
        // 10/PCS, and any other value gives 9/CM.
        if (description != null && description.contains(icdVersionToken)) {
            final int icd10 = 0;
            if (icdVersionIndicator == icd10) {
                description = description.replace(icdVersionToken, "10");
                if (description.contains(icdCodingSystemToken)) {
                    description = description.replace(icdCodingSystemToken, "PCS");
                }
            } else {
                description = description.replace(icdVersionToken, "9");
                if (description.contains(icdCodingSystemToken)) {
                    description = description.replace(icdCodingSystemToken, "CM");
                }
            }
        }
        return description;
    }
}
