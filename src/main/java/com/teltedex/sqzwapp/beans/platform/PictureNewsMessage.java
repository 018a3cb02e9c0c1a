/*
 * Binds the array message wrapper to PictureNewsBean elements and adds no members of its own.
 */
package com.teltedex.sqzwapp.beans.platform;

import com.teltedex.sqzwapp.beans.PictureNewsBean;

public class PictureNewsMessage extends ArrayReturnMessageObject<PictureNewsBean>{
}
