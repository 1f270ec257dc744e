package com.zenlerix.theme.icon.ad;

/**
 * Declares an empty public class with no fields or methods.
 */
public class PlaceholderB {

   
}
