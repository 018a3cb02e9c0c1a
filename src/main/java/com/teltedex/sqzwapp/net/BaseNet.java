/*
 * Declares an empty type with no members or behaviour of its own.
 */
package com.teltedex.sqzwapp.net;

public class BaseNet {
}
