/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.galmera.cloud.merchants;

public class DataBindingInfo {}
