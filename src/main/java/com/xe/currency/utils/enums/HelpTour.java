package com.xe.currency.utils.enums;

/**
 * The rows of the help menu, in the order HelpAdapter lists them.
 */
public enum HelpTour {
    HELP_ADAPTER_APP_TOUR,
    HELP_ADAPTER_FAQS,
    HELP_ADAPTER_TERMS_OF_USE,
    HELP_ADAPTER_PRIVACY_POLICY,
    HELP_ADAPTER_CONTACT_US,
    HELP_ADAPTER_CHANGE_LOG
}
