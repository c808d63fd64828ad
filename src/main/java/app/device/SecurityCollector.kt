package app.device

/** The risk client, app.device.risk.EventClient, under the names the package's callers give it. */
typealias EventClient = app.device.risk.EventClient
typealias SecurityCollector = app.device.risk.EventClient
typealias InMobileClient = app.device.risk.EventClient
