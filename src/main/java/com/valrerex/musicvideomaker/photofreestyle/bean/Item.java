package com.valrerex.musicvideomaker.photofreestyle.bean;

/** Placement data a freestyle item may carry; nothing reads it yet. */
public class Item {
}
