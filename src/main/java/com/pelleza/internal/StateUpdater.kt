package com.pelleza.internal

import com.pelleza.internal.link.LinkWebViewActivity
import kotlinx.coroutines.CoroutineScope

/** The coroutine that tells the Link screen's presenter that the screen paused or resumed. */
internal fun StateUpdater(
    activity: LinkWebViewActivity,
    activityState: LinkWebViewActivity.ActivityState
): suspend CoroutineScope.() -> Unit = {
    (activity.presenter as? LinkPresenter)?.onActivityStateChanged(activityState)
}
