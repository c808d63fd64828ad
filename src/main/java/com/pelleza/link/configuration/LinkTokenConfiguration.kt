package com.pelleza.link.configuration

/** What Link is opened with: the link token the app's server made, and how much to log. */
class LinkTokenConfiguration private constructor(val token: String, val logLevel: LinkLogLevel) {

    class Builder {
        private var token: String? = null
        private var logLevel = LinkLogLevel.VERBOSE

        fun token(token: String) = apply { this.token = token }

        fun logLevel(logLevel: LinkLogLevel) = apply { this.logLevel = logLevel }

        fun build(): LinkTokenConfiguration =
            LinkTokenConfiguration(requireNotNull(token) { "A link token is required" }, logLevel)
    }
}
