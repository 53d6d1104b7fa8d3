/*
 * Builds the DeviceApi from the shared NetworkClient's Retrofit instance and serves as the lazy
 * initializer behind MainViewModel.mainApi.
 */
package app.autosend.viewmodel

import app.net.NetworkClient
import app.network.api.DeviceApi

internal object MainApiProvider : () -> DeviceApi {
    override fun invoke(): DeviceApi {
        return NetworkClient.getInstance().retrofit.create(DeviceApi::class.java)
    }
}
