/*
 * Generated data-binding registry class holding only the default binding id.
 */
package com.taltevo.android;

public class BR {
  public static final int _all = 0;
}
