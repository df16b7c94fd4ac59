/*
 * Declares an empty interface with no methods, so implementers take on no obligations.
 */
package com.norrinix.fjjhshop.http;

public interface UpdateService {
}
