/*
 * Holds process-wide dispatchers that are built once, when the object initializes: a default one
 * from DispatcherFactory and a main one from MainDispatcherLoader. Static getters expose them to
 * Java callers.
 */
package unnamed

internal object DispatcherHolder {
    @JvmField
    val dispatcher: Dispatcher = DispatcherFactory.createDefault()

    // only read so that DispatcherConfig is initialized before the next dispatcher
    private val dispatcherConfig = DispatcherConfig
    private val loader = MainDispatcherLoader.loader


    /**
     * Initializers run top to bottom, so dispatcherConfig and loader are set before
     * loadMainDispatcher runs.
     */
    @JvmField
    val mainDispatcher:Dispatcher= loader.loadMainDispatcher();

    @JvmStatic
    fun getDispatcher(): Dispatcher {
        return dispatcher
    }

    @JvmStatic
    fun getMainDispatcher():Dispatcher{
        return mainDispatcher;
    }

    @JvmStatic
    fun getFallbackDispatcher():MainDispatcher{
        return FallbackDispatchers.dispatcher;
    }
}
