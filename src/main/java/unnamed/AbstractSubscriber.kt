/*
 * Empty abstract base joining HandlerBase with the HandlerMarker interface.
 */
package unnamed

abstract class AbstractSubscriber : HandlerBase(), HandlerMarker {
}
