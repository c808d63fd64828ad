package com.pelleza.link.event

/** An event of the Link flow, such as a pane that appeared or a button that was tapped. */
data class LinkEvent(val eventName: String)
