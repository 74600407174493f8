/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.jalrovan.tdnavigationmodule.util;

class Placeholder {

}
