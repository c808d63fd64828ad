package app.device;

import android.net.NetworkRequest;

/**
 * Updates network request builders through a small indirection helper.
 */
public final class NetworkRequestBuilderAccess {
  /**
   * Adds a transport constraint to the builder.
   *
   * @param builder builder to update.
   * @param transport transport constant to add.
   * @return the builder returned by addTransportType.
   */
  public static NetworkRequest.Builder addTransportType(NetworkRequest.Builder builder, int transport) {
    // The int transport is boxed to Integer for the varargs call. A non-matching code returns null
    // instead of the builder, so chained calls fail.
    return (NetworkRequest.Builder) dispatch(82369, builder, transport);
  }

  public static Object dispatch(int operation, Object... args) {
    // Only an operation code that matches the runtime mask performs the call.
    if (operation % (DispatchKeys.getMask() ^ 0x8ee9e239) != 1) {
      return null;
    }
    return ((NetworkRequest.Builder) args[0]).addTransportType((Integer) args[1]);
  }
}
