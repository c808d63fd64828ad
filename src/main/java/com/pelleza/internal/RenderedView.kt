package com.pelleza.internal

import android.view.View

/** The views a pane was rendered into, as placed in the screen's root. */
class RenderedView(val view: View)
