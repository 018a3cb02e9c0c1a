/*
 * Declares a public class with no fields or methods of its own.
 */
package com.teltedex.sqzwapp.beans;

public class PushGlobalConstant {

}
