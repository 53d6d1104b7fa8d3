/*
 * Lazily supplies a ConfigApi by asking the shared NetworkClient's Retrofit instance to build it.
 */
package app.autosend.viewmodel

import app.net.NetworkClient
import app.network.api.ConfigApi

internal object ConfigApiProvider : () -> ConfigApi {
    override fun invoke(): ConfigApi {
        return NetworkClient.getInstance().retrofit.create(ConfigApi::class.java)
    }
}
