// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.transitions;

/** A transition between two clips; the stand-in draws none. */
public abstract class AbstractTransition {
}
