/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.galmera.cloud.merchants.provider.global;

public class ProcessTaskBusinessType {
}
