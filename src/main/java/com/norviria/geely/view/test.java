/*
 * Declares an empty class with no fields or methods.
 */
package com.norviria.geely.view;

public class test {
}
