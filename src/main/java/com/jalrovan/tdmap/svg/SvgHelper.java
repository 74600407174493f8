/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jalrovan.tdmap.svg;

class SvgHelper {
}
