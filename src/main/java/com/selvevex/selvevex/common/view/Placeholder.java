/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selvevex.selvevex.common.view;

class Placeholder {
}
