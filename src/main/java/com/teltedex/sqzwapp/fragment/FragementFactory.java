/*
 * Declares an empty class with no fields or methods.
 */
package com.teltedex.sqzwapp.fragment;

public class FragementFactory {
}
