/*
 * Declares an empty package-private class with no members.
 */
package com.selvevex.selvevex.service;

class Placeholder {
}
