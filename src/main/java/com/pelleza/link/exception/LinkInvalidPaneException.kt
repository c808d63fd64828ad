/*
 * A Throwable subclass that carries only a message; it extends Throwable directly, not Exception.
 */
package com.pelleza.link.exception

class LinkInvalidPaneException(message: String) : Throwable(message)
