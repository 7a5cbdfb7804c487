package com.renmetix.androidcore.json

/** A JSON object as read from the configuration: string keys, JSON values. */
typealias RawJson = Map<String, Any?>
