/*
 * Declares an empty abstract class with no members in this package.
 */
package com.xe.currency.widget;

abstract public class WidgetBase {
}
