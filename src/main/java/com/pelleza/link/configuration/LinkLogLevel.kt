package com.pelleza.link.configuration

enum class LinkLogLevel {
    VERBOSE
}
