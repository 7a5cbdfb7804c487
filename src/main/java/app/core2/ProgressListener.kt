package app.core2

/*
 * RetrofitFactory names the upload/download progress callback ProgressListener; the tree holds it as
 * ProfileListener (ProgressInterceptor and ContentUriRequestBody report through it).
 */
typealias ProgressListener = ProfileListener
