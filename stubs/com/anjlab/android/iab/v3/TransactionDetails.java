// Plain stand-in for the billing library's purchase details (no purchase is ever made here).
package com.anjlab.android.iab.v3;

/**
 * Empty in this stub, unlike the library's class, which carries the purchase's data.
 */
public class TransactionDetails {
}
