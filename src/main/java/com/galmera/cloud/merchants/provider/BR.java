/*
 * Defines integer ids for data binding variables: _all is 0 and the three named variables are
 * numbered 1 to 3.
 */
package com.galmera.cloud.merchants.provider;

/**
 * Description: 重写dataBinding映射
 */
public class BR {

    public static final int _all = 0;
    public static final int cardDetail = 1;
    public static final int detailBean = 2;
    public static final int followUpInfo = 3;

}
