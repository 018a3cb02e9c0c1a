/*
 * Builds a PlatformDatumObject through a static factory method, returning a new instance on every
 * call.
 */
package com.teltedex.sqzwapp.activity.guide.v1;

import android.annotation.SuppressLint;

import com.teltedex.sqzwapp.beans.PlatformDatumObject;

@SuppressLint("NewApi")
public class DatumPaserV1 {
	public static PlatformDatumObject getDatumObject(String jsonStr) {
		PlatformDatumObject datumObject = new PlatformDatumObject();
		return datumObject;
	}
}
