package com.valdevik.ecourse.core.exception

/** A failed request: an error code from the server or no usable answer. */
class RequestException(message: String?) : Exception(message)
