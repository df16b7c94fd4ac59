/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.norrinix.fjjhshop;

public class DataBindingInfo {
}
