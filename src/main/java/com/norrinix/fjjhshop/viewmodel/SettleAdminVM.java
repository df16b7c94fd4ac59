/*
 * An empty class that declares no fields, constructors or methods.
 */
package com.norrinix.fjjhshop.viewmodel;

public class SettleAdminVM {
}
