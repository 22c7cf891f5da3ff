/*
 * Stand-in for MaterialStyledDialogs' Style (the library is not served): the one style the app
 * uses, a header in the header colour showing the title.
 */
package com.github.javiersantos.materialstyleddialogs.enums;

public enum Style {
    HEADER_WITH_TITLE
}
