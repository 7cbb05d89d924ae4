/*
 * Has no constructor or setter, so templates is set only by reflective parsing such as Gson;
 * otherwise it stays null.
 */
package com.valrerex.musicvideomaker.phototemplate.bean;

import java.util.List;

/** Root of assets T/X.json. */
public class Templates {
    private List<Template> templates;

    public List<Template> getTemplates() {
        return templates;
    }
}
