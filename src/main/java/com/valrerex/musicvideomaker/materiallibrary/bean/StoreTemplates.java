/*
 * Wraps the catalogue's template list; the getter returns the field as it stands.
 */
package com.valrerex.musicvideomaker.materiallibrary.bean;

import java.util.List;

/** The catalogue asset's root. */
public class StoreTemplates {
    private List<StoreTemplate> templates;

    public List<StoreTemplate> getTemplates() {
        return templates;
    }
}
