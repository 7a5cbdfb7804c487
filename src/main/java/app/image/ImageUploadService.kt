package app.image

/**
 * The social service's media upload, as the group editor names it (see PlatformService).
 */
typealias ImageUploadService = app.platform.upload.PlatformService
