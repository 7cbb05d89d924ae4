/*
 * A saved video; all data and date formatting come from SavedFile.
 */
package com.valrerex.musicvideomaker.mystudio.bean;

public class Video extends SavedFile {
}
