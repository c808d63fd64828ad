package app.device

/**
 * Outcome of fetching one [CheckKey]: a [ValueResult] carries the value, every other result tells
 * why there is none (a constraint, a missing permission or disclosure, an error).
 */
interface AssessmentResult
