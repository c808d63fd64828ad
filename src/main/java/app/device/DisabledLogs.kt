package app.device

/** MetadataSerializer's name for the disabled-logs set. */
typealias DisabledLogs = SignalSet
