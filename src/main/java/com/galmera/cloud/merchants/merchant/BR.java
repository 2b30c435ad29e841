/*
 * Integer ids for this module's data-binding variables, with 0 used for _all.
 */
package com.galmera.cloud.merchants.merchant;

public class BR {
  public static final int _all = 0;

  public static final int cardDetail = 1;

  public static final int detailBean = 2;

  public static final int followUpInfo = 3;
}
