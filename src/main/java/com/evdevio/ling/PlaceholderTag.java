/*
 * Declares an empty package-private class with no members.
 */
package com.evdevio.ling;

class PlaceholderTag {

}
