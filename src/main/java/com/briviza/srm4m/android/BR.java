/*
 * Fixed integer ids for bindable property names, 0 to 6; the binding mapper's name table repeats
 * these same numbers.
 */
package com.briviza.srm4m.android;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int errorItem = 2;

  public static final int figureItem = 3;

  public static final int fileReferenceItem = 4;

  public static final int textItem = 5;

  public static final int viewModel = 6;
}
