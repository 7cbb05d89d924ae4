/*
 * A saved photo; all data and date formatting come from SavedFile.
 */
package com.valrerex.musicvideomaker.mystudio.bean;

public class Photo extends SavedFile {
}
