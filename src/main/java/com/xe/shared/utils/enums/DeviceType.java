package com.xe.shared.utils.enums;

/**
 * The kind of device a rate request is made for.
 */
public enum DeviceType {
    WATCH,
    WIDGET
}
