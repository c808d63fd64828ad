package com.xe.currency.services;

/**
 * The rate-alert service of the main screen. Alerts themselves are created on the rate-alert web
 * pages; the app only keeps this object for them.
 */
public class RateAlertService {
}
