package com.valrerex.musicvideomaker.phototemplate.bean;

/** A row of the template list. */
public interface TemplateAll {
}
