package com.quaranix.his.msgmce.model.response;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Descriptions keyed by the item they describe, in the order the items were asked for.
 */
public class DescriptionsResponseData extends ResponseData {

    /**
     * Insertion order is kept, and a repeated item keeps its first position.
     */
    public Map<String, String> descriptions = new LinkedHashMap<>();
}
