/*
 * Requires an implementation to supply a call adapter factory, a converter factory and a call
 * factory together.
 */
package a.b.frameworks

import unnamed.Call
import unnamed.CallAdapter
import unnamed.ConverterFactory

interface IHttpFactory {
    val callAdapterFactory: CallAdapter.Factory
    val converterFactory: ConverterFactory.Factory
    val client: Call.CallFactory
}
