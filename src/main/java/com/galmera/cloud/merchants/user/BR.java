/*
 * Integer ids for binding variables; bindings dispatch setVariable calls on these ids.
 */
package com.galmera.cloud.merchants.user;

public class BR {
  public static final int _all = 0;

  public static final int cardDetail = 1;

  public static final int detailBean = 2;

  public static final int followUpInfo = 3;
}
