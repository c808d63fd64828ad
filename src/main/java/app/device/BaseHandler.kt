package app.device

/**
 * A log provider: delivers the log under [handlerKey] by running [collect] on a fresh log object,
 * once the handler's [requirements] are met on this device.
 */
abstract class BaseHandler(
    private val handlerKey: CheckKey<*>,
    protected val evaluator: ConstraintChecker,
) : ProbeProvider {
    /** What the device must meet before this log is collected. */
    open val requirements: DescriptorBase
        get() = NoConstraint

    open fun descriptor(): DescriptorBase = requirements

    /** Fills the runner's log object. */
    abstract suspend fun collect(runner: CoroutineRunner)

    /** Dispatch fallback of the subclasses: no member answers an unknown id. */
    open fun invokeById(i: Int, vararg os: Any?): Any? = null

    override fun getProviders(): List<CheckKey<*>> = listOf(handlerKey)

    override suspend fun provide(key: CheckKey<*>): Any? {
        evaluator.check(descriptor())?.let { return ResultFactory.ofConstraint(it.constraint) }
        val runner = CoroutineRunner(LocationSource(evaluator))
        collect(runner)
        return runner.log.result()
    }
}

/** A log provider, as the extension registry names it. */
typealias LogProvider = BaseHandler
