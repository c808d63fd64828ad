package com.pelleza.link.exception

object LinkNoNetworkException : Exception("No network connection")
