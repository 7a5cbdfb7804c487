package network

import retrofit2.HttpException

/** An HTTP failure of a service call: Retrofit's exception for a response that is not 2xx. */
typealias HttpError = HttpException

/** The HTTP status of the failed response. */
val HttpError.code: Int
    get() = code()
