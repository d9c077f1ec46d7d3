/*
 * Holds a title, a verse and an int importance value, with no behaviour.
 */
package com.priribex.randombibleversetelugu;

class filter_variable {
    String title;
    String verse;
    int important;
}
