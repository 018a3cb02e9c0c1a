/*
 * Declares an empty parser class with no fields or methods.
 */
package com.teltedex.sqzwapp.parser;

public class ArrayReturnMessageParse {

	
}
