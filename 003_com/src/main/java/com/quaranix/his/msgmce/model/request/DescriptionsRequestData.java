/*
 * Each constructor fills only one of grouperVersion and icdVersionIndicator, and the other keeps
 * its default of null or 0.
 */
package com.quaranix.his.msgmce.model.request;

import com.quaranix.his.msgmce.service.component.DescriptionsService.DescriptionType;

import java.util.ArrayList;
import java.util.List;

/**
 * Items to describe, of one description type, for a grouper version or an ICD version.
 */
public class DescriptionsRequestData {

    public List<String> items;
    public DescriptionType descriptionType;
    public int icdVersionIndicator;
    public String grouperVersion;

    /**
     * Single-item form: wraps the item in a new mutable list and leaves icdVersionIndicator at 0.
     */
    public DescriptionsRequestData(String item, DescriptionType descriptionType, String grouperVersion) {
        this.items = new ArrayList<>();
        this.items.add(item);
        this.descriptionType = descriptionType;
        this.grouperVersion = grouperVersion;
    }

    /**
     * Multi-item form: keeps the caller's list itself, so later changes to that list show here;
     * grouperVersion stays null.
     */
    public DescriptionsRequestData(List<String> items, DescriptionType descriptionType, int icdVersionIndicator) {
        this.items = items;
        this.descriptionType = descriptionType;
        this.icdVersionIndicator = icdVersionIndicator;
    }
}
