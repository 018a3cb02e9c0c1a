/*
 * Declares a class with one package-private file name field and no accessors.
 */
package com.teltedex.sqzwapp.beans;

public class UploadDatum {
	
	String fileName;

}
