package app.device

/** The request base under the name SuspendWorker/SyncLambda use. */
typealias InfoSource = ApiRequest
