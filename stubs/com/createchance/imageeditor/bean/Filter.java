// Stand-in for the image editor engine (com.createchance.imageeditor): a GL slideshow renderer and video encoder.
package com.createchance.imageeditor.bean;

public class Filter {
    private Object filterFilter;

    public void setFilterFilter(Object filterFilter) {
        this.filterFilter = filterFilter;
    }

}
