package app.ride

/** The public users' repository, as its callers name it; SupportRepository declares it. */
typealias UserPublicRepository = SupportRepository
