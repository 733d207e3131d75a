/*
 * Holds the binding resource id constant _all, fixed at 0.
 */
package com.telnovan.customer;

public class BR {
  public static final int _all = 0;
}
