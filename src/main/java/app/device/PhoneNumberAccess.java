package app.device;

import android.telephony.SubscriptionManager;

/**
 * Resolves a phone number from a subscription manager.
 */
public final class PhoneNumberAccess {
  /**
   * Reads the platform-provided phone number for the given subscription.
   *
   * @param sub subscription manager to query.
   * @param subscriptionId subscription to look up.
   * @return phone-number string reported by the platform.
   */
  public static String getPhoneNumber(SubscriptionManager sub, int subscriptionId) {
    // SubscriptionManager.getPhoneNumber exists from API 33 only. Older platforms lack this
    // method.
    return sub.getPhoneNumber(subscriptionId);
  }
}
