package com.pelleza.link.configuration

/** The configuration a Link screen is opened with. */
class LinkPublicKeyConfiguration(val token: String, val logLevel: LinkLogLevel)
