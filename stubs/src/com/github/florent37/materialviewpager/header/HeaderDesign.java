/*
 * Stand-in for MaterialViewPager's HeaderDesign (the library is not served): the colour a page
 * gives the header. The stand-in paints colours only, so no image address is kept.
 */
package com.github.florent37.materialviewpager.header;

public class HeaderDesign {
    private final int colorRes;

    private HeaderDesign(int colorRes) {
        this.colorRes = colorRes;
    }

    /**
     * The library shows imageUrl as the header picture; this stub ignores it.
     */
    public static HeaderDesign fromColorResAndUrl(int colorRes, String imageUrl) {
        return new HeaderDesign(colorRes);
    }

    public int getColorRes() {
        return colorRes;
    }
}
