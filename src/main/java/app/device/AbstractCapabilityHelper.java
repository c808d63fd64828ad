/*
 * Declares an abstract, memberless class that only subclasses can instantiate.
 */
package app.device;

public abstract class AbstractCapabilityHelper {
}
