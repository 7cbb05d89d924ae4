// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.transitions;

public class MosaicTransition extends AbstractTransition {
}
