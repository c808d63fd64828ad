package com.pelleza.internal

/** The logic behind a Link screen; the screen hands itself over once its views exist. */
interface Presenter {
    fun attach(activity: BaseLinkActivity)
}
