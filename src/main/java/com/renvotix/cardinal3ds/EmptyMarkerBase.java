/*
 * Declares an abstract class with no members, usable only through subclasses.
 */
package com.renvotix.cardinal3ds;

public abstract class EmptyMarkerBase {
}
