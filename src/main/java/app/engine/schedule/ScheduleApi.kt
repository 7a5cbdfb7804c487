package app.engine.schedule

/*
 * CoreApplicationModel builds the schedule endpoint and its disk cache under these names; the tree
 * holds them as ScheduleService (POST schedule.mpl) and ScheduleDiskCache.
 */
internal typealias ScheduleApi = app.schedule.ScheduleService

typealias ScheduleCache = app.schedule.ScheduleDiskCache
