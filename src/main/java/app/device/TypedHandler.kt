/*
 * Declares a marker interface with a type parameter and no members to implement.
 */
package app.device

interface TypedHandler<T>
