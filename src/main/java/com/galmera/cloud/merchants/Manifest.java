/*
 * Exposes one permission name as a compile-time string constant inside a nested class.
 */
package com.galmera.cloud.merchants;

public final class Manifest {
  public final static class permission {
    public static final String JPUSH_MESSAGE = "com.galmera.cloud.merchants.permission.JPUSH_MESSAGE";
  }
}
